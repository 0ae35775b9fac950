/*
 * Updates files from a tab-separated manifest. fetchLines reads a URL's text into lines, and
 * selectOutdated keeps uncommented rows whose first column sorts after a given version string.
 * downloadFiles then saves each kept row's third-column URL under its second-column name in a
 * destination directory. Progress goes to stdout and to an optional JTextArea.
 */
package garrelia;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JTextArea;

public final class FileDownloader {
	public static String [] selectOutdated(String[] ini, String vers) {
		Vector v = new Vector();// lista dei files da aggiornare
		for (int i = 0; i < ini.length; i++) {
			// Skippa i files commentati
			if (ini[i].indexOf('#') == 0)
				continue;

			String[] res = ini[i].split("\t");// separiamo le colonne
			if (res.length < 2)
				continue;
			// Versions compare as plain strings, so "1.10" sorts before "1.9"; a row is kept only
			// when its text sorts after vers.
			if (res[0].compareTo(vers) > 0) {
				v.add(ini[i]);
				System.out.println("File " + res[1] + " da aggiornare");
			} else {
				System.out.println(res[1] + " non viene aggiornato");
			}
		}
		return (String[]) v.toArray(new String[] {});
	}

	private static File resolveInside(String destDir, String name)
			throws IOException {
		// Canonical paths collapse ".." and links, so a name like "../x" that resolves outside the
		// base fails the prefix check and throws. The trailing separator stops a sibling such as
		// "dirX" from matching base "dir".
		String base = new File(destDir + File.separator).getCanonicalPath();
		File target = new File(destDir + File.separator + name);
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		if (!target.getCanonicalPath().startsWith(prefix))
			throw new IOException("File name outside destination: " + name);
		return target;
	}

	private static void appendLog(JTextArea log, String s) {
		if (log != null) {
			log.append(s);
			log.revalidate();
			log.repaint();
		}
	}

	public final boolean downloadFiles(String[] update, String destDir,
									   JTextArea log) {
		boolean res = true;

		for (int i = 0; i < update.length; i++) {
			// Reset per row so the error message names the file once temp[2] is read; a row with
			// fewer than three columns fails first and logs an empty name.
			String outFileName = "";
			try {
				// Reperisce la riga da scrivere
				String[] temp = (update[i]).split("\t");

				// la colonna 2 contiene l'indirizzo del file da scaricare
				outFileName = temp[2];

				System.out.println("legge:" + outFileName);
				// Scrive sulla finestra di avanzamento
				appendLog(log, "\nDownloading: " + outFileName + "\n");

				File outFile = resolveInside(destDir, temp[1]); // temp 1 is filename
				URL url = new URL(temp[2]); // temp 2 is the address
				URLConnection conn = url.openConnection();
				// Reperisce in BufferedInputStream dal sito
				BufferedInputStream in = new BufferedInputStream(
						conn.getInputStream());
				// Apre il FileOutputStream in scrittura
				try (in; FileOutputStream out = new FileOutputStream(outFile)) {
					// Copies in 2048-byte chunks until read returns -1; try-with-resources closes
					// both streams even if a write fails.
					byte[] data = new byte[2048];
					int count;
					// Legge i dati dalla connessione via BufferedInputStream
					// e li scrive sul file via FileOutputStream
					while ((count = in.read(data, 0, 2048)) != -1) {
						out.write(data, 0, count);
					}
				}
				appendLog(log, outFileName + ": successfully downloaded.\n");

			} catch (Exception e) {
				e.printStackTrace();
				appendLog(log, "Error!!! Problem downloading: " + outFileName
						+ " !!!\n");
				res = false;

			}
		}
		return res;
	}

	/**
	 * Returns null on any IO failure, so callers must check before passing the lines on; an empty
	 * body yields a single empty string from split.
	 */
	public static String[] fetchLines(String arg) {
		BufferedReader reader;
		URL url;
		StringBuffer buffer = new StringBuffer();
		try {
			url = new URL(arg);
			URLConnection urlcon;
			urlcon = url.openConnection();

			reader = new BufferedReader(new InputStreamReader(urlcon
					.getInputStream()));

			String line;
			try {
				while ((line = reader.readLine()) != null) {
					buffer.append(line).append("\n");
				}
			} finally {
				reader.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return buffer.toString().split("\n");
	}

}

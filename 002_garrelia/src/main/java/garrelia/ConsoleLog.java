/*
 * Writes log lines to a text area and copies files, logging each copy.
 */
package garrelia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class ConsoleLog {


	public ConsoleLog(){  }

	/**
	 * Does nothing until logArea is assigned, and then needs logScroll as well.
	 */
	public final void appendLog(String s) {
	    if (logArea != null) {
                logArea.append(s+"\n");
                logArea.validate();
                logArea.repaint();
                logScroll.validate();
                logScroll.repaint();
            }
	}

	/**
	 * Overwrites out with in, copying 1024-byte chunks until read stops returning data; both
	 * streams close even when a read or write fails.
	 */
	protected final void copyFile(File in, File out) throws IOException {
		try (FileInputStream fis  = new FileInputStream(in);
			FileOutputStream fos = new FileOutputStream(out)) {
			appendLog("Updating file: "+out.getName());
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = fis.read(buf)) > 0) {
				fos.write(buf, 0, i);
			}
		}
	}

JTextArea logArea;
JScrollPane logScroll;
private boolean verbose=false;
}

package garrelia;

import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Gestisce il salvataggio/esportazione/caricamento dei file di lavoro.
 *
 */
public class LabelFileManager {

	/**
	 * Percorso in cui si trova il file temporaneo
	 */

	public static String tempDir = System.getProperty("java.io.tmpdir") + File.separator;	
	private static Vector archiveEntries; // definisce il vettore del file corrente contenuto nell'archivio
	private static String jobFileName = "lavoro.xml"; // definisce il nome del file di lavoro
	private static boolean loggingEnabled = true;
	private static String tie2FileName = "lavoroTIE2.xml";
	private static String etiTabFileName = "lavoroEtiTab.xml";
	private static String eticarFileName = "lavoroEtiCar.xml";
	private static PrintStream logStream = System.out;

	static Vector missingPictures;

	/** Classes, besides the graphic objects and the barcodes, that jobs, labels and copied objects are written with. */
	private static final List JOB_CLASSES = Arrays.asList(new String[] {"java.beans.XMLDecoder", "int", "long", "float", "double", "boolean",
			"java.lang.String", "java.lang.Boolean", "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double",
			"java.util.ArrayList", "java.util.Vector", "java.util.LinkedList", "java.util.HashMap", "java.util.Date",
			"java.awt.Font", "java.awt.font.TextAttribute", "java.awt.Color", "java.awt.Rectangle",
			"java.awt.geom.Rectangle2D$Double", "java.awt.geom.Rectangle2D$Float", "java.awt.geom.Point2D$Double", "java.awt.geom.Point2D$Float",
			"garrelia.Lavoro", "garrelia.Label", "garrelia.LabelPoint", "garrelia.LabelDimension", "garrelia.DimensioniCampionario",
			"garrelia.MisureTagli", "garrelia.TagliaCampioni", "garrelia.ListaCampiVariabili", "garrelia.LavoroTie2", "garrelia.Cascata",
			"garrelia.LavoroEtiCar", "garrelia.ComandoCopy", "garrelia.MetaComando", "garrelia.DitherSettings"});
	/** The elements that XMLEncoder writes. */
	private static final List JOB_ELEMENTS = Arrays.asList(new String[] {"java", "object", "void", "array", "class", "null",
			"string", "int", "long", "short", "byte", "float", "double", "boolean", "char"});

	private static boolean isJobClass(String name) {
		if (JOB_CLASSES.contains(name)) return true;
		try {
			Class c = Class.forName(name, false, LabelFileManager.class.getClassLoader());
			return GraphicObjects.class.isAssignableFrom(c) || garrelia.BCLib.Barcode.class.isAssignableFrom(c);
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Reads an XMLEncoder document and hands it on to the XMLDecoder only if it names no class but
	 * a job's own, and calls no method but the setters, adders, get and getField (for the fields of a
	 * Rectangle or a point) that the encoder writes, so that a file or the clipboard can't make the
	 * decoder build or run anything else.
	 */
	static InputStream checkedJobXml(InputStream in) throws IOException {
		byte[] xml;
		try (in) { xml = in.readAllBytes(); }
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
				StringBuilder text = new StringBuilder();
				public void startElement(String uri, String local, String name, Attributes a) throws SAXException {
					String c = a.getValue("class"), m = a.getValue("method");
					if (!JOB_ELEMENTS.contains(name) || (c != null && !isJobClass(c)) || "class".equals(a.getValue("property"))
							|| (m != null && !m.equals("get") && !m.equals("getField") && !m.startsWith("set") && !m.startsWith("add") && !m.equals("put")))
						throw new SAXException("<" + name + " " + (c != null ? c : "") + " " + (m != null ? m : "") + "> is not part of a job");
					text.setLength(0);
				}
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}
				public void endElement(String uri, String local, String name) throws SAXException {
					if (name.equals("class") && !isJobClass(text.toString().trim()))
						throw new SAXException(text.toString().trim() + " is not part of a job");
				}
			});
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e.getMessage());
		}
		return new ByteArrayInputStream(xml);
	}
	
	/*
	 * Serializza in formato XML e comprime il lavoro di Nastratrice.
	 * Restituisce vero se non ha generato errori.
	 * Usata da: exportJobToTie, exportJobToEtiTab e exportJobToEticar
	 */
	private static boolean saveArchive(String nomeFileDest, Vector archiveEntries) {

		Boolean result;
		
		System.out.println("nome file dest:"+nomeFileDest);
		
		// Se esite, crea il file di backup per il lavoro di Nastratrice.
		// Il file di backup ha l'estensione .bak.	
		File f;
		f = new File(nomeFileDest);
		try {
			if (f.exists())
				f.renameTo(new File(nomeFileDest+".bak"));
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, Utils.getText("noSaveBak")+nomeFileDest+".bak.", 
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
					
		}
		
		// Scrive il file ZIP. Se non riesce, visualizza un errore ed esce indicando il fallimento.
		result = writeZip(nomeFileDest, archiveEntries.toArray());
		if (result == false) {
			JOptionPane.showMessageDialog(null,Utils.getText("noSaveZip"),
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Cancella i file temporanei.
		deleteTempFiles(archiveEntries.toArray());

		return true; // Corretto completamento
	}

	/*
	 * Serializza in formato XML l'oggetto cascata e la mette nell'archivio.
	 */
	private static boolean saveTie2Xml(LavoroTie2 l, String nomeFile) {

		XMLEncoder encoder = null;
		
		try {
			encoder = new XMLEncoder(new BufferedOutputStream(
					new FileOutputStream(nomeFile)));

			encoder.writeObject(l);
			encoder.close();
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, 
					"impossibile archiviare la cascata in XML", Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception e) {		
			e.printStackTrace();
		}
		
		return true;
	}

	/* Serializza in formato PNG le immagini contenute in vettorialObjects.
	 * Restituisce true se è riuscito a salvarle.
	 */
	private static boolean saveImages(ArrayList vettorialObjects) {

		BufferedImage bi;
		String nomeFileImmagine;
		GraphicObjects graphicObject;
		File outputfile;

		try {

			ListIterator it = vettorialObjects.listIterator();
			while (it.hasNext()) {

				graphicObject = (GraphicObjects) it.next();

				if (graphicObject instanceof Picture) {

					nomeFileImmagine = ((Picture) graphicObject).getNomeFile();
					// Crea in memoria il file immagine
					outputfile = new File(tempDir + nomeFileImmagine);
					bi = ((Picture) graphicObject).getBufferedImage();
					// Scrive il file sul filesystem
					if (ImageIO.write(bi, "png", outputfile) == false)
						return false;
					else
						System.out.println("salvato file di immagine in " + outputfile.getAbsolutePath());
					// Aggiunge alla lista dei file da comprimere
					archiveEntries.add(nomeFileImmagine);
				}
				// Richiama se stesso se si tratta di un gruppo
				else {
					if (graphicObject instanceof GraphicObjectsGroup) {
						if (saveImages(((GraphicObjectsGroup) graphicObject)
								.getObjects()) == false)
							return false;
					}
				}
			}

		} catch (IOException e) {
			JOptionPane.showMessageDialog(null,
					Utils.getText("noSave") + e,
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;

	}

	/* Serializza il lavoro in formato XML e le immagini in formato PNG.
	 * Restituisce true se non ha riscontrato errori.
	 * 
	 */
	private static boolean saveLavoroXml(Lavoro l, String nomeFileLavoro) {

		XMLEncoder encoder = null;

		try {
			encoder = new XMLEncoder(new BufferedOutputStream(
					new FileOutputStream(nomeFileLavoro)));

			encoder.writeObject(l);
			encoder.close();
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, Utils.getText("noSave") + e, Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (l.getEtichetta() != null)
			if (saveImages(l.getEtichetta().getOggettiVettoriali()) == false) {
				return false;
			}

		return true;
	}

	/* Esporta in formato XML e comprime il lavoro di Nastratrice in formato 
	 * compatibile con l'applicazione TIE 2.
	 * 
	 * Prima elimina dalla copia del lavoro i lavori di Eticar e Tie2, poiche' 
	 * la cascata viene archiviata in un file XML distinto.
	 * Successivamente serializza l'oggetto lavoro in formato XML e lo comprime 
	 * con i file di immagine nel formato ZIP.
	 * Nel file XML della cascata il nome del package viene sostituito con "tie2".
	 */
	public static boolean exportJobToTie(Lavoro l, String nomeFileDestinazione) {

		archiveEntries = new Vector();

		Lavoro nL = (Lavoro)l.clone(); 
		nL.setLavoriEticar(null);
		nL.setLavoriTie2(null); 

		if (l.getEtichetta() != null) {
			log("esporta etichetta a TIE2");
			// Registra nel lavoro la data e l'ora attuale
			nL.getEtichetta().setUltimaModifica(new Date());

			// Aggiunge alla lista dei file da comprimere.
			archiveEntries.add(LabelFileManager.jobFileName);

			// Serializza in XML il lavoro e tutte le immagini in .PNG.
			if (saveLavoroXml(nL,tempDir+jobFileName) == false) return false;
		}

		if (l.getLavoroTie2() != null) {
			log("esporta cascata");
			archiveEntries.add(tie2FileName);
			if (saveTie2Xml(l.getLavoroTie2(),tempDir+tie2FileName) == false) return false;

			// sostituisce il nome del package con tie2 nel file XML della cascata
			File sorg = new File(tempDir+tie2FileName);	
			File dest = new File(tempDir+"tie2.tmp");	
			log("sorg="+sorg.getAbsolutePath());
			log("dest="+dest.getAbsolutePath());
			try{
				BufferedReader in = new BufferedReader(new FileReader(sorg));  
				Writer out = new BufferedWriter(new FileWriter(dest));  
				try {
					String line, newline;
					while ((line = in.readLine()) != null) {
						newline = line.replace("garrelia", "tie2");
						out.write(newline+"\n");
					}
				} finally {
					in.close();
					out.close();
				}
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}

			// Cancella il file originale e rinominare quello nuovo
			sorg.delete();	log("sorg cancellato");
			dest.renameTo(new File(tempDir+tie2FileName));		log("dest rinominato");

			// Archivia i file temporanei in nomeFileDestinazione.
			if (saveArchive(nomeFileDestinazione, archiveEntries) == false) return false;
			return true;
		}
		log("cascata = null");
		return false;
	}

	
	
	public static boolean exportJobToEtiTab(Lavoro l, String nomeFileDestinazione) {

		archiveEntries = new Vector();

		Lavoro nL = (Lavoro)l.clone(); 
		nL.setLavoriEticar(null);
		nL.setLavoriTie2(null); 

		if (l.getEtichetta() != null) {
			log("esporta etichetta a EtiTab");
			// Registra nel lavoro la data e l'ora attuale
			nL.getEtichetta().setUltimaModifica(new Date());

			// Aggiunge alla lista dei file da comprimere.
			archiveEntries.add(LabelFileManager.jobFileName);

			// Serializza in XML il lavoro e tutte le immagini in .PNG.
			if (saveLavoroXml(nL,tempDir+jobFileName) == false) return false;
		}

		if (l.getLavoroTie2() != null) {
			log("esporta cascata");
			archiveEntries.add(etiTabFileName);
			if (saveTie2Xml(l.getLavoroTie2(),tempDir+etiTabFileName) == false) return false;

			// sostituisce il nome del package con EtiTab nel file XML della cascata
			File sorg = new File(tempDir+etiTabFileName);	
			File dest = new File(tempDir+"eticar.tmp");	
			log("sorg="+sorg.getAbsolutePath());
			log("dest="+dest.getAbsolutePath());
			try{
				BufferedReader in = new BufferedReader(new FileReader(sorg));  
				Writer out = new BufferedWriter(new FileWriter(dest));  
				try {
					String line, newline;
					while ((line = in.readLine()) != null) {
						newline = line.replace("garrelia", "EtiTab");
						out.write(newline+"\n");
					}
				} finally {
					in.close();
					out.close();
				}
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}

			// Cancella il file originale e rinominare quello nuovo
			sorg.delete();	log("sorg cancellato");
			dest.renameTo(new File(tempDir+etiTabFileName));		log("dest rinominato");

			// Archivia i file temporanei in nomeFileDestinazione.
			if (saveArchive(nomeFileDestinazione, archiveEntries) == false) return false;
			return true;
		}
		log("cascata = null");
		return false;
	}


	
	public static Lavoro vecchioModo(String nomeFile) {
		XMLDecoder decoder = null;
		Lavoro l = null;

		try {
			decoder = new XMLDecoder(checkedJobXml(
					new BufferedInputStream(
							new FileInputStream(nomeFile))));
			l = (Lavoro) decoder.readObject();
			decoder.close();                    		
		} 
		catch (FileNotFoundException fnf) {
			fnf.printStackTrace();
			JOptionPane.showMessageDialog(null, Utils.getText("noRead")+fnf.getMessage(),
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, Utils.getText("noRead")+"\n"+ex.getMessage(), 
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
		}	
		return l;

	}
	
	public static Lavoro loadJob(String inputFilePath) {
		
		log("LabelFileManager.loadJob:0");
		
		if (extractZip(inputFilePath) == false)
		    return vecchioModo(inputFilePath);
		
		Lavoro nuovoLavoro = null;
		Label nuovaEtichetta;

		XMLDecoder decoder = null;
		try {
			decoder = new XMLDecoder(checkedJobXml(
					new BufferedInputStream(
							new FileInputStream(tempDir+jobFileName))));
			nuovoLavoro = (Lavoro) decoder.readObject();
			decoder.close();                    		
		} catch (FileNotFoundException fnf) {
			fnf.printStackTrace();
			JOptionPane.showMessageDialog(null, Utils.getText("noRead")+"\n"+fnf.getMessage(), 
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			return nuovoLavoro;
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, Utils.getText("noRead")+"\n"+ex.getMessage(), 
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			return nuovoLavoro;
		} 



		// Cancella i file estratti.
		deleteTempFiles(archiveEntries.toArray());
		
		// Imposta il nome the file di lavoro
		nuovoLavoro.setNomeFileLavoro(inputFilePath);
		// Un lavoro appena letto e' salvato.
		nuovoLavoro.setSalvato(true);


		// **********************************************************************
		// Compatibilita' con versioni precedenti a v1.8.0
		if (nuovoLavoro.getVersion().compareTo("1.8.0")<0){
			boolean aggiornato = false;

			log("---\n"+nuovoLavoro.getNomeFileLavoro()+" versione precedente a v1.8\n---");

			nuovaEtichetta = nuovoLavoro.getEtichetta();

			ArrayList vettorialObjects = nuovaEtichetta.getOggettiVettoriali();
			GraphicObjects graphicObject;

			for (int i=0; i<vettorialObjects.size(); ++i) {

				AffineTransform.getScaleInstance(2.8347, 2.8347);

				graphicObject = (GraphicObjects)vettorialObjects.get(i);

				if (graphicObject instanceof Text) {
					Text text = (Text)graphicObject;
					aggiornato = true;
					Font old = text.getFont();
					Font f2 = new Font(old.getName(), old.getStyle(), (int)(old.getSize()*2.8347));
					text.setFont(f2);	
					log("aggiorna a v1.8 testo:" +text.getText() +"size f="+old.getSize()+"size f2="+f2.getSize()+" new t font size="+text.getFont().getSize());
				}
				else{

					if (graphicObject instanceof MultiLineText) {
						MultiLineText multiLineText = (MultiLineText)graphicObject;
						Font old = multiLineText.getFont();
						Font f2 = new Font(old.getName(), old.getStyle(), (int)(old.getSize()*2.8347));
						multiLineText.setFont(f2);
						log("aggiorna a v1.8 testo multilinea: "+multiLineText.getText()+"size f="+old.getSize()+"size f2="+f2.getSize()
								+" new t font size="+multiLineText.getFont().getSize());
					}					
					else{
						if (graphicObject instanceof Symbols) {
							Symbols symbols = (Symbols)graphicObject;
							Font old = symbols.getFont();
							Font f2 = new Font(old.getName(), old.getStyle(), (int)(old.getSize()*2.8347));
							symbols.setFont(f2);
							log("aggiorna a v1.8 simboli:" +symbols.getText()+"size f="+old.getSize()+"size f2="+f2.getSize()
									+" new t font size="+symbols.getFont().getSize());
						}
					}
				}
			}
			if (aggiornato) {
				JOptionPane.showMessageDialog(null,Utils.getText("Update_1.8_LBL"),
						Utils.getText("warning"),
						JOptionPane.WARNING_MESSAGE);
			}
		}

		// Verifica esistenza immagini -----------------------
		if (nuovoLavoro.getListaCampiVariabili() != null) verificaEsistenzaImmagini (nuovoLavoro);
		// ---------------------------------------------------

		return nuovoLavoro;
	}

	// Raccoglie gli id delle immagini modificabili, anche dentro i gruppi
	private static void collectPictureIds(Vector result, ArrayList objects) {
		GraphicObjects g;
		for (int i=0; i<objects.size(); ++i) {
			g = (GraphicObjects)objects.get(i);
			if (g.getClass().getName().contains("Picture")) {
				if (g.isEditable()) result.add(g.getUniqueId());	
			}	
			else {
				if (g.getClass().getName().contains("GraphicObjectsGroup"))
					collectPictureIds(result, ((GraphicObjectsGroup)g).getObjects());
			}
		}
	}


	public static void verificaEsistenzaImmagini(Lavoro lavoro){
		ListaCampiVariabili listaCampiVariabili = lavoro.getListaCampiVariabili();
		Vector picturesIds = new Vector();
		missingPictures=new Vector();

		collectPictureIds(picturesIds, lavoro.getEtichetta().getOggettiVettoriali());

		// Esce subito se non esistono immagini con campi variabili
		if (picturesIds.isEmpty()) return;

		int r = listaCampiVariabili.getNumRecord();
		int columnIndex;

		for (String s : (Vector<String>)picturesIds) {
			columnIndex = listaCampiVariabili.getIndexof(s);

			for (int i=0; i<r; ++i) {
				String defaultFilename = listaCampiVariabili.getRecord(i)[columnIndex];
				// Controlla se il campo variabile e' vuoto
				if (!defaultFilename.isEmpty() && !defaultFilename.equals("") && !defaultFilename.trim().isEmpty()) {
					// Controlla se il file non esiste
					File fileF = new File(defaultFilename);
					if (!fileF.exists()) {
						NumberedItem missingPictureInfo = new NumberedItem(defaultFilename,i);
						missingPictures.add(missingPictureInfo);
					}
				}
			}
		}
		if (missingPictures.isEmpty()) return;
		JTextArea tabCols = new JTextArea ("Pos.\tFile");
		tabCols.setTabSize(5);
		for (Iterator iter=missingPictures.iterator();iter.hasNext();){
			tabCols.append("\n"+iter.next());		
		}
		
		tabCols.setRows(5);
		JOptionPane.showMessageDialog(null,new JScrollPane( tabCols, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "Picture file missing:",JOptionPane.INFORMATION_MESSAGE);
	}

	/* Serializza in XML e comprime il lavoro di Nastratrice.
	 * Restituisce vero se non ha generato errori.
	 */
	public static boolean saveJob(Lavoro l) {

		XMLEncoder encoder = null;
		ArrayList vettorialObjects;
		File f;
		Boolean result;

		archiveEntries = new Vector();

		if (l.getEtichetta() != null)
		// Registra nel lavoro la data e l'ora attuale
			l.getEtichetta().setUltimaModifica(new Date());

		// Aggiunge alla lista dei file da comprimere.
		archiveEntries.add(LabelFileManager.jobFileName);

		// Serializza in XML il lavoro da salvare
		try {
			encoder = new XMLEncoder(new BufferedOutputStream(
					new FileOutputStream(tempDir+jobFileName)));
			log("encoder aperto");
			encoder.writeObject(l);
			log("encoder scritto");
			encoder.close();
			log("encoder chiuso");
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, Utils.getText("noSave") + e, Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		}


		// Serializza in formato PNG i file delle immagini delle
		// etichette vettoriali, se sono presenti
		if (l.getEtichetta() != null)
			try {
				vettorialObjects = l.getEtichetta().getOggettiVettoriali();
				if (saveImages(vettorialObjects) == false) return false;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, Utils.getText("noSave") + e, Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				return false;
			}

		// Se esite, crea il file di backup per il lavoro di Nastratrice.
		// Il file di backup ha l'estensione .bak.
		f = new File(l.getNomeFileLavoro());
		try {
			if (f.exists())
				f.renameTo(new File(l.getNomeFileLavoro()+".bak"));
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, Utils.getText("noSaveBak") + l.getNomeFileLavoro()+".bak.",
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);

		}

		// Scrive il file ZIP. Se non riesce, visualizza un errore ed esce indicando il fallimento.
		result = writeZip(l.getNomeFileLavoro(), archiveEntries.toArray());
		if (result == false) {
			JOptionPane.showMessageDialog(null, Utils.getText("noSaveZip"), 
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Cancella i file temporanei.
		deleteTempFiles(archiveEntries.toArray());

		// Imposta il flag salvato.
		l.setSalvato(true);

		return true; // Corretto completamento
	}

	private static void deleteTempFiles(Object[] temporaryEntries) {

		String fileToDelete;
		File f;

		for (int i = 0; i < temporaryEntries.length; i++) {
			fileToDelete = (String) temporaryEntries[i];
			f = new File(tempDir+fileToDelete);
			LabelFileManager.log("Erasing temporary files: "+f);
			f.delete();
		}
	}

	// Extracts a zip file.
	private static boolean extractZip(String sourceFile) {

		int BUFFER = 2048;
		ZipFile zip; 
		BufferedOutputStream dest = null;
		BufferedInputStream is;

		archiveEntries = new Vector();

		ZipEntry entry;

		try{
			zip = new ZipFile(sourceFile);
			log("Openinig zip file: "+sourceFile);
		}
		catch(IOException ioe){
			JOptionPane.showMessageDialog(null, "Opening error:\n impossible to open input stream: "+sourceFile+"\n"+ioe.getLocalizedMessage(), 
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			ioe.printStackTrace();
			return false;
		}
		Enumeration zipFileEntries = zip.entries();
		try {

		// Process each entry
		while (zipFileEntries.hasMoreElements()) {
			// grab a zip file entry
			entry = (ZipEntry) zipFileEntries.nextElement();
			try {
				if (!isInsideTempDir(new File(tempDir+entry.getName()))) {
					JOptionPane.showMessageDialog(null, "Extracting error:\n invalid entry name: "+entry.getName(), 
							Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} catch (IOException ioe) {
				JOptionPane.showMessageDialog(null, "Extracting error:\n invalid entry name: "+entry.getName()+"\n"+ioe.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				return false;
			}
			archiveEntries.add(entry.getName());
			log("Extracting: " +entry);
			try {
				is = new BufferedInputStream(zip.getInputStream(entry));
				log("Compressed input stream opened:"+entry);
			} catch (IOException ioe) {
				JOptionPane.showMessageDialog(null, "Extracting error:\n impossible to open input stream: "+entry.getName()+"\n"+ioe.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				return false;
			}
			int currentByte;
			// establish buffer for writing file
			byte data[] = new byte[BUFFER];
			// write the current file to disk
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(tempDir+entry.getName());
				log("Decompressed output stream opened:"+tempDir+entry.getName());
			} catch (FileNotFoundException e) {
				JOptionPane.showMessageDialog(null, "Extracting error:\n impossible to open output stream: "+entry.getName()+"\n"+e.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				Utils.closeQuietly(is);
				return false;
			}
			dest = new BufferedOutputStream(fos, BUFFER);
			// read and write until last byte is encountered
			try {
				while ((currentByte = is.read(data, 0, BUFFER)) != -1) 
					dest.write(data, 0, currentByte);
			} 
			catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Extracting error:\n impossible to read input stream: "+entry.getName()+"\n"+e.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				Utils.closeQuietly(dest);
				Utils.closeQuietly(is);
				return false;
			}
			try{
				dest.flush();
				log("Decompressed output stream flushed:"+entry.getName());
				dest.close();
				log("Decompressed output stream closed:"+entry.getName());
				is.close();
				log("Compressed input stream closed:"+entry.getName());
			}catch(IOException ioe){
				JOptionPane.showMessageDialog(null, "Extracting error:\n impossible to close output stream: "+entry.getName()+"\n"+ioe.getLocalizedMessage(),
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				Utils.closeQuietly(dest);
				Utils.closeQuietly(is);
				return false;

			}	
		}

		} finally {
			Utils.closeQuietly(zip);
		}

		return true;
	}

	// Verifica che il file si trovi all'interno della cartella temporanea.
	private static boolean isInsideTempDir(File f) throws IOException {
		String base = new File(tempDir).getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return f.getCanonicalPath().startsWith(base);
	}

	/* Compress the files
	 * Restituisce true se non ci sono stati errori.
	 * 
	 */
	private static boolean writeZip(String zipfilePath, Object[] entries) {

		int BUFFER = 2048;
		String zipFilePath = zipfilePath;
		BufferedInputStream origin;
		FileOutputStream dest=null;
		ZipOutputStream out;
		FileInputStream fi;

		try {
			dest = new FileOutputStream(zipFilePath);
			log("ZIP Output stream open:"+zipFilePath);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, "Compress error:\n impossible to open output stream: "+zipFilePath+"\n"+e.getLocalizedMessage(), 
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		}
		out = new ZipOutputStream(new BufferedOutputStream(dest));
		out.setMethod(ZipOutputStream.DEFLATED);

		byte data[] = new byte[BUFFER];

		for (int i = 0; i < entries.length; i++) {
			log("Adding: " +entries[i]);
			try {
				fi = new FileInputStream(tempDir+(String) entries[i]);
				log("Input stream entry open:"+entries[i]);
			} catch (FileNotFoundException e) {
				JOptionPane.showMessageDialog(null, "Compress error:\n impossible to open input stream:"+entries[i]+"\n"+e.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				Utils.closeQuietly(out);
				return false;
			}
			origin = new BufferedInputStream(fi, BUFFER);
			ZipEntry entry = new ZipEntry((String) entries[i]);
			try {
				out.putNextEntry(entry);
				log("Output stream entry added:"+entries[i]);
			} catch (IOException e1) {
				return false;
			}
			int count;
			try{
				log("Reading ZIP entry Buffer:"+entries[i]);
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					try {
						out.write(data, 0, count);
					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, "Compress error:\n impossible to write output stream:"+entries[i]+"\n"+e.getLocalizedMessage(), 
								Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
						Utils.closeQuietly(origin);
						Utils.closeQuietly(out);
						return false;
					}
				}
			}catch(HeadlessException e){
				JOptionPane.showMessageDialog(null, "Compress error:\n impossible to read input stream:"+entries[i]+"\n"+e.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Compress error:\n impossible to read input stream:"+entries[i]+"\n"+e.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				return false;
			}
			try{
				origin.close();
				log("Input stream entry closed:"+entries[i]);
			}catch(IOException e){
				JOptionPane.showMessageDialog(null, "Compress error:\n impossible to close input stream:"+entries[i]+"\n"+e.getLocalizedMessage(), 
						Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		try {
			out.flush();
			log("Output stream flushed:"+zipFilePath);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Compress error:\n impossible to flush output stream: "+zipFilePath+"\n"+e.getLocalizedMessage(), 
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		}
		try {
			out.close();
			log("Output stream closed:"+zipFilePath);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Compress error:\n impossible to close output stream: "+zipFilePath+"\n"+e.getLocalizedMessage(), 
					Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}


	private static void log(String s){
		if (loggingEnabled) {
			if (logStream == null) {
				try {
					logStream = new PrintStream(new File(tempDir+"LabelFileManager.log"));
				} catch (FileNotFoundException e) {
					logStream = System.out;
				}
			} else {
				logStream.println(s);
			}
		}
	}
	
	public static boolean exportJobToEticar(Lavoro l, String nomeFileDestinazione) {

		Lavoro nL; 
		
		archiveEntries = new Vector();

		if (l.getLavoroEticar() != null) {
			log("esporta lavoro eticar");
			archiveEntries.add(eticarFileName);
			
			if (saveEtiCarXml(l.getLavoroEticar(),tempDir+eticarFileName) == false) 
				return false;
			
			nL = (Lavoro)l.clone(); 
			nL.setLavoriEticar(null);
			nL.setLavoriTie2(null);
			
			if (l.getEtichetta() != null) {
				log("esporta etichetta a Eticar");
				nL.getEtichetta().setUltimaModifica(new Date());
				archiveEntries.add(LabelFileManager.jobFileName);
				if (saveLavoroXml(nL,tempDir+jobFileName) == false) return false;
			}
			// sostituisce il nome del package con eti_car nel file XML del lavoro eticar
			File sorg = new File(tempDir+eticarFileName);	
			File dest = new File(tempDir+"eticar.tmp");	
			System.out.println("sorg="+sorg.getAbsolutePath());
			System.out.println("dest="+dest.getAbsolutePath());
			try{
				BufferedReader in = new BufferedReader(new FileReader(sorg));  
				Writer out = new BufferedWriter(new FileWriter(dest));  
				try {
					String line, newline;
					while ((line = in.readLine()) != null) {
						newline = line.replace("garrelia", "eti_car");
						out.write(newline+"\n");
					}
				} finally {
					in.close();
					out.close();
				}
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
			
			// Cancella il file originale e rinominare quello nuovo
			log("cancella il file: "+sorg.getName());
			if(sorg.delete()){
				System.out.println("File cancellato.");
			}else{
				System.out.println("File NON cancellato.");
			}
			log("File sorg: "+dest.getName());
			File rename_to = new File(tempDir+eticarFileName);
			if(dest.renameTo(rename_to)) {
				System.out.println(dest.getAbsoluteFile()+" rinominato come: "+rename_to.getAbsolutePath());
				// Archivia i file temporanei in nomeFileDestinazione.
				if (saveArchive(nomeFileDestinazione, archiveEntries) == false) return false;
			}else{
				JOptionPane.showMessageDialog(null, "impossibile rinominare: "+dest.getName()+" come: "+rename_to.getAbsolutePath());
				return false;
			}
			
			return true;
		}
		System.out.println("lavoroEricareticar = null");
		return false;
	}

	public static void copyFile(File sourceFile, File destFile) throws IOException {
		if(!destFile.exists()) {
			destFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			destination.transferFrom(source, 0, source.size());
		} finally {
			if(source != null) {
				source.close();
			}
			if(destination != null) {
				destination.close();
			}
		}
	}

	private static boolean saveEtiCarXml(LavoroEtiCar l, String nomeFile) {

		XMLEncoder encoder = null;
		
		try {
			encoder = new XMLEncoder(new BufferedOutputStream(
					new FileOutputStream(nomeFile)));

			encoder.writeObject(l);
			encoder.close();
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, 
					"impossibile archiviare lavoro Eticar in XML", Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception e) {		
			e.printStackTrace();
		}
		
		return true;
	}

	
}

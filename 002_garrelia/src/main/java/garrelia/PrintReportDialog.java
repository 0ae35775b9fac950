/*
 * Builds a Swing dialog where the user picks which reports to produce for the current job and
 * which printer to use. The constructor resolves the printer from the name stored in the main
 * frame's configuration, and initComponents shows a check box only for the parts the job actually
 * has. On print or preview, generateReportFiles writes one HTML page per ticked box, plus any PNG
 * images it needs, into a Reports folder under the configuration directory, and hands each page to
 * an HtmlViewer_2, which then prints or previews the pages. choosePrinter updates both
 * selectedService and the stored printer name, so later dialogs open on the same printer.
 */
package garrelia;

import HtmlViewer.HtmlViewer_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public final class PrintReportDialog extends JDialog {
	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JComboBox printerCombo;
	private JButton printButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton previewButton = new JButton();
	private JButton printerSettingsButton = new JButton();
	private JButton helpButton = new JButton();
	private JPanel optionsPanel = new JPanel();
	private JPanel printerPanel = new JPanel();
	private JCheckBox sampleCheck = new JCheckBox();
	private JCheckBox labelCheck = new JCheckBox();
	private JCheckBox listCheck = new JCheckBox();
	private JCheckBox waterfallCheck = new JCheckBox();
	private JCheckBox prototypeCheck = new JCheckBox();
	private JLabel selectionLabel = new JLabel();
	/**
	 * Job whose sample, label, variable field list and waterfall data feed both the check boxes
	 * shown and the generated pages.
	 */
	private Lavoro job;
	private TitledBorder border = new TitledBorder("");
	private JLabel printerLabel = new JLabel();

	/**
	 * Printer used by page setup, by the page-size lookup for the label list, and by print and
	 * preview. It stays null only when no configured name matches and the platform has no default
	 * service.
	 */
	private PrintService selectedService = null;
	/**
	 * Taken from the parent by a cast, so the parent must be a MainFrame. Its config provides the
	 * stored printer name.
	 */
	private MainFrame mainFrame;

	public PrintReportDialog() {
		// Passes a plain Frame and a null job. The constructor casts the parent to MainFrame and
		// initComponents reads the job, so this form only works once both of those accept it.
		this(new Frame(), "DialogReport", false, null);
	}
	
	public PrintReportDialog(Frame parent, String title, boolean modal, Lavoro job) {
		super(parent, title, modal);
		mainFrame = (MainFrame) parent;
		
		// Only services that accept JPEG input streams are listed, so the stored name is matched
		// against the same set the combo box and choosePrinter offer.
		DocFlavor flavor = DocFlavor.INPUT_STREAM.JPEG;
		PrintService[] prntSrvs = PrintServiceLookup.lookupPrintServices(flavor, null);
		// The loop does not stop early, so if several services share the stored name, the last one
		// wins.
		for(int i=0; i<prntSrvs.length; i++){
			if(prntSrvs[i].getName().equals(mainFrame.config.getPrintServiceName())){
				selectedService = prntSrvs[i];
			}
		}
		// Fallback when the stored name no longer matches any listed service, for example after
		// that printer is removed.
		if(selectedService==null){
			selectedService = PrintServiceLookup.lookupDefaultPrintService();
		}
		this.job = job;
		// Any exception during layout is only printed, so the dialog can open partly built rather
		// than failing to open.
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			initComponents();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	private void initComponents() {
		border = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 2), Utils.getText("reportLayout"));

		mainPanel.setLayout(new BorderLayout());

		printButton.setText(Utils.getText("reportPrint"));
		printButton.setIcon(Utils.createImageIcon("images/printReport24.png"));
		printButton.addActionListener(new OptionsApplyListener(this));
		cancelButton.setText(Utils.getText("cancel"));
		cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
		cancelButton.addActionListener(new OptionsCancelListener(this));
		previewButton.setText(Utils.getText("reportPrev"));
		previewButton.setIcon(Utils.createImageIcon("images/printPreview24.png"));
		previewButton.addActionListener(new OptionsHelpListener(this));

		printerSettingsButton.setText(Utils.getText("reportPrinterSetting"));
		printerSettingsButton.setIcon(Utils.createImageIcon("images/PrinterSetting24.png"));
		printerSettingsButton.addActionListener(new OptionsOkListener(this));

		helpButton.setText(Utils.getText("HelpButton"));
		helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
		helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
		helpButton.addActionListener(new ReportHelpListener(this));

		optionsPanel.setBorder(border);
		// Null layout: every child below is placed with explicit pixel bounds.
		optionsPanel.setLayout(null);

		printerPanel.setMinimumSize(new Dimension(200, 50));
		printerPanel.setPreferredSize(new Dimension(200, 50));
		
		selectionLabel.setText(Utils.getText("reportSelection"));
		selectionLabel.setBounds(new Rectangle(50, 20, 240, 18));
		selectionLabel.setHorizontalAlignment(SwingConstants.CENTER);

		optionsPanel.add(selectionLabel);
		// Counts the rows placed so far, so each later check box sits 30 px below the previous
		// one. With a sample and a label present, listCheck lands at y = 50 + 2*30 = 110 and
		// prototypeCheck at y = 140.
		int newLocation = 0;
		if (job.getCampionario() != null) {
			sampleCheck.setText(Utils.getText("reportSelectionDsp"));
			sampleCheck.setBounds(new Rectangle(33, 50, 210, 22));
			optionsPanel.add(sampleCheck);
			newLocation++;
		}
		if (job.getEtichetta() != null) {
			labelCheck.setText(Utils.getText("reportSelectionLbl"));
			labelCheck.setBounds(new Rectangle(33, 50 + newLocation * 30, 210, 22));
			optionsPanel.add(labelCheck);
			newLocation++;
		}
		// The variable field table and the label list both need the variable field list, so both
		// boxes appear together or not at all.
		if (job.getListaCampiVariabili() != null) {
			listCheck.setText(Utils.getText("reportSelectionLst"));
			listCheck.setBounds(new Rectangle(33, 50 + newLocation * 30, 185, 20));
			newLocation++;
			optionsPanel.add(listCheck);
			
			prototypeCheck.setText(Utils.getText("reportPrototype"));
			prototypeCheck.setBounds(new Rectangle(33, 50 + newLocation * 30, 185, 20));
			newLocation++;
			optionsPanel.add(prototypeCheck);
		}
		if (!job.isLavorTie2Empty()) {
			waterfallCheck.setText(Utils.getText("reportWaterfall"));
			waterfallCheck.setBounds(new Rectangle(33, 50 + newLocation * 30, 185, 20));
			newLocation++;
			optionsPanel.add(waterfallCheck);
		}
		
		printerLabel.setText(Utils.getText("reportChoosePrinter"));
		printerPanel.add(printerLabel);
		PrintService[] prntSrvs = PrintServiceLookup.lookupPrintServices(DocFlavor.INPUT_STREAM.JPEG, null);
		String[] prntNames = new String[prntSrvs.length];
		// The combo box defaults to the first service, or to no selection (-1) when there are
		// none. A service whose name matches the stored one overrides this default.
		int selectedIndex = prntSrvs.length > 0 ? 0 : -1;
		for(int i=0; i<prntSrvs.length; i++){
			prntNames[i] = prntSrvs[i].getName();
			if(prntSrvs[i].getName().equals(mainFrame.config.getPrintServiceName())){
				selectedIndex = i;
			}
		}
		printerCombo = new JComboBox(prntNames);
		printerCombo.setSelectedIndex(selectedIndex);
		printerCombo.setBounds(new Rectangle(33, 50 + newLocation * 30, 185, 50));
		printerCombo.addActionListener(new OptionsResetListener(this));
		printerPanel.add(printerCombo);

		this.getContentPane().add(mainPanel);
		buttonPanel.add(printButton);
		buttonPanel.add(previewButton);
		buttonPanel.add(printerSettingsButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);

		mainPanel.add(printerPanel, BorderLayout.NORTH);
		mainPanel.add(optionsPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * The label report: the label is exported as label.png next to the HTML page, so the relative
	 * src in the template resolves. The template text must end inside an open img tag, because
	 * this method appends the size attributes and then closes the tag and its table.
	 */
	private String buildLabelHtml(Label etiSample, String prjectPrefix) {
		String nomePagina = "label.png";
		String completeName = prjectPrefix + nomePagina;
		String labelTemplate = Utils.getText("reportLabel");
		ImageExporter exporter = new ImageExporter(etiSample);
		// The same value is passed for both scale arguments of exportImage, and the Dimension it
		// returns is used for sizing below.
		float dpi = 8;
		Dimension dim = exporter.exportImage(completeName, "png", dpi, dpi);
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy  hh:mm:ss ");
			labelTemplate = replacePlaceholders(new String[] { "$nomeEti$", "$dataEti$", "$modificaEti$", "$stampateEti$", "$etiLargh$", "$etiAlt$", "$immEti$" }, 
					new String[] {
						job.getEtichetta().getNomeEtichetta(),
						sdf.format(job.getEtichetta().getDataCreazione()),
						sdf.format(job.getEtichetta().getUltimaModifica()),
						job.getEtichetta().getEtichetteStampate() + "",
						job.getEtichetta().getDimensioneEtichetta().getWidth()+"",
						job.getEtichetta().getDimensioneEtichetta().getHeight()+"",
						nomePagina },
			labelTemplate);
			// Scales the image down so its larger side fits 400 px while keeping the aspect ratio.
			// For 800x600, sxb = 2 and dyb = 1.5, so a = 2 and the tag gets width 400 and height
			// 300. Images that already fit get no size attributes.
			double sxb = 1;
			double dyb = 1;
			if (dim.width > 400) {
				sxb = dim.width / 400d;
			}
			if (dim.height > 400) {
				dyb = dim.height / 400d;
			}
			double a = Math.max(sxb, dyb);
			if (a > 1) {
				labelTemplate += " width='" + (int)(dim.width/a) + "' height='" + (int)(dim.height/a)+ "' ";				
			}
			labelTemplate += "></td></tr></table><br>.<br>\n";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return labelTemplate;
	}

	/**
	 * Genera una html con una colonna copntente le immagini 
	 * delle etichette con i campi variabili sostituiti dai valori
	 * della lista campi variabili, la posizione della etichetta
	 * corrisponde alla posizione  della riga da cui vengono prelevati
	 * i dati della lista campi
	 * @param lavoro lavoro corrente
	 * @param prjectPrefix path generazione immagini
	 * @return stringa html
	 */
	private String buildLabelListHtml(Lavoro lavoro, String prjectPrefix) {
		String table = "<table border='1'>\n";
		ListaCampiVariabili etiquttesVector = lavoro.getListaCampiVariabili();
		// Works on a clone so the variable texts written for each row do not change the job's own
		// label. The same clone is reused for every row, so a field that has no matching column
		// keeps the text from the previous row.
		Label sample = (Label) lavoro.getEtichetta().clone();
		Paper defaultPage = null; 
		PrinterJob pjob = PrinterJob.getPrinterJob();
		try{
			pjob.setPrintService(selectedService);
			PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			// Asks for the page format of the selected service without showing a dialog. Only the
			// imageable area is used, to bound the image sizes below.
			PageFormat format = pjob.getPageFormat(aset);
			if (format == null) {
				System.out.println("Cancelled");
			} else {
				Paper paper = format.getPaper();
				defaultPage = paper; 
				System.out.println("Paper size " + paper.getWidth() + " x " + paper.getHeight());
				System.out.println("Imageable size " 
						+ paper.getImageableWidth() + " x " + paper.getImageableHeight());
				System.out.println("Top left " 
						+ paper.getImageableX() + ":" + paper.getImageableY());
				Object[] attArray = aset.toArray();
				for (int i = 0; i < attArray.length; i++) {
					javax.print.attribute.Attribute att = (javax.print.attribute.Attribute)attArray[i];
					System.out.println("Attribute: " + att);
				}
			}
		}catch(PrinterException ex){
			ex.printStackTrace();
		}

		// Fallback bounds when no page format is available. Otherwise the 20 px reduction leaves a
		// margin inside the printable area.
		double maxWidth = 450;
		double maxHeigh = 600;
		if (defaultPage != null){
			maxWidth = defaultPage.getImageableWidth() - 20;
			maxHeigh = defaultPage.getImageableHeight() - 20;
		}
		sample.getDimensioneEtichetta();
		
		String[] currentRow;
		// One table row and one PNG (label0.png, label1.png, ...) per record. The image at row i
		// shows the data of record i, and counters are set to sequence position i.
		for (int i = 0; i<etiquttesVector.getNumRecord(); i++) {
			String nomePagina = "label" + i+".png";
			String completeName = prjectPrefix + nomePagina;
			currentRow = etiquttesVector.getRecord(i);
			fillVariableText(sample.getOggettiVettoriali(), currentRow, etiquttesVector, i);
			
			ImageExporter exporter = new ImageExporter(sample);
			float dpi = 8;
			Dimension dim = exporter.exportImage(completeName, "png", dpi, dpi);
			table += "<tr><td><img alt='Immagine etichetta' src='" + nomePagina + "'";
			double sx = 1;
			double dy = 1;
			// Fits the image inside maxWidth x maxHeigh with one common factor, taking the smaller
			// ratio. For a 900x300 image on the 450x600 default, sx = 0.5 and dy = 1, so f = 0.5
			// and the tag gets 450x150. Smaller images keep f = 1, so the tag carries their own
			// size.
			if (dim.width > maxWidth) {
				sx = maxWidth / dim.width;
			}
			if (dim.height > maxHeigh) {
				dy = maxHeigh / dim.height;
			}
			double f = Math.min(sx, dy);
			table += " width='" + (int)(f * dim.width)  + "' height='" + (int)(f * dim.height)+ "' ";
			table += "></td></tr>\n";
		}
		table += "</table><br>";
		return table;
	}

	/**
	 * Compila le oggetti vettoriali di tipo interface EditableGraphicObject
	 * @param oggettiVettoriali insieme degli oggetti da ripetere
	 * @param currentRow riga da cui prendere i valori testuali
	 * @param etiquttes lista etichette
	 * @param row riga corrente della lista etichette
	 */
	private void fillVariableText(ArrayList oggettiVettoriali, String[] currentRow, ListaCampiVariabili etiquttes, int row) {
		Class[] interfaceList;
		GraphicObjects go;
		for (int i = 0; i < oggettiVettoriali.size(); i++) {
			go = (GraphicObjects) oggettiVettoriali.get(i);

			interfaceList = go.getClass().getInterfaces();
			//controllo se è un contatore che deve gestire in modo diverso 
			//il suo testo e lo faccio ripetere con la sequenza
			if (interfaceList.length > 1) {
				for (int j = 0; j < interfaceList.length; j++) {
					try {
						String interfaceName = interfaceList[j].getName();
						// se è un selfeditableGraphics è un contatore
						if (interfaceName.indexOf("SelfEditableGraphicObject") > 1) {
							if (go instanceof Counter) {
								Counter ed = (Counter) go;
								//riproduco la posizione della sequenza
								ed.setPosizioneSequenza(row);
							}
						} else if (interfaceName.indexOf("EditableGraphicObject") > 1) {
							EditableGraphicObject ed = (EditableGraphicObject) go;
							// Column position of this object's unique id in the variable field
							// list. A negative result means the object has no column, and its text
							// is left as it is.
							int textIndex = etiquttes.getIndexof(go.getUniqueId());
							if (textIndex >= 0) {
								//riempio il testo con il valore della riga
								//da stampare
								ed.setVariableText(currentRow[textIndex]);
							} // non posso proprio evidenziare il testo mancante
							  // se manca spero che sia un testo fisso
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			//controllo se è un gruppo per evitare di perdere campititi
			if (go.getClass().getName().indexOf("GraphicObjectsGroup") >= 0) {
				GraphicObjectsGroup group = (GraphicObjectsGroup) go;
				fillVariableText(group.getObjects(), currentRow, etiquttes, row);
			}
		}
	}

	/**
	 * Esegue una lista di sostituzioni in una sola passata
	 * @param oldSubstrings stringhe da sostituire
	 * @param newSubstrings stringhe con cui sostituire
	 * @param sourceText testo sul quale lavorare
	 * @return testo modificato
	 */
	private static String replacePlaceholders(String[] oldSubstrings, String[] newSubstrings, String sourceText) {
		// Replaces only the first occurrence of each placeholder, in array order, and each later
		// search runs on the text already changed. Both arrays must have the same length, and
		// every placeholder must occur: otherwise indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		for (int i = 0; i < oldSubstrings.length; i++) {
			int pos = sourceText.indexOf(oldSubstrings[i]);
			sourceText = sourceText.substring(0, pos) + newSubstrings[i] + sourceText.substring(pos + oldSubstrings[i].length());
		}
		return sourceText;
	}

	/**
	 * Each character of the string is written as a numeric character reference of its code point,
	 * so "AB" becomes "&#65;&#66;".
	 */
	private static StringBuffer toHtmlEntities(String strData) {
		StringBuffer buffer = new StringBuffer();
		// Steps by code point, so a character outside the Basic Multilingual Plane becomes a
		// single entity instead of two surrogate halves.
		for (int i = 0; i < strData.length(); i = strData.offsetByCodePoints(i, 1)) {
			buffer.append("&#").append(strData.codePointAt(i)).append(";");
		}
		return buffer;
	}

	/**
	 * The variable field table: a header row with a 1-based "Num." column, then one row per
	 * record, with odd indexes given a grey background.
	 */
	private String buildListTableHtml(ListaCampiVariabili lista){
		StringBuffer table = new StringBuffer("<font size='3'><Table>");
		ArrayList fields = lista.getNomiCampi();
		String[] currentRow;
		boolean[] embeddedFonts = new boolean[fields.size()];

		ArrayList type = lista.getTipoCampi();
		table.append("<tr align='center'>");
		table.append("<th>Num.</th>");
		for(int i=0; i < fields.size(); i++){
			table.append("<th>");
			String fieldType = (String)type.get(i);
			// Columns of type "garrelia.Symbols" are written as numeric entities in the EleborFont
			// face, so symbol characters reach the HTML renderer unchanged. Other columns are
			// appended as raw text.
			if(fieldType.equals("garrelia.Symbols")){
				embeddedFonts[i] = true;
			}else{
				embeddedFonts[i] = false;
			}
			if(embeddedFonts[i] == true){
				table.append("<font size='3' face='EleborFont'>");
				table.append(toHtmlEntities((String)fields.get(i)));
			}else{
				table.append("<font size='3'>");
				table.append((String)fields.get(i));
			}
			table.append("</font>");
			table.append("</th>");
		}
		table.append("</tr>\n");
		for (int i = 0; i<lista.getNumRecord(); i++) {
			currentRow = lista.getRecord(i);
			if(i%2==0){
				table.append("<tr align='center'>");
			}else{
				table.append("<tr align='center' bgcolor='#E0E0E0'>");
			}
			table.append("<td><font size='3'>").append((i+1)).append("</font></td>");
			// The flags are indexed by header column, so a record with more cells than field names
			// throws ArrayIndexOutOfBoundsException.
			for(int j=0; j < currentRow.length; j++){
				table.append("<td><font size='3'");
				if(embeddedFonts[j] == true){
					table.append(" face='EleborFont'>").append(toHtmlEntities(currentRow[j]));
				}else{
					table.append(">").append(currentRow[j]);
				}
				table.append("</font></td>");
			}
			table.append("</tr>\n");
		}
		table.append("</table>\n");
		return table.toString();
	}

	/**
	 * Disegna sull'immagine un quadro del campionario
	 * con le varie misure di andata e ritorno
	 * @param g2 context per il disegno
	 * @param samlple misure taglio
	 * @param width spazio disponibile per il disegno
	 * @param height spazio disponibile in altezza
	 */
	private static void drawCuttingDiagram(Graphics2D g2, DimensioniCampionario samlple, int width, int height) {

		// Green background, red longitudinal tape strips from the return cuts, yellow transverse
		// strips from the outbound cuts, then a blue outline. The y values are measured upward
		// from the bottom edge.
		g2.setColor(SamplingDisplayFrame.greenColor);
		g2.fillRect(0, 0, width, height);

		g2.setColor(SamplingDisplayFrame.redColor);

		int misuraTrasversaleTessuto = samlple.getLarghezzaTessuto();
		int misuraLunghezzaMaterasso = samlple.getMisuraLongitudinaleMaterasso();
		int larghezzaNastroTrasverale = samlple.getLarghezzaNastroTrasversale();
		int larghezzaNastroLongitudinale = samlple.getLarghezzaNastroLongitudinale();
		int misuraTrasversaleTotaleMaterasso = samlple.getMisuraTrasversaleMaterasso();

		//disegno ritorno
		int d = 0;
		int primoTaglio = samlple.getRitorno().getPrimotaglio();
		// Walks the return cuts left to right. Each repetition of cut i moves d by its quantity,
		// and a strip of tape width is drawn ending at d. For quantity 100, repeat 2 and fabric
		// width 1000, strips end at x = 100 and x = 200.
		if(!samlple.getRitorno().isVuoto()){
			for (int i = 0; i < samlple.getNumeroTagli(); i++) {
				// At the first-cut index, if the first two quantities would no longer fit in the
				// fabric width, drawing of the return cuts stops.
				if (i == primoTaglio
						&& d + samlple.getRitorno().getQta(0) + samlple.getRitorno().getQta(1) > misuraTrasversaleTessuto) {
					//falsa partenza esco
					break;
				}
				for (int j = 0; j < samlple.getRitorno().getRip(i); j++) {
					d += samlple.getRitorno().getQta(i);
					if (d > misuraTrasversaleTessuto) {
						// Pushes the outer index past the end, so the inner break also ends the
						// outer loop once the fabric width is exceeded.
						i = samlple.getNumeroTagli();
						break;
					}
					g2.fillRect(d - larghezzaNastroLongitudinale, height - misuraLunghezzaMaterasso,
							larghezzaNastroLongitudinale, misuraLunghezzaMaterasso);
				}
			}
		}
		//disegno andata
		d = 0;
		if(!samlple.getAndata().isVuoto()){
			g2.setColor(SamplingDisplayFrame.yellowColor);
			for (int i = 0; i < samlple.getNumeroTagli(); i++) {
				for (int j = 0; j < samlple.getAndata().getRip(i); j++) {
					// Cuts with zero quantity are skipped. Strips beyond the mattress length are
					// not drawn, but the loops still run to the end.
					if (samlple.getAndata().getQta(i) > 0) {
						d += samlple.getAndata().getQta(i);
						if (d < misuraLunghezzaMaterasso) {
							g2.fillRect(0,
									height - d - larghezzaNastroTrasverale,
									misuraTrasversaleTotaleMaterasso, larghezzaNastroTrasverale);
						}
					}
				}
			}
		}
		// contorno
		// basso sinistra
		g2.setColor(SamplingDisplayFrame.blueColor);
		g2.drawRect(0, 
				height - misuraLunghezzaMaterasso, 
				misuraTrasversaleTotaleMaterasso-1, 
				misuraLunghezzaMaterasso-1);
	}

	/**
	 * The cutting sample report: a filled template, a table of outbound and return quantities and
	 * repeats per cut, and a diagram image saved as tagli.png beside the page.
	 */
	private String buildCuttingHtml(DimensioniCampionario samlple, String imagePrefix) {
		String labelTemplate;
		String[] oldPlaceholders;
		String[] newPlaceholers;
		oldPlaceholders = new String[] { "$nomeCampionario$", "$larghezzaTessutoi$", "$lunghezzaStesa$",
				"$larghezzaNastroLongitudinale$", "$LarghezzaNastroTrasversale$" };
		newPlaceholers = new String[] { samlple.getNomeCampionario(), samlple.getLarghezzaTessuto() + "",
				samlple.getLunghezzaStesa() + "", samlple.getLarghezzaNastroLongitudinale() + "",
				samlple.getLarghezzaNastroTrasversale() + "" };
		String nomePagina = "tagli.png";
		String completeName = imagePrefix + nomePagina;
		int w = 0;
		int h = 0;
		
		labelTemplate = Utils.getText("reportDispV6_1");
		TagliaCampioni finding;
		finding = samlple.getTagliaCampioni();
		w = finding.getLama();
		h = finding.getPiano();
    	
		// BufferedImage takes width then height, so the image is piano wide and lama high.
		// drawCuttingDiagram receives the same pair in the same order.
		BufferedImage bufferedImage = new BufferedImage(h, w, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g2d = (Graphics2D) bufferedImage.getGraphics();
		drawCuttingDiagram(g2d, samlple, h, w);
		File f = new File(completeName);
		try {
			// If writing the image fails, only the stack trace is printed, and the page still
			// refers to tagli.png.
			ImageIO.write(bufferedImage, "png", f);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		labelTemplate = replacePlaceholders(oldPlaceholders, newPlaceholers, labelTemplate);
		StringBuffer html = new StringBuffer(labelTemplate);
		MisureTagli andata = samlple.getAndata();
		MisureTagli ritorno = samlple.getRitorno();

		html.append("<table>\n");
		html.append("<tr><td>\n");
		html.append(Utils.getText("reportDispV6_2"));

		// Rows follow the outbound cut count and read the return values at the same index. Row 0
		// is labelled as the trim cut and row i as cut i.
		for (int i = 0; i < andata.getNumeroTagli(); i++) {
			if(i%2==0){
				html.append("<tr  style='height:15px;'>");
			}else{
				html.append("<tr bgcolor='#E0E0E0' style='height:15px;'>");
			}
			html.append("<th><font size=-1>");
			if (i == 0) {
				html.append(Utils.getText("dimDispTrimCut"));
			} else {
				html.append(Utils.getText("dimDispCut")).append(i);
			}
			html.append("</font></th>");
			html.append("<td align='center'><font size='10'>").append(andata.getQta(i)).append("</font></td>");
			html.append("<td align='center'><font size='10'>").append(andata.getRip(i)).append("</font></td>");
			html.append("<td align='center'><font size='10'>").append(ritorno.getQta(i)).append("</font></td>");
			html.append("<td align='center'><font size='10'>").append(ritorno.getRip(i)).append("</font></td>");

		}
		html.append("</table>\n");
		html.append("</td>\n<td valign='top'>");
		// The diagram is always shown at 100x100 whatever its real size.
		html.append("<img width='100' height ='100' border='1' alt='Immagine tagli' src='" + nomePagina + "'>\n");
		html.append("</td></tr>\n</table>\n");
		return (html.toString());
	}

	/**
	 * Shows an error and returns false when no report box is ticked. Unticked boxes that were
	 * never added to the panel count as not selected.
	 */
	private boolean hasSelection(){
		if(!listCheck.isSelected() && !labelCheck.isSelected() && !prototypeCheck.isSelected() && !waterfallCheck.isSelected() && !sampleCheck.isSelected()){
			JOptionPane.showMessageDialog(this, "Prima di stampare selezionare un report", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
			return false; 
		}
		return true;
	}
	
	public final void printReport() {
		if(!hasSelection()){
			return;
		}
		// Compares the version strings as text, so "1.5.0_22" sorts below "1.6.0" and is rejected
		// before any file is written.
		int compare = System.getProperty("java.version").compareTo("1.6.0");

		if(compare < 0){
			JOptionPane.showMessageDialog(null, Utils.getText("jvmRel5"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		HtmlViewer_2 hv = new HtmlViewer_2(this);

		generateReportFiles(hv);

		// data 
		Date oggi = new Date();
		// Uses the short date pattern of the current UI language for the footer date.
		SimpleDateFormat rawFormat = (SimpleDateFormat)SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, new Locale(Utils.getCurrentLanguage()));
		String datePattern = rawFormat.toPattern();
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		MessageFormat headerFormat = null;
		// {0} is the MessageFormat slot for the first argument it is given. No header is passed.
		MessageFormat footerFormat = new MessageFormat("\nExample Corp    -    NSTLabelEditor    -   " + "\u00A9" + "  " + sdf.format(oggi) + "    -    p.{0}");

		System.gc();
		hv.printPages(selectedService, headerFormat, footerFormat);
		System.gc();
		setVisible(false);
	}

	/**
	 * Shows the page dialog for the selected service. The chosen format is written to standard
	 * output and is not stored in any field here.
	 */
	public final void pageSetup() {
		PrinterJob pjob = PrinterJob.getPrinterJob();
		try{
			pjob.setPrintService(selectedService);
			
			PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			PageFormat format = pjob.pageDialog(aset);
			if (format == null) {
				System.out.println("Cancelled");
			} else {
				Paper paper = format.getPaper();
				System.out.println("Paper size " + paper.getWidth() + " x " + paper.getHeight());
				System.out.println("Imageable size " 
						+ paper.getImageableWidth() + " x " + paper.getImageableHeight());
				System.out.println("Top left " 
						+ paper.getImageableX() + ":" + paper.getImageableY());
				Object[] attArray = aset.toArray();
				for (int i = 0; i < attArray.length; i++) {
					javax.print.attribute.Attribute att = (javax.print.attribute.Attribute)attArray[i];
					System.out.println("Attribute: " + att);
				}
			}
		}catch(PrinterException ex){
			ex.printStackTrace();
		}
		System.gc();
	}

	/**
	 * Builds the same pages as printing. The dialog hides after the preview only when the viewer
	 * reports getChiudibile() as true.
	 */
	public final void previewReport() {
		if(!hasSelection()){
			return;
		}
		
		HtmlViewer_2 hv = new HtmlViewer_2(this);

		generateReportFiles(hv);
		System.gc();
		hv.preview(Utils.getText("reportPrev"), selectedService);
		if (hv.getChiudibile()) {
			setVisible(false);
		}
		System.gc();
	}

	private void generateReportFiles(HtmlViewer_2 hv){
		ConfigManager cm = new ConfigManager(mainFrame);
		//create directory if does not exist;
		String prjectPrefix = cm.configDir + File.separator + "Reports" + File.separator;
		File prdir = new File(prjectPrefix);
		if(!prdir.exists()){
			prdir.mkdir();
		}
		// Pages are added in a fixed order: sample, label, label list, variable table, waterfall.
		// The file names are fixed, so each run overwrites the pages of the previous one.
		StringBuffer resutl;
		if (sampleCheck.isSelected()) {
			String nomePagina = prjectPrefix + "reportDimTagli.html";
			resutl = new StringBuffer("<html><head><title></title></head><body><font face='arial' size='-1'>\n");
			resutl.append(Utils.getText("reportHeaderTgl"));
			resutl.append(buildCuttingHtml(job.getCampionario(), prjectPrefix));
			resutl.append("</body></html>");
			// addPage runs only after the write succeeds. A write error skips this page but does
			// not affect the other reports.
			try (BufferedWriter out = new BufferedWriter(new FileWriter(nomePagina))) {
				out.write(resutl.toString());
				out.flush();
				out.close();
				hv.addPage(nomePagina, Utils.getText("reportSelectionDsp"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (labelCheck.isSelected()) {
			String nomePagina = prjectPrefix + "reportEtichetta.html";
			resutl = new StringBuffer("<html><head><title></title></head><body><font face='arial' size='-1'>\n");
			resutl.append(Utils.getText("reportHeaderEti"));
			resutl.append(buildLabelHtml(job.getEtichetta(), prjectPrefix));
			resutl.append("</font></body></html>");
			try (BufferedWriter out = new BufferedWriter(new FileWriter(nomePagina))) {
				out.write(resutl.toString());
				out.flush();
				out.close();
				hv.addPage(nomePagina, Utils.getText("reportSelectionLbl"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (prototypeCheck.isSelected()) {
			String nomePagina = prjectPrefix + "reportEtiVar.html";
			System.out.println("nomePagina=" + nomePagina);
			resutl = new StringBuffer("<html><head><title></title></head><body><font face='arial' size='-1'>\n");
			resutl.append(buildLabelListHtml(job, prjectPrefix));
			resutl.append("</font></body></html>");
			try (BufferedWriter out = new BufferedWriter(new FileWriter(nomePagina))) {
				out.write(resutl.toString());
				out.flush();
				out.close();
				hv.addPage(nomePagina, "Lista Etichette");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (listCheck.isSelected()) {
			String nomePagina = prjectPrefix + "reportList.html";
			resutl = new StringBuffer("<html><head><title></title></head><body><font face='arial' size='-1'>\n");
			resutl.append(Utils.getText("reportHeaderList"));
			resutl.append(buildListTableHtml(job.getListaCampiVariabili()));
			resutl.append("</font></body></html>");
			try (BufferedWriter out = new BufferedWriter(new FileWriter(nomePagina))) {
				out.write(resutl.toString());
				out.flush();
				out.close();
				hv.addPage(nomePagina, Utils.getText("reportSelectionLst"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (waterfallCheck.isSelected()) {
			String nomePagina = prjectPrefix + "reportWaterfall.html";
			resutl = new StringBuffer("<html><head><title></title></head><body><font face='arial' size='-1'>\n");
			resutl.append(Utils.getText("reportHeaderWaterfall"));
			
			LavoroTie2 tie2 = job.getLavoroTie2();
			resutl.append("<Table border=0><tr><th>").append(tie2.getNome()).append("</th></tr>");
			resutl.append("\n<tr><td>TipoLavoro</td><td>").append(tie2.getTipo()).append("</td></tr>");
			resutl.append("\n<tr><td>Temperatura</td><td>").append(tie2.getTemperartura()).append("</td></tr>");
			resutl.append("\n<tr><td>TempoDiPressione</td><td>").append(tie2.getPressione()).append("</td></tr>");
			resutl.append("\n<tr><td>PosizioneEtichettaA</td><td>").append(tie2.getPosEtiA()).append("</td></tr>");
			resutl.append("\n<tr><td>PosizioneEtichettaB</td><td>").append(tie2.getPosEtiB()).append("</td></tr>");
			Cascata cc = tie2.getCascataCorrente();
			resutl.append("\n<tr><td>NumeroColori</td><td>").append(cc.getNumColori()).append("</td></tr>");
			resutl.append("\n<tr><td>NumeroCascate</td><td>").append(cc.getNumCascate()).append("</td></tr>");
			resutl.append("\n<tr><td>TaglioAbilitato</td><td>").append(cc.isTaglioAbilitato()).append("</td></tr>");
			resutl.append("\n<tr><td>Misura</td><td>Misura</td><td>Risvolto</td></tr>");
			// Reads exactly three measure and turn-up entries, so both arrays of the current
			// cascade must hold at least three values.
			for(int i=0; i<3; i++){
				resutl.append("\n<tr><td>").append(i).append("</td><td>").append(cc.getMisure()[i]).append("</td><td>").append(cc.getRisvolti()[i]);
				resutl.append("</td></tr>");
			}
			resutl.append("</table>");
			resutl.append("</font></body></html>");
			try (BufferedWriter out = new BufferedWriter(new FileWriter(nomePagina))) {
				out.write(resutl.toString());
				out.flush();
				out.close();
				hv.addPage(nomePagina, Utils.getText("reportWaterfall"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public final void close(){
		setVisible(false);
	}

	public final void showHelp() {
		mainFrame.showHelpDialogWithAnchor("Tool", this, "#Report");
	}
	
	/**
	 * Cancelling the dialog, or having no JPEG-capable service, leaves the current printer
	 * unchanged.
	 */
	public final void choosePrinter() {
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		DocFlavor flavor = DocFlavor.INPUT_STREAM.JPEG;
		PrintService[] prntSrvs = PrintServiceLookup.lookupPrintServices(flavor, null);
		PrintService service = null;
		if(prntSrvs.length >0){
			service = ServiceUI.printDialog(null, 50, 50, prntSrvs, selectedService, null, pras);
		}
		if (service == null) {
			return;
		}
		selectedService = service;
		// Stores the name rather than the service object, so the next dialog finds this printer
		// again by name in its constructor and combo box.
		mainFrame.config.setPrintServiceName(selectedService.getName());
	}
}

/*
 * Provides an internal window where the user writes a JavaScript program that drives label
 * printing, loads it from and saves it to a .js file, and runs it. The editor starts from a
 * template whose run() function contains five marker lines: printer, label, work, list and issue
 * areas. Each Edit-menu wizard asks for values through dialogs, then inserts generated code either
 * just before one of the markers or just before the closing brace that follows the issue marker.
 * Three counters (labels, printers, lists) number the generated variables: the wizards read them
 * to bound choices and raise them on each insert, opening a file rebuilds them from its text, and
 * "new" resets them. Running appends a footer that defines script(), evaluates the whole text with
 * the JavaScript engine after binding host objects, and sends System.out and System.err into the
 * message area while script() executes.
 */
package garrelia;

import HtmlViewer.HtmlViewer_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.text.Caret;

public class ScriptingFrame extends JInternalFrame
{
	private BorderLayout layout = new BorderLayout();
	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu();
	private JMenuItem openMenuItem = new JMenuItem();
	private JMenuItem saveMenuItem = new JMenuItem();
	private JMenuItem saveAsMenuItem = new JMenuItem();
	private JMenu editMenu = new JMenu();
	private JMenuItem editLabelMenuItem = new JMenuItem();
	private JMenuItem editPrinterMenuItem = new JMenuItem();
	private JMenu executeMenu = new JMenu();
	private JMenuItem runMenuItem = new JMenuItem();
	private JScrollPane editorScrollPane = new JScrollPane();
	private JTextArea scriptTextArea = new JTextArea();
	/**
	 * Number of File.loadJob declarations inserted so far. The label wizard raises it before
	 * building the variable name, so suffixes start at 1, and askNumber uses it as the highest
	 * label the print wizards accept.
	 */
	private int labelCounter = 0;
	/**
	 * Number of Printers.get declarations, kept the same way as labelCounter and used as the upper
	 * bound when a print wizard asks for a printer.
	 */
	private int printerCounter = 0;
	/**
	 * Number of list arrays declared by the variable-print wizards. It numbers each new list
	 * variable.
	 */
	private int listCounter = 0;
	/**
	 * The wizards find their insertion points with indexOf on these marker texts, so a marker the
	 * user deletes from the script leaves the wizards that depend on it without an anchor.
	 */
	private String printerAreaText = Utils.getText("scriptPrtArea");
	private String labelAreaText = Utils.getText("scriptLblArea");
	private String workAreaText = Utils.getText("scriptWrkArea");
	private String listAreaText = Utils.getText("scriptLstArea");
	private String issueAreaText = Utils.getText("scriptIssueArea");

	/**
	 * Both texts are placed inside double-quoted JavaScript string literals in the footer and
	 * printed on success or in its catch block.
	 */
	private String errorMessageText = Utils.getText("scriptErrorMessage");
	private String okMessageText = Utils.getText("scriptOKMessage");

	private String initialScript = "";
	/**
	 * Appended to the editor text only at evaluation time, so it never appears in the editor or in
	 * saved files.
	 */
	private String scriptFooter = "";
	private MainFrame owner;
	private Config config;
	private ExtensionFileFilter3 fileFilter = new ExtensionFileFilter3("js","JavaScript");
	/**
	 * An empty value means no file has been chosen yet, which makes save go through the save-as
	 * dialog first.
	 */
	private String currentFile = "";
	private JMenuItem newMenuItem = new JMenuItem();
	/**
	 * Receives everything the script prints, because runScript redirects System.out and System.err
	 * into it during a run.
	 */
	public JTextArea outputArea = new JTextArea(80,80);
	private JScrollPane outputScrollPane = new JScrollPane();
	private TitledBorder msgBorder = new TitledBorder("");
    private TitledBorder srcBorder = new TitledBorder("");
	private JMenuItem closeMenuItem = new JMenuItem();
	private JMenuItem cycleMenuItem = new JMenuItem();
	private JMenuItem clearMessagesMenuItem = new JMenuItem();
	private JMenu helpMenu = new JMenu();
	private JMenuItem instructionsMenuItem = new JMenuItem();
	private JMenuItem printEtiMenuItem = new JMenuItem();
	private JMenuItem printEtiVarMenuItem = new JMenuItem();
	private JMenuItem printNstMenuItem = new JMenuItem();
	private JMenuItem printNstVarMenuItem = new JMenuItem();

	private JToolBar toolBar = new JToolBar();
	private JButton openButton = new JButton();
	private JButton saveButton = new JButton();
	private JButton saveAsButton = new JButton();
	private JButton newButton = new JButton();
	private JButton playButton = new JButton();

	private ImageIcon openIcon = Utils.createImageIcon("images/Open16.png");
	private ImageIcon playIcon = Utils.createImageIcon("images/Play16.png");
	private ImageIcon saveIcon = Utils.createImageIcon("images/Save16.png");
	private ImageIcon saveAsIcon = Utils.createImageIcon("images/SaveAs16.png");
	private ImageIcon newIcon = Utils.createImageIcon("images/New16.png");
	private ImageIcon helpIcon = Utils.createImageIcon("images/Help16.png");
	{
		Utils.createImageIcon("images/TipOfTheDay16.png");
	}
	/**
	 * Created on the first help request and reused afterwards.
	 */
	private HtmlViewer_2 helpViewer = null;

    //Construct the frame
	public ScriptingFrame()
	{
	}

    //Construct the frame
	public ScriptingFrame(String title, MainFrame owner)
	{
		// The markers appear inside run() in the order printer, label, work, list, issue, each
		// followed by newlines, so every wizard insert lands inside the body of run() before the
		// closing brace.
		initialScript =
			"/* *************************************\n" +
			" * NSTLabelEditorScript            \n" +
			" * per NSTLabelEditor ver.: "+ owner.appInfo.getVersion() + "\n" +
			" ***************************************/" +
			"\n\nfunction run() {\n" +
			printerAreaText + "\n\n" +
			labelAreaText + "\n\n" +
			workAreaText + "\n" +
			listAreaText + "\n\n" +
			issueAreaText + "\n\n" +
			"}\n\n";
		// script() prints the start time, calls run(), then prints the end time and the OK text. A
		// JavaScript error thrown inside run() is caught here and printed as the error text plus
		// the error's name and message, so it reaches the message area as output rather than as a
		// ScriptException from invokeFunction.
		scriptFooter =
			"\nfunction script() {\n" +
			"\ttry{\n"+
			"\t\tvar startTime = new Date();\n"+
			"\t\tprint(\"start: \"+startTime.getHours()+\":\"+startTime.getMinutes()+\":\"+startTime.getSeconds()+\"\\n\");\n"+
			"\t\trun();\n"+
			"\t\tvar endTime = new Date();\n"+
			"\t\tprint(\"end:   \"+endTime.getHours()+\":\"+endTime.getMinutes()+\":\"+endTime.getSeconds()+\"\\n\");\n"+
			"\t\tprint(\"" + okMessageText + "\\n\");\n"+
			"\t} catch (e) {\n"+
			"\t\tvar endTime = new Date();\n"+
		  "\t\tprint(\"finish:\"+endTime.getHours()+\":\"+endTime.getMinutes()+\":\"+endTime.getSeconds()+\"\\n\");\n"+
			"\t\tprint(\"" + errorMessageText + "\\n\"+e.name+\"\\n\"+e.message);\n"+
			"\t}\n"+
			"}\n\n";

		// The owner's config is needed later by the printer dialog, the file dialogs and runScript
		// for the installed-printer list.
		this.owner = owner;
		this.setResizable(true);
		config = owner.config;

		// crea il gestore degli script
		ScriptEngineManager manager = new ScriptEngineManager();
		// cerca i motori di scripting installati
		List<ScriptEngineFactory> factories = manager.getEngineFactories();
		// visulizza i motori di scripting individuati
		for (ScriptEngineFactory factory: factories)
			System.out.println("motori:"+factory.getEngineName());

		// If jbInit throws, the stack trace is printed and the frame stays partly built, and
		// setTitle is skipped.
		try {
			jbInit();
			setTitle(title);
		}
		catch(Exception e) {
		  e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception {
		msgBorder = new TitledBorder(
            BorderFactory.createLineBorder(new Color(153, 153, 153), 2),
            Utils.getText("scriptMsg"));
	    srcBorder = new TitledBorder(
            BorderFactory.createLineBorder(new Color(153, 153, 153), 2),
            Utils.getText("scriptSrc"));

		this.getContentPane().setLayout(layout);
		this.setJMenuBar(menuBar);
		fileMenu.setText(Utils.getText("menuFile"));
		newMenuItem.setText(Utils.getText("scriptNew"));
		newMenuItem.setIcon(newIcon);
		newMenuItem.addActionListener(new NewMenuListener(this));
		openMenuItem.setText(Utils.getText("scriptOpen"));
		openMenuItem.setIcon(openIcon);
		openMenuItem.addActionListener(new OpenActionListener(this));
		saveMenuItem.setText(Utils.getText("scriptSave"));
		saveMenuItem.setIcon(saveIcon);
		saveMenuItem.addActionListener(new SaveActionListener(this));
		saveAsMenuItem.setText(Utils.getText("scriptSaveAs"));
		saveAsMenuItem.setIcon(saveAsIcon);
		saveAsMenuItem.addActionListener(new SaveAsMenuListener(this));
		editMenu.setText(Utils.getText("scriptEdit"));
		editLabelMenuItem.setText(Utils.getText("scriptEditLabel"));
		editLabelMenuItem.addActionListener(new EtichettaActionListener(this));
		editPrinterMenuItem.setToolTipText("");
		editPrinterMenuItem.setText(Utils.getText("scriptEditPrinter"));
		editPrinterMenuItem.addActionListener(new ChosePrinterActionListener(this));
		executeMenu.setText(Utils.getText("scriptExe"));
		runMenuItem.setText(Utils.getText("scriptRun"));
		runMenuItem.setIcon(playIcon);
		runMenuItem.addActionListener(new StartScriptActionListener(this));
		// Generated lines begin with a tab, which a tab size of 2 shows two columns wide.
		scriptTextArea.setFont(new java.awt.Font("Monospaced", 0, 13));
		scriptTextArea.setTabSize(2);
		scriptTextArea.addCaretListener(new TextAreaCaretListener(this));
		// The template is in place before any wizard can run, so the markers exist for the first
		// insert.
		scriptTextArea.setText(initialScript);
    editorScrollPane.setBorder(srcBorder);
		editorScrollPane.setPreferredSize(new Dimension(480, 260));
		outputArea.setFont(new java.awt.Font("Monospaced", 0, 11));
		// Only the redirected script output and error messages write here.
		outputArea.setEditable(false);
		outputArea.setLineWrap(true);
    outputScrollPane.setBorder(msgBorder);
		outputScrollPane.setPreferredSize(new Dimension(480, 90));
		closeMenuItem.setText(Utils.getText("scriptClose"));
		closeMenuItem.setIcon(Utils.createImageIcon("images/Exit.png"));
		closeMenuItem.addActionListener(new CloseActionListener(this));
		clearMessagesMenuItem.setText(Utils.getText("scriptEditClearMsg"));
		clearMessagesMenuItem.addActionListener(new ClearMessagesListener(this));
		helpMenu.setText(Utils.getText("menuHelp"));
		instructionsMenuItem.setText(Utils.getText("menuInstruction"));
		instructionsMenuItem.setIcon(helpIcon);
		instructionsMenuItem.addActionListener(new HelpMenuListener(this));
		printEtiMenuItem.setText(Utils.getText("scriptEditPrintEti"));
		printEtiMenuItem.addActionListener(new PrintLabelMenuListener(this));
		printEtiVarMenuItem.setText(Utils.getText("scriptEditPrintEtiVar"));
		printEtiVarMenuItem.addActionListener(new PrintVariableLabelMenuListener(this));
		printNstMenuItem.setText(Utils.getText("scriptEditPrintNst"));
		printNstMenuItem.addActionListener(new PrintNstMenuListener(this));
		printNstVarMenuItem.setText(Utils.getText("scriptEditPrintNstVar"));
		printNstVarMenuItem.addActionListener(new PrintNstVariableMenuListener(this));
		newButton.addActionListener(new ScriptingNewButtonListener(this));
		openButton.addActionListener(new ScriptingOpenButtonListener(this));
		saveButton.addActionListener(new ScriptingSaveButtonListener(this));
		saveAsButton.addActionListener(new SaveAsActionListener(this));
		playButton.addActionListener(new PlayActionListener(this));
		cycleMenuItem.setText(Utils.getText("scriptEditCycle"));
		cycleMenuItem.addActionListener(new ForActionListener(this));
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(executeMenu);
		menuBar.add(helpMenu);
		fileMenu.add(newMenuItem);
		fileMenu.add(openMenuItem);
		fileMenu.add(saveMenuItem);
		fileMenu.add(saveAsMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(closeMenuItem);
		editMenu.add(editPrinterMenuItem);
		editMenu.add(editLabelMenuItem);
		editMenu.addSeparator();
		editMenu.add(printEtiMenuItem);
		editMenu.add(printEtiVarMenuItem);
		editMenu.add(printNstMenuItem);
		editMenu.add(printNstVarMenuItem);
		editMenu.add(cycleMenuItem);
		editMenu.addSeparator();
		editMenu.add(clearMessagesMenuItem);
		executeMenu.add(runMenuItem);
		outputScrollPane.getViewport().add(outputArea, null);
		LineNumberView lineNumberView = new LineNumberView(scriptTextArea);
		editorScrollPane.setRowHeaderView(lineNumberView);
		editorScrollPane.getViewport().add(scriptTextArea, null);
		helpMenu.add(instructionsMenuItem);
		newButton.setIcon(newIcon);
		openButton.setIcon(openIcon);
		saveButton.setIcon(saveIcon);
		saveAsButton.setIcon(saveAsIcon);
		playButton.setIcon(playIcon);
		newButton.setToolTipText("New script");
		openButton.setToolTipText(Utils.getText("scriptOpen"));
		saveButton.setToolTipText(Utils.getText("scriptSave"));
		saveAsButton.setToolTipText(Utils.getText("scriptSaveAs"));
		playButton.setToolTipText(Utils.getText("scriptRun"));
		toolBar.add(newButton);
		toolBar.add(openButton);
		toolBar.add(saveButton);
		toolBar.add(saveAsButton);
		toolBar.add(playButton);
		// BorderLayout gives the center, and so the editor, all the extra space when the frame
		// grows; the toolbar and message pane keep their preferred heights.
		this.getContentPane().add(toolBar, BorderLayout.NORTH);
		this.getContentPane().add(outputScrollPane, BorderLayout.SOUTH);
		this.getContentPane().add(editorScrollPane, BorderLayout.CENTER);

		// icona della finestra
		setFrameIcon(Utils.createImageIcon("images/script.png"));

		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		this.setClosable(true);

		this.addInternalFrameListener(new FrameClosingAdapter(this));
	}

	/**
	 * Shows a printer chooser and, on confirmation, declares the next printer variable. The
	 * confirmed flag is read right after setVisible, which works because the dialog has returned
	 * by then. The 300x200 dialog is centered on the frame: a frame at (100,50) of size 600x400
	 * puts it at (100+300-150, 50+200-100) = (250,150).
	 */
	public void jMenuItemChosePrinter_actionPerformed() {
		PrinterSelectDialog printerSelectDialog = new PrinterSelectDialog(this.owner, Utils.getText("choosePrinterToUse"),true, config);
		Dimension dlgSize = this.getSize();
		Point frmLoc = this.getLocation();
		Point loc = new Point(frmLoc.x + (dlgSize.width / 2) -150, frmLoc.y + (dlgSize.height / 2) - 100);
		printerSelectDialog.setSize(new Dimension(300,200));
		printerSelectDialog.setLocation(loc);
	    printerSelectDialog.okButton.setEnabled(true);
		printerSelectDialog.setVisible(true);
		if (printerSelectDialog.confirmed)
		{
			// Raised before use, so the first printer variable gets suffix 1.
			printerCounter += 1;
			String scriptText = scriptTextArea.getText();
			// One character before the label marker is the second of the two newlines that follow
			// the printer marker. The declaration, which ends in its own newline, goes between
			// them, so successive printers stack in order above the blank line.
			int caretPosition = scriptText.indexOf(labelAreaText) -1;
			String declaration = "\tvar "+Utils.getText("scriptPrinter")+printerCounter+"=Printers.get("+printerSelectDialog. getSelectedPrinterIndex() +");\n";
			scriptTextArea.insert(declaration, caretPosition);
			// Leaves the caret right after the inserted line.
			scriptTextArea.setCaretPosition(caretPosition + declaration.length());
		}

	}
	/**
	 * Returns -1 when size is 0, meaning there is nothing to choose, or when the dialog is
	 * cancelled. It returns 1 without asking when size is 1. Otherwise it prompts until the answer
	 * is in 1..size; the prompt is message followed by size and "):". For example, with size 3 the
	 * answers "abc" and "5" both prompt again, and "2" returns 2.
	 */
	private static int askNumber(String message, int size, int defValue)
	{
		if (size == 0) return -1;
		int index = size;
		if (size > 1) {
			do {
				try {
					String answer = JOptionPane.showInputDialog(message+size+"):", ""+defValue);
					if (answer == null) return -1;
					index = Integer.parseInt(answer);
				} catch (Exception e) {
					index = -1;
				}
			} while (index <= 0 || index > size);
		}
		return index;
	}

	// stampa un'etichetta
	public void jMenuItemStampaEti_actionPerformed() {
		int printerIndex, labelIndex, volume;
		// Each prompt aborts the wizard without touching the text on -1, so a print call can only
		// be generated once at least one printer and one label have been declared.
		if ((printerIndex= askNumber(Utils.getText("scriptChoosePrt"),printerCounter,1))<0)
			return;
		if ((labelIndex= askNumber(Utils.getText("scriptChooseLbl"),labelCounter,1))<0)
			return;
		// Passing 9999 as size limits the copy count to 1..9999, with 1 as the default.
		if ((volume= askNumber(Utils.getText("scriptLblVolume"),9999,1))<0)
			return;

		if (printerIndex >= 0) {
			String scriptText = scriptTextArea.getText();
			// The call goes one character before the first "}" after the issue marker. In the
			// template that is the second of the two newlines before run()'s closing brace, so
			// calls are appended in the order they are created.
			int issueAreaTextPosition = scriptText.indexOf(issueAreaText);
			int caretPosition = scriptText.indexOf("}", issueAreaTextPosition) - 1;
			// The generated call names the label and printer variables using the same localized
			// prefixes the declaration wizards use, followed by the chosen numbers.
			String declaration = "\tPrintJob.print( "+
				Utils.getText("scriptJob")+labelIndex +" , "+
				Utils.getText("scriptPrinter")+printerIndex +" ,"+volume+");\n";
			scriptTextArea.insert(declaration, caretPosition);
			scriptTextArea.setCaretPosition(caretPosition + declaration.length());
		}
	}

	// stampa un'etichetta su nastro
	public void jMenuItemStampaNst_actionPerformed() {
		// Generates a tape print call. It adds lead and trailing tape lengths, each limited to
		// 1..300 with default 50, passed after the copy count in the order volume, lead, trail.
		int printerIndex, labelIndex, volume, tapeAnt, tapePost;
		if ((printerIndex= askNumber(Utils.getText("scriptChoosePrt"),printerCounter,1))<0)
			return;
		if ((labelIndex= askNumber(Utils.getText("scriptChooseLbl"),labelCounter,1))<0)
			return;
		if ((tapeAnt= askNumber(Utils.getText("printTapeAnt"),300,50))<0)
			return;
		if ((tapePost= askNumber(Utils.getText("printTapePost"),300,50))<0)
			return;
		if ((volume= askNumber(Utils.getText("scriptLblVolume"),9999,1))<0)
			return;

		if (printerIndex >= 0) {
			String scriptText = scriptTextArea.getText();
			int issueAreaTextPosition = scriptText.indexOf(issueAreaText);
			int caretPosition = scriptText.indexOf("}", issueAreaTextPosition) - 1;
			String declaration = "\tPrintJob.printTape( "+
				Utils.getText("scriptJob")+labelIndex +" , "+
				Utils.getText("scriptPrinter")+printerIndex +" ,"+volume+","+tapeAnt+","+tapePost+");\n";
			scriptTextArea.insert(declaration, caretPosition);
			scriptTextArea.setCaretPosition(caretPosition + declaration.length());
		}
	}


	// stampa una variabile
	public void jMenuItemStampaEtiVar_actionPerformed() {
		// Generates a list of variants and a printList call that prints the chosen label once for
		// each element of that list.
		int printerIndex, labelIndex;
		if ((printerIndex= askNumber(Utils.getText("scriptChoosePrt"),printerCounter,1))<0)
			return;
		if ((labelIndex= askNumber(Utils.getText("scriptChooseLbl"),labelCounter,1))<0)
			return;

		// A cancelled dialog returns null, which fails to parse and prompts again like any other
		// non-numeric text. A typed -1 also prompts again, while any other integer is accepted as
		// it is.
		int printCount=0;
		do {
			try {
				String answer = JOptionPane.showInputDialog(Utils.getText("printUnionNumEtiXVar"), "1");
				printCount = Integer.parseInt(answer);
			} catch (Exception e) {
				printCount=-1;
			}
		} while (printCount == -1);

		int n = JOptionPane.showConfirmDialog(
			null,
			Utils.getText("scriptChooseCollate"),
			Utils.getText("scriptChooseCollateTitle"),
			JOptionPane.YES_NO_OPTION);
		// Closing the dialog aborts without changes.
		if (n == JOptionPane.CLOSED_OPTION)
			return;
		// YES_OPTION is 0 and NO_OPTION is 1, so Yes picks "true" and No picks "false" as the
		// collate argument.
		String[] options = {"true","false"};
		String collate = options[n];

		ListaCampiVariabili listaCampiVariabili = new ListaCampiVariabili();
		String[] selectedVariants;
		String variantsSpecs = JOptionPane.showInputDialog(Utils.getText("printUnionSelectVariants")+"\n"+Utils.getText("printUnionSelectVariantsTooltipEx"));
		// The returned strings are written unquoted as the array elements, so each must already be
		// valid JavaScript.
		selectedVariants = listaCampiVariabili.calcolaVariantiSelezionate(variantsSpecs,999);

		StringBuffer outSb = new StringBuffer();
		// Raised first; for example, the third list becomes the list prefix followed by 3.
		listCounter += 1;
		outSb.append("\tvar "+Utils.getText("scriptList")+listCounter+" = [");
		for (int i=0; i<selectedVariants.length; i++) {
			if (i!=0) outSb.append(",");
			outSb.append(selectedVariants[i]);
		}
		outSb.append("];\n");
		String scriptText = scriptTextArea.getText();
		int issueAreaTextPosition = scriptText.indexOf(issueAreaText);
		// The list marker is followed by two newlines and then the issue marker, so one character
		// before the issue marker places the array between those newlines, after any earlier
		// lists.
		int caretPosition = issueAreaTextPosition - 1;
		scriptTextArea.insert(outSb.toString(), caretPosition);

		// The text is read again because the insert shifted every offset after it; the call then
		// goes before run()'s closing brace, as in the single-label wizard.
		scriptText = scriptTextArea.getText();
		issueAreaTextPosition = scriptText.indexOf(issueAreaText);
		int declarationPosition = issueAreaTextPosition - 1;
		declarationPosition = scriptText.indexOf("}", declarationPosition) - 1;
		String declaration =
			"\tPrintJob.printList( "+
			Utils.getText("scriptJob")+labelIndex +" , "+
			Utils.getText("scriptPrinter")+printerIndex +" , "+printCount+","+
			Utils.getText("scriptList")+listCounter+" , "+collate+");\n";
		scriptTextArea.insert(declaration, declarationPosition);
		// The caret ends after the array declaration, not after the call.
		scriptTextArea.setCaretPosition(caretPosition + (outSb.length()));
	}

	// stampa una variabile su nastro
	public void jMenuItemStampaNstVar_actionPerformed() {
		// Same flow as the variable label wizard, with lead and trailing tape lengths in 1..300
		// asked first and printTapeList taking count, lead, trail, list and collate in that order.
		int printerIndex, labelIndex, tapeAnt, tapePost;
		if ((printerIndex= askNumber(Utils.getText("scriptChoosePrt"),printerCounter,1))<0)
			return;
		if ((labelIndex= askNumber(Utils.getText("scriptChooseLbl"),labelCounter,1))<0)
			return;
		if ((tapeAnt= askNumber(Utils.getText("printTapeAnt"),300,50))<0)
			return;
		if ((tapePost= askNumber(Utils.getText("printTapePost"),300,50))<0)
			return;

		int printCount=0;
		do {
			try {
				String answer = JOptionPane.showInputDialog(Utils.getText("printUnionNumEtiXVar"), "1");
				printCount = Integer.parseInt(answer);
			} catch (Exception e) {
				printCount=-1;
			}
		} while (printCount == -1);

		int n = JOptionPane.showConfirmDialog(
			null,
			Utils.getText("scriptChooseCollate"),
			Utils.getText("scriptChooseCollateTitle"),
			JOptionPane.YES_NO_OPTION);
		if (n == JOptionPane.CLOSED_OPTION)
			return;
		String[] options = {"true","false"};
		String collate = options[n];

		ListaCampiVariabili listaCampiVariabili = new ListaCampiVariabili();
		String[] selectedVariants;
		String variantsSpecs = JOptionPane.showInputDialog(Utils.getText("printUnionSelectVariants")+"\n"+Utils.getText("printUnionSelectVariantsTooltipEx"));
		selectedVariants = listaCampiVariabili.calcolaVariantiSelezionate(variantsSpecs,999);

		StringBuffer outSb = new StringBuffer();
		listCounter += 1;
		outSb.append("\tvar "+Utils.getText("scriptList")+listCounter+" = [");
		for (int i=0; i<selectedVariants.length; i++) {
			if (i!=0) outSb.append(",");
			outSb.append(selectedVariants[i]);
		}
		outSb.append("];\n");
		String scriptText = scriptTextArea.getText();
		int issueAreaTextPosition = scriptText.indexOf(issueAreaText);
		int caretPosition = issueAreaTextPosition - 1;
		scriptTextArea.insert(outSb.toString(), caretPosition);

		scriptText = scriptTextArea.getText();
		issueAreaTextPosition = scriptText.indexOf(issueAreaText);
		int declarationPosition = issueAreaTextPosition - 1;
		declarationPosition = scriptText.indexOf("}", declarationPosition) - 1;
		String declaration =
			"\tPrintJob.printTapeList( "+
			Utils.getText("scriptJob")+labelIndex +" , "+
			Utils.getText("scriptPrinter")+printerIndex +" , "+printCount+" , "+tapeAnt+" , "+tapePost+" , "+
			Utils.getText("scriptList")+listCounter+" , "+collate+");\n";
		scriptTextArea.insert(declaration, declarationPosition);
		scriptTextArea.setCaretPosition(caretPosition + (outSb.length()));
	}



	/**
	 * Only hides the frame, whereas the Close menu item also disposes it.
	 */
	public void jButtonClose_actionPerformed() {
		this.setVisible(false);
	}

	// aggiunge un'etichetta all'area di lavoro
	public void jMenuItemEtichetta_actionPerformed() {
		// The dialog starts in the configured label directory, or in the default directory a new
		// JFileChooser reports when none is configured.
		ExtensionFileFilter3 labelFilter = new ExtensionFileFilter3("nst");
		labelFilter.setDescription(Utils.getText("fileNst"));
	  FileDialog fileDialog = new FileDialog(owner);
		if (config.getDirectoryCorrenteEtichetta().equals("")) {
			JFileChooser fileChooser = new JFileChooser();
			fileDialog.setDirectory(fileChooser.getCurrentDirectory().getPath());
		} else
			fileDialog.setDirectory(config.getDirectoryCorrenteEtichetta());
		fileDialog.setMode(FileDialog.LOAD);
		fileDialog.setFilenameFilter(labelFilter);
		fileDialog.setVisible(true);
		// A null file name means the dialog was cancelled; the counter stays unchanged.
		if (fileDialog.getFile() == null)
			return;
		labelCounter += 1;
		String label = fileDialog.getDirectory() + fileDialog.getFile();
		// Backslashes are doubled so the path survives inside a JavaScript string literal:
		// C:\lbl\a.nst is written as C:\\lbl\\a.nst, which the engine reads back as the original
		// path.
		label = label.replace("\\","\\\\");
		String declaration = "\tvar "+Utils.getText("scriptJob")+labelCounter+"=File.loadJob(\""+label+"\");\n";
		String scriptText = scriptTextArea.getText();
		// One character before the work marker is the second newline after the label marker, so
		// label declarations stack below it in order.
		int lavoroAreaTextPosition = scriptText.indexOf(workAreaText);
		int caretPosition = lavoroAreaTextPosition - 1;
		scriptTextArea.insert(declaration, caretPosition);
		scriptTextArea.setCaretPosition(caretPosition + declaration.length());
	}

	// carica uno script da file
	public void jMenuItemOpen_actionPerformed() {
	  // Uses the same starting directory rule as the label wizard and filters for the js
	  // extension.
	  FileDialog fileDialog = new FileDialog(owner);
		if (config.getDirectoryCorrenteEtichetta().equals("")) {
			JFileChooser fileChooser = new JFileChooser();
			fileDialog.setDirectory(fileChooser.getCurrentDirectory().getPath());
		} else
			fileDialog.setDirectory(config.getDirectoryCorrenteEtichetta());
		fileDialog.setMode(FileDialog.LOAD);
		fileDialog.setFilenameFilter(fileFilter);
		fileDialog.setVisible(true);
		if (fileDialog.getFile() == null)
			return;
		// currentFile changes before the read, so it points at the new file even if the read
		// fails.
		currentFile = fileDialog.getDirectory() + fileDialog.getFile();
		// The path returned by addExtension replaces the chosen name and is the file that is read.
		currentFile = fileFilter.addExtension(currentFile);
   StringBuffer yourBuffer = new StringBuffer();
		try {
			FileInputStream fin = new FileInputStream(currentFile);
			// The bytes are collected and decoded with the platform default charset, the same one
			// used when saving, so multi-byte characters are read back intact.
			try {
				yourBuffer.append(new String(fin.readAllBytes()));
			} finally {
				fin.close();
			}
			String script = yourBuffer.toString();
			// The counters are rebuilt by counting the declarations the wizards write:
			// "=File.loadJob(" for a label, " = [" for a list and "=Printers.get(" for a printer.
			// For example, two File.loadJob lines and one
			// Printers.get line give labelCounter 2 and printerCounter 1. split drops trailing
			// empty strings, so an occurrence at the very end of the text is not counted.
			int n = script.split("=File\\.loadJob\\(").length-1; // conta il numero di load di un file
			labelCounter = n;
			n = script.split(" = \\[").length-1; // conta il numero di liste
			listCounter = n;
			n = script.split("=Printers\\.get\\(").length-1; // conta il numero di get di una stampante
			printerCounter = n;
			// The editor text is replaced only after a successful read. On an error the message
			// goes to the output area and the old text stays.
			scriptTextArea.setText(script);
		} catch (FileNotFoundException fileNotFoundException) {
			outputArea.append(fileNotFoundException.getMessage());
		} catch (IOException iOException) {
			outputArea.append(iOException.getMessage());
		}
		// Set to the chosen name even when reading failed.
		setTitle(fileDialog.getFile());
	}

	// salva lo script nel file corrente
	public void jMenuItemSave_actionPerformed() {
	  //salva il contenuto dell'area di lavoro su file di testo
	  FileOutputStream fout;
		if (currentFile.equals("")) { // se non esiste un nome file o un nome path ...
			jMenuItemSaveAs_actionPerformed(); // visualizza la dialogbox per chiedere nome e percorso
			if(currentFile.equals(""))
				return;
		}
		try {
			// Creates the file or truncates an existing one.
			fout = new FileOutputStream(currentFile);
			fout.write(scriptTextArea.getText().getBytes());
			fout.close();
		} catch (FileNotFoundException fileNotFoundException) {
			outputArea.append(fileNotFoundException.getMessage());
		} catch (IOException iOException) {
			outputArea.append(iOException.getMessage());
		}
	}

	// salva lo stato lavoro in un nuovo file
	public void jMenuItemSaveAs_actionPerformed() {
	  FileDialog fileDialog = new FileDialog(owner);
		if (config.getDirectoryCorrenteEtichetta().equals("")) {
			JFileChooser fileChooser = new JFileChooser();
			fileDialog.setDirectory(fileChooser.getCurrentDirectory().getPath());
		} else
			fileDialog.setDirectory(config.getDirectoryCorrenteEtichetta());
		fileDialog.setMode(FileDialog.SAVE);
		fileDialog.setFilenameFilter(fileFilter);
		fileDialog.setVisible(true);
		if (fileDialog.getFile() == null)
			return;
		// è stato selezionato un nuovo nome
		String scriptFileName = fileDialog.getDirectory() + fileDialog.getFile();
		// The path returned by addExtension is the name used for saving from now on.
		currentFile = fileFilter.addExtension(scriptFileName);
		jMenuItemSave_actionPerformed(); // invoca il salvataggio dell'intero stato
	  setTitle(fileDialog.getFile());
	}

	// inizia l'esecuzione dello script
	public void jMenuItemStartScript_actionPerformed() {
		// In free mode running is refused with an information dialog and the script is not
		// evaluated.
		if (owner.isFreeMode()) { // check for FreeVer
			JOptionPane.showMessageDialog(owner, Utils.getText("wrongVerStp"),Utils.getText("info"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		runScript();
	}

	// the run the check above lets through
	final void runScript() {
		// The host objects are created fresh for each run and bound below under the names
		// Printers, File, Utils, PrintLabel, PrintVarLabel and PrintJob, which the generated code
		// calls.
		EmptyPrintConfig printLabel = new EmptyPrintConfig(this.owner);
		EmptyScriptingConfig printVarLabel = new EmptyScriptingConfig(this.owner, this);
		ScriptPrintJob printJob = new ScriptPrintJob(this.owner, this);
		ScriptingLabelFileManager scriptFile = new ScriptingLabelFileManager();
		FormFeedThread  utils = new FormFeedThread();
		// Clears the results of the previous run.
		outputArea.setText("");
		outputArea.repaint();
		// output dello script sulla jTextArea
		PrintStream ps = new PrintStream(new TextAreaOutputStream(outputArea));
		// The original streams are kept so the finally block can put them back even when
		// evaluation throws, so the application's own later output returns to the console.
		PrintStream saveOut = System.out;
		PrintStream saveErr = System.err;
		try {
	    String script = scriptTextArea.getText();
	    System.setOut(ps);
	    System.setErr(ps);

		  // crea il gestore degli script
		  ScriptEngineManager manager = new ScriptEngineManager();
		  ScriptEngine javaScriptEngine = manager.getEngineByName("JavaScript");
			// carica il riferimento alle stampanti installate
			javaScriptEngine.put("Printers",this.config.getStampantiInstallate());
			// dichiara l'oggetto di gestione files
			javaScriptEngine.put("File", scriptFile); // crea l'oggetto Files in modalità file
			javaScriptEngine.put("Utils", utils);
			javaScriptEngine.put("PrintLabel", printLabel); // per stampe su EMP
		  javaScriptEngine.put("PrintVarLabel", printVarLabel); // per stampe su EMP
		  javaScriptEngine.put("PrintJob", printJob);
		  // Evaluating defines run() and script() and runs any top-level statements.
		  // invokeFunction then calls script(), which calls run(). The extra argument is ignored
		  // because script() declares no parameters.
		  javaScriptEngine.eval(script + scriptFooter);
		  Invocable invocableEngine = (Invocable) javaScriptEngine;
		  Object o = new Object(); // parametro formale
		  // invoca la funzione
		  invocableEngine.invokeFunction("script", o);
		  // Flushing before the finally block restores the streams makes sure buffered text
		  // reaches the area.
		  System.out.flush();
		  System.err.flush();
		  ps.flush();
		} catch (ScriptException scriptException) {
			outputArea.append(scriptException.getMessage());
		} catch (NoSuchMethodException noSuchMethodException) {
			outputArea.append(noSuchMethodException.getMessage());
		} finally {
		  System.setOut(saveOut);
		  System.setErr(saveErr);
		  ps.close();
		}
		outputArea.invalidate();
		outputScrollPane.invalidate();
		outputArea.repaint();
		outputScrollPane.repaint();
	}

	// azzera l'area di lavoro e le etichette
	public void jMenuItemNuovo_actionPerformed() {
		// Resets the editor to the template, clears messages, forgets the file name and zeros all
		// three counters. The title is left unchanged.
		scriptTextArea.setText(initialScript);
		outputArea.setText("");
		currentFile = "";
		listCounter = labelCounter = printerCounter = 0;
	}

  /**
   * Hides the frame and releases it, unlike the toolbar-style close that only hides.
   */
  public void jMenuItemClose_actionPerformed(){
		this.setVisible(false);
		dispose();
  }

	// rimuove i messaggi di testo
	public void jMenuItemCancellaMessaggi_actionPerformed() {
		outputArea.setText("");
		outputArea.repaint();
	}

	// Help on line
  	public void jMenuItemHelp_actionPerformed() {
  		// The uppercased language code builds all help paths. For example, "it" gives the archive
  		// ScriptHelp_IT.zip and the index ScriptHelp_IT/ScriptHelp_Index_IT.html.
  		String lang = Utils.currentLanguage.toUpperCase();
  		String indicePaginaIniziale = "ScriptHelp_"+lang+"/ScriptHelp_Index_"+lang+".html";
  		String paginaIniziale = "ScriptHelp_"+lang+"/ScriptHelp_Editor_"+lang+".html";
  		// The viewer is configured only once, so later calls just show it with the paths chosen
  		// the first time.
  		if (helpViewer == null) {
  			helpViewer = new HtmlViewer_2();
  			helpViewer.setPaginaIniziale(paginaIniziale);
  			helpViewer.setSorgente("ScriptHelp_"+lang+".zip");
  			helpViewer.setIndice(indicePaginaIniziale);
  			helpViewer.setTitolo("Scrpting:");
  			helpViewer.init();
  		}
  		helpViewer.setVisible(true);
  	}

	public void jTextArea1_caretUpdate(CaretEvent e) {
			int p0 = e.getDot();
			int p1 = e.getMark();
	}

	/**
	 * Toolbar-style entry points that ignore the event and forward to the matching menu handler.
	 */
	public void jButtonNew_actionPerformed(ActionEvent ae) {
		jMenuItemNuovo_actionPerformed();
	}

	public void jButtonOpen_actionPerformed(ActionEvent ae) {
		jMenuItemOpen_actionPerformed();
	}

	public void jButtonSave_actionPerformed(ActionEvent ae) {
		jMenuItemSave_actionPerformed();
	}

	public void jButtonSaveAs_actionPerformed(ActionEvent ae) {
		jMenuItemSaveAs_actionPerformed();
	}

	public void jButtonPlay_actionPerformed(ActionEvent ae) {
		jMenuItemStartScript_actionPerformed();
	}

	// rigenera l'interfaccia grafica
	final void refreshUi() {
		owner.contentPane.updateUI();
	}

	/**
	 * Wraps the selected text in a for loop. Dot equal to mark means no selection, and the method
	 * then shows an error and returns. For a selection from 40 to 60 with 5 iterations, the
	 * closing "\n\t}\n" goes in at 60 first and the loop header at 40 second. This order keeps 40
	 * valid, because inserting the header first would move the selection end.
	 */
	public void jMenuItemFor_actionPerformed() {
		Caret cr = scriptTextArea.getCaret();
		int p1 = cr.getDot();
		int p2 = cr.getMark();
		if (p1 == p2) {
			try {
				JOptionPane.showMessageDialog(this, Utils.getText("scriptSelectionError"), Utils.getText("warning"), JOptionPane.ERROR_MESSAGE);
				return;
			} catch (Exception e) {

			}
			return;
		}
		int p, h;
		if (p1 < p2) { p = p1; h = p2; }
		else         { p = p2; h = p1; }
		int iterations;
		// The iteration count is limited to 1..9999 and cancelling aborts. The loop variable is
		// always named iter, so nested loops made this way share it.
		if ((iterations= askNumber(Utils.getText("scriptCycleIter"),9999,1))<0) return;
		scriptTextArea.insert("\n\t}\n", h);
		scriptTextArea.insert("\n\tfor (var iter=0; iter<"+iterations+"; iter++)\n\t{\n", p);
		// Puts the caret at the start of the inserted loop header.
		scriptTextArea.setCaretPosition(p);
	}

}

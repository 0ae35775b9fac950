/*
 * Shows the printer names found in Config in a modal list and records which one the user picks.
 * buildUi fills the list and wires the OK, cancel and help buttons to listener classes that call
 * back into confirm, cancel and showHelp. Once confirm or cancel disposes the dialog, the caller
 * reads confirmed and getSelectedPrinterIndex.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import garrelia.PrinterDrivers.PrinterDriver;

public final class PrinterSelectDialog extends JDialog
{
	private JPanel mainPanel = new JPanel();
	private BorderLayout mainLayout = new BorderLayout();
	private JPanel buttonPanel = new JPanel();
	/**
	 * Starts disabled; enableOkButton is the only code here that turns it on.
	 */
	JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JPanel listPanel = new JPanel();
	private BorderLayout listLayout = new BorderLayout();
	private JScrollPane scrollPane = new JScrollPane();
	private JList     printerList;
	private TitledBorder listBorder;
	private Config    config;
	/**
	 * Becomes true only after OK is pressed with a row selected; cancelling or closing the dialog
	 * leaves it false.
	 */
	public boolean confirmed = false;
	private String setupKey = "SetUp_PS"; // Chiave di setup per accedere
	private MainFrame mainFrame;
	private JButton helpButton = new JButton();
	
	public  PrinterSelectDialog(JFrame parent, String title, boolean modal, Config config)
	{
		super(parent,title,true);
		// The parent must be a MainFrame: this cast runs outside the try, so any other frame makes
		// the constructor throw ClassCastException.
		mainFrame = (MainFrame)parent;
		try
		{
			this.config = config;
			buildUi();
			pack();
		}
		catch(Exception ex)
		{
			// Errors during layout are printed, and the dialog keeps whatever was built up to that
			// point.
			ex.printStackTrace();
		}
	}

	private void buildUi()
	{
		Vector              v;
		ArrayList           stampantiInstallate;
		int                 i;
		PrinterDriver       printerDriver;
		String[]            noPrinters = new String[1];
		v = new Vector();
		noPrinters[0] = Utils.getText("installedPrinterNone");
		// A disabled one-entry placeholder list is used when no printer name can be read; matching
		// the selection colours to the normal ones keeps it from looking highlighted.
		printerList = new JList(noPrinters);
		printerList.setSelectedIndex(config.getDefaultPrinter());
		printerList.setEnabled(false);
		printerList.setSelectedIndex(-1);
		printerList.setSelectionBackground(printerList.getBackground());
		printerList.setSelectionForeground(printerList.getForeground());
		// A null driver list, or a driver whose getPrinterName throws NullPointerException, adds
		// nothing to v.
		if((stampantiInstallate = config.getStampantiInstallate()) != null)
		{
			for(i=0; i < stampantiInstallate.size(); i++)
			{
				printerDriver = (PrinterDriver)stampantiInstallate.get(i);
				try
				{
					v.add(printerDriver.getPrinterName());
				}
			    catch(NullPointerException npe)
				{
			    	
				}
			}
		}
		// Only when at least one name was read does a real list replace the placeholder,
		// preselecting Config's default printer index.
		if(v.size()> 0)
		{
			printerList = new JList(v);
			printerList.setSelectedIndex(config.getDefaultPrinter());
		}
		listBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),2),Utils.getText("installedPrinter"));
		mainPanel.setLayout(mainLayout);
		okButton.setText(Utils.getText("OK"));
		okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
		okButton.setEnabled(false);
		okButton.addActionListener(new PrinterOkListener(this));
		cancelButton.setText(Utils.getText("cancel"));
		cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
		cancelButton.addActionListener(new PrinterCancelListener(this,this));
		listPanel.setLayout(listLayout);
		listPanel.setBorder(listBorder);
		// The selection mode and selection listener are set after the possible replacement, so
		// they attach to the list actually shown.
		printerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		printerList.addListSelectionListener(new PrinterListSelectionListener(this));
		helpButton.setText(Utils.getText("HelpButton"));
		helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
		helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
		helpButton.addActionListener(new PrinterSelectHelpListener(this));
		getContentPane().add(mainPanel);
		mainPanel.add(buttonPanel,  BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(helpButton);
		mainPanel.add(listPanel, BorderLayout.CENTER);
		listPanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.getViewport().add(printerList, null);
	}

	final void confirm()
	{
		// The dialog is disposed either way, so pressing OK with nothing selected ends like
		// cancel.
		if(printerList.getSelectedIndex() >= 0)
		{
			confirmed = true;
		}
		this.dispose();
	}

	public final int getSelectedPrinterIndex()
	{
		// Returns -1 when no row is selected.
		return printerList.getSelectedIndex();
	}
	final void cancel()
	{
		this.dispose();
	}

	final void enableOkButton()
	{
		okButton.setEnabled(true);
	}
	
	// Mostra l'aiuto
	public final void showHelp()
	{
		// Passes setupKey and this dialog to MainFrame.showHelpDialog.
		mainFrame.showHelpDialog(setupKey,this);				
	}
	
}

/*
 * Asks for a remote file name in a modal dialog and offers the given existing names in a combo
 * box; RemoteFileComboListener copies the chosen name into the editable text field. OK and cancel
 * set confirmed and hide the dialog, after which the caller checks confirmed and reads
 * getFileName, which returns whatever the field holds.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class RemoteFileNameDialog extends JDialog
{

	boolean confirmed = false;
	private JPanel mainPanel = new JPanel();
	JComboBox     fileCombo = new JComboBox();
	JTextField    fileNameField = new JTextField();
	private JPanel centerPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private BorderLayout mainLayout = new BorderLayout();
	private JButton helpButton = new JButton();
	private MainFrame mainFrame;
	
	public RemoteFileNameDialog(Frame parent, boolean modal, ArrayList remoteFilesNames)
	{
		// The dialog is always modal, and the parent must be a MainFrame, because the cast runs
		// before the try and throws ClassCastException otherwise.
		super(parent,"nome file remoto",true);
		TitledBorder titledBorder = new TitledBorder("");
		Border border = BorderFactory.createLineBorder(new Color(153, 153, 153),2);
		mainFrame = (MainFrame)parent;
		try
		{
			ArrayList fileNames = remoteFilesNames;
			// With a null layout, each child is placed by its own setBounds rectangle.
			centerPanel.setLayout(null);
			centerPanel.setBounds(new Rectangle(0, 0, 230, 202));
			centerPanel.setMaximumSize(new Dimension(230, 202));
			centerPanel.setMinimumSize(new Dimension(230, 202));
			centerPanel.setPreferredSize(new Dimension(230, 202));
			getContentPane().add(mainPanel,BorderLayout.CENTER);
			JLabel l1 = new JLabel("nomefile");
			l1.setBounds(new Rectangle(5, 5, 90, 25));
			fileNameField.setText("");
			fileNameField.setBounds(new Rectangle(30, 30, 230, 25));
			// The field is replaced before the item listener is added and before the combo is
			// placed, so owner.fileCombo in the listener reads this combo. The first name is
			// already selected without firing the listener, so the text field stays empty until
			// the user picks another entry. A null list throws here and the catch prints it.
			fileCombo = new JComboBox(fileNames.toArray());
			fileCombo.setBounds(new Rectangle(30, 80, 230, 25));
			fileCombo.addItemListener(new RemoteFileComboListener(this));
			JLabel l2 = new JLabel("file esistenti");
			l2.setBounds(new Rectangle(5, 50, 90, 25));
			centerPanel.add(fileNameField, null);
			centerPanel.add(l1, null);
			centerPanel.add(l2, null);
			centerPanel.add(fileCombo, null);
			okButton.setText(Utils.getText("OK"));
			okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
			okButton.addActionListener(new RemoteFileOkListener(this));
			cancelButton.setText(Utils.getText("cancel"));
			cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
			cancelButton.addActionListener(new RemoteFileCancelListener(this));
			helpButton.setText(Utils.getText("HelpButton"));
			helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
			helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
			helpButton.addActionListener(new RemoteFileHelpListener(this));
			buttonPanel.add(okButton, null);
			buttonPanel.add(cancelButton, null);
			buttonPanel.add(helpButton);
			mainPanel.setLayout(mainLayout);
			mainPanel.add(centerPanel,BorderLayout.CENTER);
			mainPanel.add(buttonPanel,BorderLayout.SOUTH);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	final void confirm()
	{
		this.confirmed = true;
		this.setVisible(false);
	}
	
	final void cancel()
	{
		this.confirmed = false;
		// Clears confirmed so that a reused dialog does not report an earlier OK.
		this.setVisible(false);
	}
	
	public final String getFileName()
	{
		// Returns the typed or copied text, or an empty string if nothing was entered.
		return fileNameField.getText();
	}

	public final void showHelp()
	{
		mainFrame.showHelpDialogWithAnchor("Label_PU",this,"#EtichettaContestualeTesto");
	}

}

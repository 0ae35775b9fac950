/*
 * A modal dialog that edits one ComandoCopy: the user picks a record, shown by its first field,
 * and enters a length in millimetres. Callers must call setMetaCommand and setRow before
 * initComponents, which reads metaCommand to preselect the combo and fill the value field. OK
 * writes code "105" with the value in tenths of a millimetre, the row and the 1-based record
 * index. Delete zeroes the command, and Cancel leaves it untouched. Each button's listener calls
 * back into onOk, onDelete or onCancel.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class MetaCommandDialog extends JDialog
{
	private JPanel mainPanel = new JPanel();
	private BorderLayout borderLayout = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton deleteButton = new JButton();
	
	private ComandoCopy metaCommand;
	private ListaCampiVariabili recordList;
	private int row;
	private JComboBox rowCombo = new JComboBox();
	private JTextField valueField;
	private JFrame owner;
	
	/**
	 * Absolute positions for the null-layout center panel, used by index in initComponents; index
	 * 4 places the mm unit label.
	 */
	private Rectangle bounds[] = {
			new Rectangle(10,15,230,30),	// position label
			new Rectangle(10,90,230,30),	// variable label
			new Rectangle(150,45,95,30), 	// value field
			new Rectangle(150,120,95,30),	// combobox row
			new Rectangle(250,45,30,30)		// mm label
			};
	
	public MetaCommandDialog(JFrame own, ListaCampiVariabili records)
	{
		super(own, true);
		System.out.println(own);
		recordList = records;
		owner = own;
	}
	
	public final void setMetaCommand(ComandoCopy cmd)
	{
		metaCommand = cmd;	
		System.out.println();
	}
	
	public final void setRow(int r)
	{
		row = r;
	}

	
	public final void initComponents() {
    try
    {
    		mainPanel.setLayout(borderLayout);
			cancelButton.setText(Utils.getText("cancel"));
			cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
			cancelButton.addActionListener(new MetaCommandCancelListener(this));
			deleteButton.setText(Utils.getText("varFieldsDel"));
			deleteButton.setIcon(Utils.createImageIcon("images/Delete24.png"));
			deleteButton.addActionListener(new DeleteListener(this));
			okButton.setText(Utils.getText("OK"));
			okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
			okButton.addActionListener(new MetaCommandOkListener(this));
			centerPanel.setLayout(null);

			
			JLabel label, rowLabel, colLabel;
			
			label = new JLabel(Utils.getText("TIEE_PosEti"));
			label.setBounds(bounds[0]);
			rowLabel = new JLabel(Utils.getText("TIEE_SelectVar"));
			rowLabel.setBounds(bounds[1]);
			colLabel = new JLabel("mm");
			colLabel.setBounds(bounds[4]);

			
			Vector v = new Vector(recordList.getNumRecord());
			
			// Combo index i holds record i, which the command stores 1-based.
			for (int i=0; i<recordList.getNumRecord();i++)
				v.add(recordList.getRecord(i)[0]);
			
			rowCombo = new JComboBox(v);
			// Next, parametro3 is read as 1-based: 3 selects index 2, while 0, the value onDelete
			// leaves, selects index -1, meaning nothing.
			rowCombo.setBounds(bounds[3]);
			
			// seleziona la combo alla posizione contenuta in metaCommand
			if ((metaCommand.parametro3 >= 0) && (metaCommand.parametro3 <= recordList.getNumRecord()))
				rowCombo.setSelectedIndex(metaCommand.parametro3-1);
			else
				JOptionPane.showMessageDialog(this, "Variante non esistente", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
			
			// parametro1 holds tenths of a millimetre, so 125 shows as "12.5".
			valueField = new JTextField(""+(metaCommand.parametro1/10f));
			valueField.setBounds(bounds[2]);

			
			centerPanel.setSize(300,200);
			centerPanel.add(label);
			centerPanel.add(rowLabel);
			centerPanel.add(rowCombo);
			centerPanel.add(valueField);
			centerPanel.add(colLabel);
			
			
			mainPanel.add(centerPanel, BorderLayout.CENTER);
			mainPanel.add(buttonPanel, BorderLayout.SOUTH);
			buttonPanel.add(okButton, null);
			buttonPanel.add(deleteButton, null);
			buttonPanel.add(cancelButton, null);
			getContentPane().add(mainPanel);
			
			setSize(320,250);
			setPreferredSize(new Dimension(320,250));
      // Opens 50 pixels right of and below the owner's corner; pack then sizes the dialog from the
      // preferred size.
      setLocation(owner.getLocation().x+50, owner.getLocation().y + 50);
      pack();
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
	}

	/**
	 * Closes without touching metaCommand.
	 */
	final void onCancel()
	{
		dispose();
	}

	final void onDelete()
	{
		// Resets the command to code "0" with every parameter zero before closing.
		metaCommand.setCodiceComando("0");
		metaCommand.parametro1 = 0;
		metaCommand.parametro2 = 0;
		metaCommand.parametro3 = 0;
		metaCommand.parametro4 = 0;
		dispose();
	}
	

	final void onOk() {
			float n;
			
			// getSelectedIndex returns -1 when nothing is selected, so reco of 0 means no record
			// was chosen and the dialog stays open.
			int reco = rowCombo.getSelectedIndex()+1;
			if (reco == 0){
				JOptionPane.showMessageDialog(owner, Utils.getText("TIEE_noVar"));
				return;
			}

			// A non-numeric entry keeps the dialog open with the command unchanged. A valid one is
			// stored as (int)(n*10), which truncates 12.57 mm to 125.
			try {
				n = Float.parseFloat(valueField.getText());
			}
			catch (Exception e){
				JOptionPane.showMessageDialog(owner, Utils.getText("TIEE_noNum"));
				return;
			}
			// se arrivo qui n è il numero valido che cercavo in formato float
			metaCommand.parametro1 = (int)(n*10);		// valore in decimi di mm
			metaCommand.setCodiceComando("105");
			metaCommand.parametro2 = row;
			metaCommand.parametro3 = reco;
			System.out.println("impostato metacomando:\n riga="+row);
			dispose();
	}
}

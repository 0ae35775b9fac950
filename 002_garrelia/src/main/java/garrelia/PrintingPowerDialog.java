/*
 * Lets the user pick a print power level from -10 to 10 on a slider in a modal dialog. The public
 * constructor builds the title and delegates to the private one, which lays out the panels and
 * buttons. OK and cancel only hide the dialog, so the caller can then read isConfirmed and
 * getPower, or preset the value with setPower before showing it.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class PrintingPowerDialog extends JDialog
{
	
	private JPanel           mainPanel = new JPanel();
	private BorderLayout     mainLayout = new BorderLayout();
	private JPanel           buttonPanel = new JPanel();
	private JPanel           valuePanel = new JPanel();
	private JButton          okButton = new JButton();
	private JButton          cancelButton = new JButton();
	private Border           etchedBorder;
	private TitledBorder     titledBorder;
	private JSlider          powerSlider = new JSlider();
	private boolean          confirmed = false;
	private JLabel           chooseLabel = new JLabel();
	private FlowLayout       sliderLayout = new FlowLayout();

	/** Costruttore privato. */
	private PrintingPowerDialog(Frame parent, String title, boolean modal)
	{
		// Modal is false here, but setModal(true) later makes the dialog modal, so
		// setVisible(true) blocks until confirm or cancel hides it.
		super(parent,title,false);
		try
		{
		    etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		    titledBorder = new TitledBorder(etchedBorder,Utils.getText("printingPowerBorder"));
			mainPanel.setLayout(mainLayout);
			okButton.setText(Utils.getText("printingPowerSet"));
			okButton.addActionListener(new PrintingPowerOkListener(this));
			okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
			cancelButton.setText(Utils.getText("cancel"));
			cancelButton.addActionListener(new PrintingPowerCancelListener(this));
			cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
			valuePanel.setBorder(titledBorder);
			valuePanel.setDebugGraphicsOptions(0);
			valuePanel.setMaximumSize(new Dimension(32767, 32767));
			valuePanel.setLayout(sliderLayout);
			// Minor ticks every 1 and labelled major ticks every 5 over -10..10 give the labels
			// -10, -5, 0, 5 and 10; the value starts at 0.
			powerSlider.setMajorTickSpacing(5);
			powerSlider.setMaximum(10);
			powerSlider.setMinimum(-10);
			powerSlider.setMinorTickSpacing(1);
			powerSlider.setPaintLabels(true);
			powerSlider.setPaintTicks(true);
			powerSlider.setValue(0);
			powerSlider.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
			powerSlider.setLayout(null);
			chooseLabel.setText(Utils.getText("printingPowerChoose"));
			// Fixing the main panel at 327 by 190 makes pack size the dialog around that size.
			mainPanel.setMaximumSize(new Dimension(327, 190));
			mainPanel.setMinimumSize(new Dimension(327, 190));
			mainPanel.setPreferredSize(new Dimension(327, 190));
			mainPanel.setRequestFocusEnabled(true);
			mainPanel.setToolTipText("");
			this.setModal(true);
			getContentPane().add(mainPanel);
			mainPanel.add(buttonPanel, BorderLayout.SOUTH);
			buttonPanel.add(okButton, null);
			buttonPanel.add(cancelButton, null);
			mainPanel.add(valuePanel, BorderLayout.CENTER);
			valuePanel.add(chooseLabel, null);
			valuePanel.add(powerSlider, null);
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/** Costruttore pubblico.*/
	public PrintingPowerDialog(Frame parent, String owner)
	{
		// For example, an owner of "A" gives the localized title text followed by " - A".
		this(parent,Utils.getText("printingPowerTitle") + " - " + owner, false);
	}
	
	/** Restituisce il livello di stampa impostato tramite lo slider
	 *  @return la potenza impostata */
	public final int getPower()
	{
		// Always within -10..10, because the slider model keeps its value in range.
		return powerSlider.getValue();
	}
	
	/** Imposta il livello di stampa tramite lo slider 
	 *  @param power Il nuovo valore di potenza */
	public final void setPower(int power)
	{
		// JSlider clamps out-of-range values, so setPower(15) shows 10; the repaints refresh the
		// slider and the dialog.
		powerSlider.setValue(power);
		powerSlider.repaint();
		this.repaint();
	}
	
	/**
	 * Hides rather than disposes, so the slider value stays readable afterwards.
	 */
	final void confirm()
	{
		confirmed = true;
		this.setVisible(false);
	}

	public final boolean isConfirmed()
	{
		return confirmed;
	}
	
	final void cancel()
	{
		this.setVisible(false);
	}

}

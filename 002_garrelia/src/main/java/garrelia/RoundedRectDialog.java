package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog for editing the corner rounding of an existing Rect; OK writes the spinner values
 * back into that Rect.
 */
public final class RoundedRectDialog extends JDialog
{

	private JPanel       buttonPanel = new JPanel();
	private JPanel       fieldPanel = new JPanel();
	private JButton      okButton = new JButton();
	private JButton      cancelButton = new JButton();
	private JButton      helpButton = new JButton();
	private JLabel       xLabel = new JLabel();
	private JLabel       yLabel = new JLabel();
	private JSpinner     xSpinner;
	private JSpinner     ySpinner;
	private SpinnerNumberModel xModel;
	private SpinnerNumberModel yModel;
	private Rect rect;
	private TitledBorder titledBorder;
	private ActionListener okAction;
	private MainFrame mainFrame;
	
	/** Costruttore pubblico. Crea una nuova finestra di dialogo per modificare
	 *  la geometria degli angoli smussati di un rettangolo gia' esistente.
	 *  @param r Riferimento al rettangolo
	 *  @param dispForOk Listener associato al pulsante OK che serve a rendere
	 *         visibile sul disegno la modifica eseguita sul rettangolo */
	public RoundedRectDialog(Frame parent, String title, boolean modal, Rect r, ActionListener dispForOk)
	{
		// The dialog is always modal, whatever the modal argument says; the parent must be a
		// MainFrame.
		super(parent,title,true);
		mainFrame = (MainFrame)parent;
		rect = r;
		okAction = dispForOk;
		try
		{
			titledBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 2), Utils.getText("rectRoundedDialogBorder"));
			okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
			okButton.setText(Utils.getText("OK"));
			// The caller's listener, which shows the change on the drawing, is registered
			// alongside the dialog's own listener that stores the values.
			okButton.addActionListener(okAction);
			okButton.addActionListener(new RoundedRectOkListener(this));
			cancelButton.setText("Cancel");
			cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
			cancelButton.addActionListener(new RoundedRectCancelListener(this));
			fieldPanel.setLayout(null);
			xLabel.setText(Utils.getText("rectRoundedDialogX"));
			// fieldPanel has a null layout, so every component needs explicit bounds.
			xLabel.setBounds(new Rectangle(18, 19, 110, 20));
			xLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			yLabel.setBounds(new Rectangle(18, 85, 110, 20));
			yLabel.setText(Utils.getText("rectRoundedDialogY"));
			yLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			// Both spinners range from 0 to the rect's getDim().getY(), truncated; 40.7 gives 0 to
			// 40, in steps of 5.
			int xMax = (int)rect.getDim().getY(); // Oddio, per non confondersi, i vincoli sono invertiti. Quindi si deve fare cosi!
			int xCur = Math.min(rect.getAngoloArrotondatoX(), xMax);
		    // SpinnerNumberModel throws IllegalArgumentException when xCur is outside 0..xMax, so
		    // the current rounding is limited to xMax.
		    xModel = new SpinnerNumberModel(xCur,0,xMax,5);
		    xSpinner = new JSpinner(xModel);
		    xSpinner.setBounds(new Rectangle(96, 44, 80, 24));
			int yMax = xMax; // Vedi sopra
			int yCur = Math.min(rect.getAngoloArrotondatoY(), yMax);
		    yModel = new SpinnerNumberModel(yCur,0,yMax,5);
		    ySpinner = new JSpinner(yModel);
		    ySpinner.setBounds(new Rectangle(96, 108, 80, 24));
			fieldPanel.setBorder(titledBorder);
			helpButton.setText(Utils.getText("HelpButton"));
			helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
			helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
			helpButton.addActionListener(new RoundedRectHelpListener(this));
			this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
			buttonPanel.add(okButton,null);
			buttonPanel.add(cancelButton,null);
			buttonPanel.add(helpButton);
			this.getContentPane().add(fieldPanel, BorderLayout.CENTER);
			fieldPanel.add(xSpinner, null);
			fieldPanel.add(ySpinner, null);
			fieldPanel.add(yLabel, null);
			fieldPanel.add(xLabel, null);
			pack();
			// A fixed size replaces the packed one, because the null layout reports no useful
			// preferred size.
			setSize(200,235);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}

	/**
	 * This constructor builds nothing, so rect and both models stay null.
	 */
	public RoundedRectDialog()
	{
		
	}
	
	/** Da attuare quando l'utente preme il pulsante OK.*/
	final void applyValues()
	{
		rect.setAngoloArrotondatoX(Integer.parseInt(xModel.getValue().toString()));
		rect.setAngoloArrotondatoY(Integer.parseInt(yModel.getValue().toString()));
		this.setVisible(false);
	}

	/** Da attuare quando l'utente preme il pulsante Cancel.*/
	final void cancel()
	{
		this.setVisible(false);
	}

	public final void showHelp()
	{
		mainFrame.showHelpDialogWithAnchor("Label_PU",this,"#EtichettaContestualeRettangolo");
	}
}

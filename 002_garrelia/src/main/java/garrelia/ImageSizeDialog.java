/*
 * Lets the user rescale an image by width and height percentages of a reference size and, when a
 * DitherSettings object is supplied, pick a halftone method and variant. The constructor derives
 * each spinner's starting percentage from input size over reference size and places the controls
 * by absolute bounds. Separate listener objects route button and combo actions back to cancel,
 * confirm, showHelp and updateHaltVarCombo. Once the dialog closes, the caller reads cancelled and
 * resultDimension, and finds the chosen halftone indices written into the DitherSettings it passed
 * in.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** Dialog per definire la dimensione dell'immagine nella stampa etichetta,
 *  interessa anche la definizione di parametri task mezzatoni */
public final class ImageSizeDialog extends JDialog {

    /**
     * Starts false and is set true only by cancel or by a parse failure in confirm; public so the
     * code that opened the dialog can check the outcome after it closes.
     */
    public boolean cancelled = false;
    private JPanel contentPanel = new JPanel();
    private BorderLayout contentLayout = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();
    private JPanel spinnerPanel = new JPanel();
    private JLabel widthLabel = new JLabel();
    private JLabel heightLabel = new JLabel();
    private JSpinner widthSpinner = new JSpinner();
    private JSpinner heightSpinner = new JSpinner();
    private JLabel widthUnitLabel = new JLabel();
    private JLabel heightUnitLabel = new JLabel();
    private MainFrame owner;
    private TitledBorder titledBorder;
    private Border border;
    /**
     * Kept as fields because confirm reads the chosen percentages from these models rather than
     * from the spinners.
     */
    private SpinnerModel widthModel;
    private SpinnerModel heightModel;
    /** Dimensione definita dall'utente */
    LabelPoint resultDimension;
    /** Dimensione di riferimento per le percentuali */
    private LabelPoint originalDimension;
    /** Parametri mezzatoni, null se non richiesti */
    private DitherSettings haltParams = null;
    private JLabel haltMethodLabel = new JLabel();
    private JComboBox haltMethodCombo = new JComboBox();
    private JLabel haltVarLabel = new JLabel();
    private JComboBox haltVarCombo = new JComboBox();
    private JButton helpButton = new JButton();

    /**
     * Builds the dialog without halftone controls, since the DitherSettings argument is passed on
     * as null.
     */
    public ImageSizeDialog(LabelPoint inputDimension, LabelPoint originalDim, Frame frame, boolean modal) {
        this(null, inputDimension, originalDim, frame, modal);
    }

    /** Tipo di opzioni aggiuntive che vogliono essere passate a questo oggetto */
    public ImageSizeDialog(DitherSettings optionsType, LabelPoint inputDimension, LabelPoint originalDim, Frame frame,
            boolean modal) {
        super(frame, Utils.getText("imageTitle"), modal);
        // The frame must be a MainFrame or null: this cast runs before the try block, so any other
        // Frame throws ClassCastException out of the constructor. A null frame leaves owner null,
        // and showHelp then does nothing.
        owner = (MainFrame) frame;
        originalDimension = originalDim;
        // Until confirm succeeds, resultDimension is the input size itself, so a cancelled dialog
        // reports the size it started with.
        resultDimension = inputDimension;
        haltParams = optionsType;
        try {
            titledBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 2), Utils.getText("imageDimData"));
            border = BorderFactory.createCompoundBorder(titledBorder, BorderFactory.createEmptyBorder(5, 5, 5, 5));
            this.setResizable(true);
            this.setTitle(Utils.getText("imageTitle"));
            contentPanel.setLayout(contentLayout);
            cancelButton.setText(Utils.getText("cancel"));
            cancelButton.addActionListener(new ImageSizeCancelListener(this));
            cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
            okButton.setToolTipText(Utils.getText("imageDimSetTooltip"));
            okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
            okButton.setText(Utils.getText("OK"));
            okButton.addActionListener(new ImageSizeOkListener(this));
            // With a null layout every child below is placed only by its setBounds rectangle.
            spinnerPanel.setLayout(null);
            // Starting percentage is input over reference times 100, limited to 0 to 1000 in steps
            // of 5; a starting value outside that range makes SpinnerNumberModel throw
            // IllegalArgumentException, which the catch below just prints.
            widthModel = new SpinnerNumberModel((resultDimension.x / originalDimension.x) * 100,
                    0,
                    1000,
                    5);
            widthSpinner = new JSpinner(widthModel);
            // The pattern 000 pads to at least three digits, so 50 percent shows as 050.
            widthSpinner.setEditor(new JSpinner.NumberEditor(widthSpinner, "000"));
            widthSpinner.setBounds(new Rectangle(180, 28, 80, 22));
            heightModel = new SpinnerNumberModel((resultDimension.y / originalDimension.y) * 100,
                    0,
                    1000,
                    5);
            heightSpinner = new JSpinner(heightModel);
            heightSpinner.setEditor(new JSpinner.NumberEditor(heightSpinner, "000"));
            heightSpinner.setBounds(new Rectangle(180, 62, 80, 22));
            spinnerPanel.setBorder(border);
            widthLabel.setText(Utils.getText("imageWidth"));
            widthLabel.setBounds(new Rectangle(13, 33, 150, 16));
            widthLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            heightLabel.setText(Utils.getText("imageHeight"));
            heightLabel.setBounds(new Rectangle(14, 67, 150, 16));
            heightLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            widthUnitLabel.setText("%");
            widthUnitLabel.setBounds(new Rectangle(233, 30, 29, 16));
            heightUnitLabel.setText("%");
            heightUnitLabel.setBounds(new Rectangle(233, 65, 29, 16));
            // Registered before the combo gets its model and selection, so the setSelectedIndex
            // call below already runs updateHaltVarCombo.
            haltMethodCombo.addActionListener(new HaltMethodChangeListener(this));
            helpButton.setText(Utils.getText("HelpButton"));
            helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
            helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
            helpButton.addActionListener(new ImageSizeHelpListener(this));
            this.getContentPane().add(contentPanel, BorderLayout.CENTER);
            contentPanel.add(buttonPanel, BorderLayout.SOUTH);
            buttonPanel.add(okButton, null);
            buttonPanel.add(cancelButton, null);
            buttonPanel.add(helpButton);
            contentPanel.add(spinnerPanel, BorderLayout.CENTER);
            spinnerPanel.add(widthLabel, null);
            spinnerPanel.add(heightLabel, null);

            spinnerPanel.add(heightSpinner, null);
            spinnerPanel.add(widthSpinner, null);
            spinnerPanel.add(heightUnitLabel, null);
            spinnerPanel.add(widthUnitLabel, null);
            // Halftone controls are added only when a DitherSettings was given, matching the null
            // check in confirm that guards the write-back.
            if (haltParams != null) {	//mostra stampa e programmi mezzatoni
                haltMethodLabel.setText(Utils.getText("haltonemethod"));
                haltMethodLabel.setBounds(new Rectangle(13, 118, 150, 14));
                haltMethodLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                haltMethodCombo.setToolTipText(Utils.getText("haltonemethodTip"));
                haltMethodCombo.setModel(new DefaultComboBoxModel(DitherSettings.ditherTypes));
                haltMethodCombo.setBounds(new Rectangle(180, 114, 158, 23));
                // The saved method number is used directly as the combo index, so it must lie
                // within DitherSettings.ditherTypes; otherwise setSelectedIndex throws and the
                // catch skips the rest of the setup.
                haltMethodCombo.setSelectedIndex(haltParams.getMethod());	//ho usato valori preimpostati
                haltVarLabel.setToolTipText(Utils.getText("haltonevarTip"));
                haltVarLabel.setText(Utils.getText("haltonevar"));
                haltVarLabel.setBounds(new Rectangle(13, 158, 150, 14));
                haltVarLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                // Filled after the method is selected so the saved variant replaces the list the
                // listener just rebuilt; ditherScreens is indexed by method, each entry giving
                // that method's variants.
                haltVarCombo.setModel(new DefaultComboBoxModel(DitherSettings.ditherScreens[haltParams.getMethod()]));
                haltVarCombo.setBounds(new Rectangle(180, 154, 158, 23));
                haltVarCombo.setSelectedIndex(haltParams.getVariant());	//ho usato valori preimpostati
                spinnerPanel.add(haltMethodLabel);
                spinnerPanel.add(haltMethodCombo);
                spinnerPanel.add(haltVarLabel);
                spinnerPanel.add(haltVarCombo);
            }
            // pack sizes the window from the components' preferred sizes; it is skipped if any
            // earlier step throws.
            this.pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /** Costruttore vuoto con dimensioni predefinite */
    public ImageSizeDialog() {
        // The input is a tenth of the reference size, with no owner frame and a non-modal window.
        this(new LabelPoint(10.0, 10.0), new LabelPoint(100.0, 100.0), null, false);
    }

    final void cancel() {
        // Leaves resultDimension and the halftone settings untouched; only this flag and the
        // disposal mark the outcome.
        cancelled = true;
        this.dispose();
    }

    //ottiene i valori in %, e crea il ResultDimension
    final void confirm() {
        try {
            // New size is reference times percent over 100: a reference width of 200 with the
            // spinner at 50 gives 200 * 50 / 100 = 100. Going through toString and parseDouble
            // reads Integer and Double spinner values alike.
            double w = originalDimension.x * Double.parseDouble(widthModel.getValue().toString()) / 100;
            double h = originalDimension.y * Double.parseDouble(heightModel.getValue().toString()) / 100;
            resultDimension = new LabelPoint(w, h);
			cancelled = false;
		} catch (NumberFormatException e) {
			// On a parse failure resultDimension keeps its previous value and the dialog is
			// flagged cancelled.
			JOptionPane.showInternalMessageDialog(null,
					Utils.getText("labelDimNoNumError"),
					Utils.getText("error"),
					JOptionPane.ERROR_MESSAGE);
			cancelled = true; //in modo che l'immagine non sia stampata
		}
        //restituisce i parametri mezzatoni scelti
        if (haltParams != null) {
            // Written into the caller's DitherSettings object in place, even when the size could
            // not be parsed.
            haltParams.setMethod(haltMethodCombo.getSelectedIndex());
            haltParams.setVariant(haltVarCombo.getSelectedIndex());
        }
        // Disposal comes last so every result field is set before a modal caller resumes.
        this.dispose();
    }

    /** Aggiorna il combo con la variante del mezzatono */
    public final void updateHaltVarCombo() {
        // A fresh DefaultComboBoxModel selects its first entry, so changing the method resets the
        // variant to index 0; the selected method index picks the row of ditherScreens.
        haltVarCombo.setModel(new DefaultComboBoxModel(DitherSettings.ditherScreens[haltMethodCombo.getSelectedIndex()]));
        // revalidate and repaint make the combo show the new list at once.
        haltVarCombo.revalidate();
        haltVarCombo.repaint();
    }

    /** Mostra l'help */
    public final void showHelp() {
        if (owner != null) {
            // Opens the Label_PU help page at this dialog's anchor, passing the dialog along.
            owner.showHelpDialogWithAnchor("Label_PU", this, "#EtichettaContestualeImmagini");
        }
	}
}

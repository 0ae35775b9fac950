package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Titolo: FontChooserDialog2</p>
 * <p>Descrizione: dialog per la definizione di un font tramite tipo, stile e dimensione di quest'ultimo</p>
 */
public final class FontChooserDialog2 extends JDialog implements ItemListener
{

    /**
     * Font mostrato nel campo di prova.
     *
     * @serial uso interno
     */
    private Font font = null;

    /**
     * Indica se il dialog viene confermato (true) oppure scartato.
     *
     * @serial uso interno
     */
    boolean confirmed = false;

    /** @serial uso interno */
    private JPanel mainPanel = new JPanel();
    /**
     * @uml.property  name="sizeSpinner"
     * @uml.associationEnd  
     * @serial uso interno
     */
    private JSpinner sizeSpinner = new JSpinner();
    /** @serial uso interno */
    private SpinnerModel sizeModel;
    /**
     * @uml.property  name="styleCombo"
     * @uml.associationEnd  
     * @serial uso interno
     */
    private JComboBox styleCombo = new JComboBox();

    /** @serial uso interno */
    private JComboBox familyCombo = new JComboBox();
    /** @serial uso interno */
    private JTextField sampleField = new JTextField();
    /** @serial uso interno */
    private JPanel fontPanel = new JPanel();
    /** @serial uso interno */
    private JPanel buttonPanel = new JPanel();
    /** @serial uso interno */
    private JButton okButton = new JButton();
    /** @serial uso interno */
    private JButton cancelButton = new JButton();
    /** @serial uso interno */
    private BorderLayout layout = new BorderLayout();
    /** @serial uso interno */
    private JScrollPane previewScroll = new JScrollPane();
    /** @serial uso interno */
    private Vector fontNames;

    /** @serial uso interno */
    private static String[] styleNames = (String[]) Utils.getObject("fontStyles");
    /** @serial uso interno */
    private static String[] tipTexts = (String[]) Utils.getObject("fontTips");
    private ActionListener okListener;
    /**
     * @uml.property  name="helpButton"
     * @uml.associationEnd  
     * @serial uso interno
     */
    private JButton helpButton = new JButton();
    /**
     * @uml.property  name="owner"
     * @uml.associationEnd  
     */
    private MainFrame owner;
    /** @serial uso interno */
    private JPanel centerPanel = new JPanel();
    /**
     * @uml.property  name="lineBorder"
     */
    private Border lineBorder;
    /**
     * @uml.property  name="titledBorder"
     * @uml.associationEnd  
     */
    private Border titledBorder;

    /**
     * Costruttore 1
     */
    public FontChooserDialog2()
    {
        // No parent and not modal.
        this(null, false);
    }

    /**
     * Costruttore 2
     *
     * @param parent la finestra chiamante
     * @param modal la disabilitazione o meno della finestra chiamante
     */
    public FontChooserDialog2(Frame parent, boolean modal)
    {
        super(parent, Utils.getText("fontTitle"), modal);
        new TitledBorder("");
        lineBorder = BorderFactory.createLineBorder(new Color(153, 153, 153),2);
        titledBorder = new TitledBorder(lineBorder, Utils.getText("fontText"));
        // The parent must be a MainFrame or null, because any other Frame makes this cast fail. It
        // is used by showHelp.
        owner = (MainFrame) parent;
        try
        {
            layoutComponents();
            // The indices are set before the listeners are added, so no preview event fires during
            // setup.
            styleCombo.setSelectedIndex(0);
            familyCombo.setSelectedIndex(0);
            familyCombo.addItemListener(this);
            styleCombo.addItemListener(this);
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Costruttore 3
     *
     * @param parent la finestra chiamante
     * @param modal non utilizzato: il dialog è sempre modale
     * @param font il font da configurare
     * @param sampleText la stringa di prova per la prevista visiva
     * @param okListener non utilizzato
     */
    public FontChooserDialog2(Frame parent, boolean modal, Font font, String sampleText, ActionListener okListener)
    {
        // Always modal. The modal and okListener arguments are ignored, and okListener stays null.
        super(parent, Utils.getText("fontTitle"), true);
        new TitledBorder("");
        lineBorder = BorderFactory.createLineBorder(new Color(153, 153, 153),2);
        titledBorder = new TitledBorder(lineBorder, Utils.getText("fontText"));
        owner = (MainFrame) parent;
        this.okListener = null;
        try
        {
            // Must be set before layoutComponents, which copies a non-null font into the controls
            // through setFont.
            this.font = font;
            layoutComponents();
            // Set after layoutComponents because that method overwrites the sample text with its
            // default.
            sampleField.setText(sampleText);
            familyCombo.addItemListener(this);
            styleCombo.addItemListener(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Definizione degli items grafici.
     */
    private void layoutComponents()
    {
        fontPanel.setLayout(null);
        fontPanel.setBounds(0, 0, 320, 165);
        fontPanel.setMaximumSize(new Dimension(320, 165));
        fontPanel.setMinimumSize(new Dimension(320, 165));
        fontPanel.setPreferredSize(new Dimension(320, 165));
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Size spinner holds Integers from 1 to 300, starting at 12, step 1. getFont relies on the
        // Integer type.
        sizeModel = new SpinnerNumberModel(12, 1, 300, 1);
        sizeSpinner = new JSpinner(sizeModel);
        // tipTexts needs at least four entries, since indices 1 to 3 are read.
        sizeSpinner.setToolTipText(tipTexts[1]);

        // Stili del font
        styleCombo = new JComboBox(styleNames);
        // The selected index is passed straight to Font as its style, so styleNames must follow
        // Font's values: 0 plain, 1 bold, 2 italic, 3 bold italic.
        styleCombo.setToolTipText(tipTexts[2]);

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font[] fontList = ge.getAllFonts();
        fontNames = new Vector();
        for(int i=0; i < fontList.length; i++)
        {
            fontNames.addElement(fontList[i].getFontName());
        }

        familyCombo = new JComboBox(fontNames);
        familyCombo.setToolTipText(tipTexts[3]);
        // sizeModel, styleCombo and familyCombo must already exist here, because the overridden
        // setFont uses all three.
        if(font == null)
        {
            font = new Font((String)familyCombo.getSelectedItem(), styleCombo.getSelectedIndex(), 12);
            sampleField.setFont(font);
        }
        else
        {
            setFont(font);
        }
        previewScroll.setBorder(titledBorder);
        sampleField.setText(Utils.getText("fontTextToModify"));
        sampleField.setOpaque(true);
        sampleField.setRequestFocusEnabled(true);
        previewScroll.getViewport().add(sampleField);
        previewScroll.setPreferredSize(new Dimension(200, 70));
        okButton.setText(Utils.getText("OK"));
        okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
        okButton.addActionListener(okListener);
        okButton.addActionListener(new FontOkListener(this));
        cancelButton.setText(Utils.getText("cancel"));
        cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
        cancelButton.addActionListener(new FontCancelListener(this));
        helpButton.setText(Utils.getText("HelpButton"));
        helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
        helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
        helpButton.addActionListener(new FontHelpListener(this));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton);
        JLabel fontLabel = new JLabel(Utils.getText("fontType"));
        JLabel styleLabel = new JLabel(Utils.getText("fontStyle"));
        JLabel sizeLabel = new JLabel(Utils.getText("fontDim"));
        fontLabel.setBounds(5, 10, 110, 25);
        fontLabel.setAlignmentX(1.0F);
        styleLabel.setBounds(5, 50, 110, 25);
        styleLabel.setAlignmentX(1.0F);
        sizeLabel.setBounds(5, 90, 110, 25);
        sizeLabel.setAlignmentX(1.0F);
        familyCombo.setBounds(115, 10, 180, 25);
        styleCombo.setBounds(115, 50, 180, 25);
        sizeSpinner.setBounds(115, 90, 180, 25);
        fontPanel.add(fontLabel, null);
        fontPanel.add(styleLabel, null);
        fontPanel.add(sizeLabel, null);
        fontPanel.add(familyCombo, null);
        fontPanel.add(styleCombo, null);
        fontPanel.add(sizeSpinner, null);
        centerPanel.add(fontPanel);
        mainPanel.setLayout(layout);
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        mainPanel.add(previewScroll, BorderLayout.NORTH);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Conferma il dialog se il campo di prova non è vuoto e lo nasconde.
     */
    final void confirm()
    {
        // An empty sample text leaves the dialog unconfirmed even when OK is pressed.
        if(sampleField.getText().equals(""))
        {
            confirmed = false;
        }
        else
        {
            confirmed = true;
        }
        setVisible(false);
    }

    /**
     * Scarta il dialog e lo nasconde.
     */
    final void cancel()
    {
        confirmed = false;
        setVisible(false);
    }

    /**
     *  Imposta alcuni campi della classe
     *
     * @param font il font da configurare
     */
    @Override
    public final void setFont(Font font)
    {
        // Kept by the window too, so its peer does not replace it with the default font.
        super.setFont(font);
        // The requested size goes to the spinner only; the preview font below is always 12 points.
        sizeModel.setValue(new Integer(font.getSize()));
        String fontName = font.getFontName();
        int fontValue = 0;
        try
        {
            // Linear search for the font name in fontNames. If the name is absent, get throws once
            // the index runs past the end.
            for(fontValue=0; !(fontName.equals((String)fontNames.get(fontValue))); fontValue++);
            familyCombo.setSelectedIndex(fontValue);
        }
        catch(Exception ex)
        {
            fontValue = 1;
            familyCombo.setSelectedIndex(fontValue);
        }
        familyCombo.setSelectedItem((String)familyCombo.getItemAt(fontValue));
        styleCombo.setSelectedIndex(font.getStyle());
        // The preview is rebuilt from the combos, so family and style follow what the combos
        // actually show.
        this.font = new Font((String)familyCombo.getSelectedItem(), styleCombo.getSelectedIndex(), 12);
        sampleField.setFont(this.font);
        sampleField.repaint();
    }

    /**
     * Ritorna la stringa contenuta nel campo di prova per la prevista visiva del font
     */
    public final String getSampleText()
    {
        return sampleField.getText();
    }

    /**
     * Restituisce il font definito da tipo, stile e dimensione selezionati.
     *
     * @return restituisce il font impostato
     */
    @Override
    public final Font getFont()
    {
        // Unlike the preview, the returned font uses the spinner size.
        Integer size = (Integer) sizeSpinner.getValue();
        return new Font((String)familyCombo.getSelectedItem(), styleCombo.getSelectedIndex(), size.intValue());
    }

    /**
     * Applica la prevista visiva del font definito nel suo campo di prova a seguito della sua selezione sull'apposito menù a tendina.
     */
    @Override
    public final void itemStateChanged(ItemEvent ie)
    {
        // A selection change fires a DESELECTED and a SELECTED event; only the second updates the
        // preview.
        if(ie.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }
        font = new Font((String)familyCombo.getSelectedItem(), styleCombo.getSelectedIndex(), 12);
        sampleField.setFont(font);
        repaint();
    }

    /**
     * Richiama l'help relativo alla finestra di configurazione del font
     */
    public final void showHelp()
    {
        // Opens the font section of the label help page.
        owner.showHelpDialogWithAnchor("Label_PU", this, "#EtichettaContestualeTesto");
    }
}

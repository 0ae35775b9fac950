package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialogo che visualizza le seguenti informazioni:<br>
 * - abilita la funzione del wizard all'avvio;<br>
 * - edita i parametri della campagna;<br>
 * - crea una nuova etichetta;<br>
 * - apre uno dei file recenti;<br>
 * - apre un nuovo file;
 * 
 *
 */
public final class StartupWizardDialog extends JDialog {
    /**
     * Oggetto contenente le impostazioni dell'applicazione.
     */
    private Config config;
    private JPanel mainPanel = new JPanel();
    private BorderLayout borderLayout = new BorderLayout();
    private JPanel leftPanel = new JPanel();
    private JButton editCampaignButton = new JButton();
    private JButton newLabelButton = new JButton();
    private JButton wizardButton = new JButton();
    private JButton scriptingButton = new JButton();
    private TitledBorder leftBorder = new TitledBorder("");
    private JPanel recentPanel = new JPanel();
    private TitledBorder recentBorder = new TitledBorder("");
    /**
     * Array contenente i pulsanti relativi ai file recenti.
     */
    private JButton[] recentButtons = new JButton[1];
    private JPanel rightPanel = new JPanel();
    private TitledBorder rightBorder = new TitledBorder("");
    private JButton openFileButton = new JButton();
    private JPanel bottomPanel = new JPanel();
    private JButton closeButton = new JButton();
    private JButton helpButton = new JButton();
    /**
     * Finestra principale.
     */
    private MainFrame owner;
    /**
     * Se l'utente ha selezionato un file tra quelli recenti, questa stringa
     * contiene il percorso completo relativo ad esso.
     */
    public String selectedFile = "";
    /**
     * Risultato della finestra di dialogo.
     * <ul>
     * <li>0 - l'utente ha deciso di chiudere il wizard</li>
     * <li>1 - l'utente vuole aprire un file recente</li>
     * <li>2 - l'utente vuole aprire una nuova etichetta</li>
     * <li>3 - l'utente vuole editare una campagna esistente</li>
     * <li>4 - l'utente vuole aprire un file esistente</li>
     * <li>5 - l'utente vuole aprire l'editor degli script di campagna</li>
     * <li>6 - l'utente vuole invece utilizzare il wizard (se questo valore e'
     * presente, la variabile selectedFile non conterra' informazioni)</li>
     * </ul>
     */
    public int result = 0;
    /**
     * Checkbox per abilitare l'utilizzo del wizard.
     */
    private JCheckBox showWizardCheck = new JCheckBox();

    /**
     * Costruttore.
     * 
     * @param owner
     *            Oggetto {@link java.awt.Frame}.
     * @param title
     *            Titolo della finestra.
     * @param modal
     *            boolean (true o false).
     * @param config
     *            Oggetto contenente le impostazioni dell'applicazione.
     */
    public StartupWizardDialog(final Frame owner, final String title, final boolean modal, final Config config) {
        super(owner, title, modal);
        this.owner = owner instanceof MainFrame ? (MainFrame) owner : null;
        this.config = config;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            buildComponents();
            pack();
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Costruttore secondario.
     */
    public StartupWizardDialog() {
        this(new Frame(), "WizardDialogBox", false, null);
    }

    /**
     * Metodo incaricato di costruire i componenti della finestra.
     */
    private void buildComponents() {

        rightBorder = new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(
                148, 145, 140)), Utils.getText("menuFile"));
        recentBorder = new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(
                148, 145, 140)), Utils.getText("menuFileReOpen"));
        leftBorder = new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(
                148, 145, 140)), Utils.getText("menuFileNew"));
        mainPanel.setLayout(borderLayout);

        editCampaignButton.setText(Utils.getText("menuDispEdit"));
        editCampaignButton.addActionListener(new EditCampaignListener(this));
        editCampaignButton.setIcon(Utils.createImageIcon("images/editCamp16.png"));

        newLabelButton.setText(Utils.getText("menuLabelNew"));
        newLabelButton.addActionListener(new NewLabelListener(this));
        newLabelButton.setIcon(Utils.createImageIcon("images/editLabel16.png"));

        wizardButton.setText(Utils.getText("wizard"));
        wizardButton.addActionListener(new WizardListener(this));
        wizardButton.setIcon(Utils.createImageIcon("images/Wizard16X16.png"));

        scriptingButton.setText(Utils.getText("menuScripting"));
        scriptingButton.addActionListener(new ScriptingListener(this));
        scriptingButton.setIcon(Utils.createImageIcon("images/script.png"));

        leftPanel.setBorder(leftBorder);
        leftPanel.setMaximumSize(new Dimension(220, 250));
        leftPanel.setMinimumSize(new Dimension(220, 250));
        leftPanel.setPreferredSize(new Dimension(220, 250));
        leftPanel.setLayout(null);

        recentPanel.setBorder(recentBorder);
        recentPanel.setMinimumSize(new Dimension(230, 250));
        recentPanel.setPreferredSize(new Dimension(230, 250));
        recentPanel.setLayout(null);

        rightPanel.setBorder(rightBorder);
        rightPanel.setMaximumSize(new Dimension(185, 250));
        rightPanel.setMinimumSize(new Dimension(185, 250));
        rightPanel.setPreferredSize(new Dimension(185, 250));
        rightPanel.setLayout(null);
        setModal(true);
        setResizable(false);
        mainPanel.setMaximumSize(new Dimension(640, 300));

        openFileButton.setText(Utils.getText("menuFileOpen"));
        openFileButton.setBounds(new Rectangle(10, 25, 165, 30));
        openFileButton.addActionListener(new OpenFileListener(this));
        openFileButton.setIcon(Utils.createImageIcon("images/openFile.png"));

        closeButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
        closeButton.setText(Utils.getText("menuFileClose"));
        closeButton.addActionListener(new CloseDialogListener(this));

        helpButton.setText(Utils.getText("HelpButton"));
        helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
        helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
        helpButton.addActionListener(new StartupWizardHelpListener(this));

        bottomPanel.setBorder(null);
        bottomPanel.setMinimumSize(new Dimension(146, 64));
        bottomPanel.setPreferredSize(new Dimension(146, 64));
        bottomPanel.setLayout(null);

        showWizardCheck.setText(Utils.getText("menuHelpWizardShow") + Utils.getText("menuHelpWizard")
                + Utils.getText("menuHelpWizardStartUp"));
        showWizardCheck.setSelected(config.isMostraWizard());
        showWizardCheck.setBounds(new Rectangle(5, 40, 340, 22));

        this.getContentPane().add(mainPanel);
        int y = 25;
        // opzioni disponibili solo in modalita' normale
        if (!owner.elegyMode) {
            wizardButton.setBounds(new Rectangle(10, 25, 195, 30));
            leftPanel.add(wizardButton, null);
            y += 55;
        }
        newLabelButton.setBounds(new Rectangle(10, y, 195, 30));
        y += 55;
        leftPanel.add(newLabelButton, null);

        if (!owner.elegyMode) {
            editCampaignButton.setBounds(new Rectangle(10, y, 195, 30));
            leftPanel.add(editCampaignButton, null);
            y += 55;
        }

        if ((owner.appInfo.getEdition()).equals("ADVANCED") && System.getProperty("java.version").compareTo("1.6.0") > 0) {
            // editor degli script utilizzabile con JDK 1.6+
            scriptingButton.setBounds(new Rectangle(10, y, 195, 30));
            leftPanel.add(scriptingButton, null);
        }

        rightPanel.add(openFileButton, null);
        bottomPanel.add(showWizardCheck);
        bottomPanel.add(closeButton, null);
        bottomPanel.add(helpButton);

        String rec[] = config.getRecenti();
        boolean sceltaRecenti = false;
        recentButtons = new JButton[rec.length];
        for (int i = 0; i < rec.length; i++) {
            if (rec[i] != null) {
                sceltaRecenti = true;
                String label = rec[i];
                recentButtons[i] = new JButton();
                if (label.length() > 24) {
                    recentButtons[i].setToolTipText(label);
                    label = "..." + label.substring(label.length() - 20, label.length());
                }
                recentButtons[i].setText(label);
                recentButtons[i].addActionListener(new RecentFileListener(this, i));
                recentButtons[i].setBounds(new Rectangle(10, 25 + i * 45, 205, 30));
                recentPanel.add(recentButtons[i], null);
            }
        }
        if (sceltaRecenti) {
            mainPanel.add(recentPanel, BorderLayout.CENTER);
            helpButton.setBounds(new Rectangle(360, 4, 120, 34));
            closeButton.setBounds(new Rectangle(198, 4, 120, 34));
        } else {
            helpButton.setBounds(new Rectangle(220, 4, 120, 34));
            closeButton.setBounds(new Rectangle(50, 4, 120, 34));
        }
        mainPanel.add(leftPanel, BorderLayout.WEST);
        mainPanel.add(rightPanel, BorderLayout.EAST);
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Metodo incaricato di aprire uno dei file recenti.
     * 
     * @param file
     *            Indice del file da aprire.
     */
    final void selectRecent(final int file) {
        String[] rec = config.getRecenti();
        selectedFile = rec[file];
        result = 1;
        config.setMostraWizard(showWizardCheck.isSelected());
        setVisible(false);
    }

    /**
     * Nasconde la finestra e salva la configurazione.
     */
    private void hideAndSave() {
        this.setVisible(false);
        config.setMostraWizard(showWizardCheck.isSelected());
    }

    /**
     * Metodo incaricato di editare la campagna selezionata.
     */
    public final void chooseEdit() {
        result = 3;
        hideAndSave();
    }

    /**
     * Metodo incaricato di aprire l'editor degli script di campagna.
     */
    public final void chooseScripting() {
        result = 5;
        hideAndSave();
    }

    /**
     * Metodo incaricato di aprire una nuova etichetta.
     */
    public final void chooseNewLabel() {
        result = 2;
        hideAndSave();
    }

    /**
     * Metodo incaricato di utilizzare il wizard.
     */
    public final void chooseWizard() {
        result = 6;
        hideAndSave();
    }

    /**
     * Metodo incaricato di aprire un file esistente.
     */
    public final void chooseOpenFile() {
        result = 4;
        hideAndSave();
    }

    /**
     * Metodo incaricato di uscire dal wizard.
     */
    public final void chooseClose() {
        result = 0;
        hideAndSave();
    }

    /**
     * Metodo incaricato di aprire la pagina di aiuto relativa al wizard.
     */
    public final void chooseHelp() {
        owner.showHelpDialogWithAnchor("StartUp", this, "#Wizard");
    }

}

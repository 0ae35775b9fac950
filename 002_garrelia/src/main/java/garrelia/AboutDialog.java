package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Also acts as its own ActionListener, registered only on the close button.
 */
public final class AboutDialog extends JDialog implements ActionListener {
    private JPanel contentPanel = new JPanel();
    private JPanel headerPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel sidePanel = new JPanel();
    private JPanel infoPanel = new JPanel();

    private JButton closeButton = new JButton();

    private JLabel leftLogoLabel = new JLabel();
    private JLabel rightLogoLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JLabel revisionLabel = new JLabel();
    private JLabel buildLabel = new JLabel();
    private JLabel madeInLabel = new JLabel();

    private ImageIcon logoIcon = new ImageIcon();
    private ImageIcon sponsorIcon = new ImageIcon();

    private BorderLayout contentLayout = new BorderLayout();
    private BorderLayout headerLayout = new BorderLayout();
    private GridLayout gridLayout = new GridLayout();

    /**
     * Placeholder until the constructor replaces it with appInfo's editor name; the constructor
     * then compares it with the advanced editor name to decide whether to offer an upgrade.
     */
    private String title = "NST Label Editor";
    /**
     * Set by the constructor to a leading space plus the version text, with " demo" appended in
     * demo mode.
     */
    private String versionSuffix = "";
    private String revision = "";
    private String buildInfo = "";

    /**
     * Centre area whose viewport holds one view at a time, swapped between the sponsor label, the
     * text area, the registration form and the restart notice.
     */
    private JScrollPane scrollPane;
    /**
     * Shared by showSystemInfo and showThanks, which each overwrite its whole text.
     */
    private JTextArea textArea;
    private JButton thanksButton;
    private JButton systemInfoButton;
    private JLabel companyLabel;
    private boolean isDemo;
    private JButton registerButton;
    private MainFrame mainFrame;
    /**
     * The three registration fields are kept as fields rather than locals so that activate,
     * saveKeyFile and loadKeyFile can read or fill them after showRegistration lays them out.
     */
    private JTextField customerField;
    private JTextField activationCodeField;
    private JTextField keyField;
    
    /**
     * str is the version text shown after the title; frame.appInfo, frame.appIcon and, outside
     * demo mode, frame.config must already be set because they are read here.
     */
    public AboutDialog(MainFrame frame, boolean isDemo, String str) {
        super(frame);
        Utils.getText("aboutComments");
        this.scrollPane = new JScrollPane();
        this.textArea = new JTextArea(10, 65);
        this.thanksButton = new JButton();
        this.systemInfoButton = new JButton();
        this.companyLabel = new JLabel();
        this.registerButton = new JButton();
        
        this.customerField = new JTextField();                        
        this.activationCodeField = new JTextField();
        this.keyField = new JTextField();
        
        this.title = frame.appInfo.getEditorName();
        this.revision = frame.appInfo.getBuild();
        this.buildInfo = frame.appInfo.getCopyright();
        
        this.mainFrame = frame;
        this.isDemo = isDemo;
        
        // Example: str "2.0" gives " 2.0 demo" in demo mode and " 2.0" otherwise; nameLabel later
        // joins title, a space and this suffix, so two spaces separate name and version.
        if (isDemo) {
            this.versionSuffix = " " +str + " demo";
        } else {
            this.versionSuffix = " " +str;
        }
        
        // Turns on delivery of window events so that processWindowEvent below is called without a
        // separate WindowListener.
        enableEvents(64L);
        // Any failure while loading images or texts is only printed, and the constructor still
        // returns a possibly half-built dialog.
        try {
            this.logoIcon = Utils.createImageIcon("images/marchioEleborGB.png");
            this.leftLogoLabel.setIcon(this.logoIcon);
            // The right logo reuses the main frame's application icon.
            this.rightLogoLabel.setIcon(this.mainFrame.appIcon);
            this.sponsorIcon = Utils.createImageIcon("images/sforzesco.png");
            
            this.setTitle(Utils.getText("aboutTitle") +this.title);
            this.setResizable(false);
            this.contentPanel.setLayout(this.contentLayout);
            this.headerPanel.setLayout(this.headerLayout);
            this.buttonPanel.setLayout(new FlowLayout());
            this.sidePanel.setLayout(new FlowLayout());
            // Five rows, one for each label added to infoPanel below.
            this.gridLayout.setRows(5);
            this.gridLayout.setColumns(1);
            
            this.nameLabel.setText(this.title +" " +this.versionSuffix);
            this.revisionLabel.setText("Rev.: " +this.revision);
            this.buildLabel.setText(this.buildInfo);
            this.madeInLabel.setText(Utils.getText("aboutMadeInMilano"));
            
            this.infoPanel.setLayout(this.gridLayout);
            this.infoPanel.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
            this.closeButton.setSelected(true);
            this.closeButton.setText(Utils.getText("aboutClose"));
            this.closeButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
            this.closeButton.addActionListener(this);
            this.textArea.setEditable(false);
            this.textArea.setFont(new Font("Courier New", 0, 12));
            this.closeButton.setRequestFocusEnabled(true);
            this.thanksButton.setText(Utils.getText("aboutThanks"));
            this.thanksButton.addActionListener(new ThanksListener(this));
            this.systemInfoButton.setText(Utils.getText("aboutSystemInfo"));
            this.systemInfoButton.setIcon(Utils.createImageIcon("images/About24.png"));
            this.systemInfoButton.addActionListener(new SystemInfoListener(this));
            this.companyLabel.setText("Acme Etichette s.r.l.");
            this.headerPanel.add(this.leftLogoLabel, "West");
            this.headerPanel.add(this.rightLogoLabel, "East");
            this.getContentPane().add(this.contentPanel, null);
            this.infoPanel.add(this.companyLabel, null);
            this.infoPanel.add(this.nameLabel, null);
            this.infoPanel.add(this.revisionLabel, null);
            this.infoPanel.add(this.buildLabel, null);
            this.infoPanel.add(this.madeInLabel, null);
            this.contentPanel.add(this.scrollPane, "Center");
            
            // The initial centre view: the sponsor icon with text under it, reading either a demo
            // notice or the licensee stored in config.
            JLabel lbl;
            if (this.isDemo) {
                lbl = new JLabel(Utils.getText("aboutVersionDemo"), this.sponsorIcon, 0);
            } else {
                // The licensee is read once here, so a licensee stored later by activate only
                // appears when the dialog is built again.
                lbl = new JLabel(Utils.getText("licencer") +this.mainFrame.config.getLicenziatario(), this.sponsorIcon, 0);
            }
            
            lbl.setVerticalTextPosition(3);
            lbl.setHorizontalTextPosition(0);
            lbl.setBackground(Color.WHITE);
            lbl.setBounds(5, 5, this.sponsorIcon.getIconWidth() + 10, this.sponsorIcon.getIconHeight() + 30);            
            this.scrollPane.getViewport().add(lbl);
            this.headerPanel.add(this.infoPanel, "Center");
            this.registerButton.setPreferredSize(new Dimension(180, 40));
            this.systemInfoButton.setPreferredSize(new Dimension(180, 40));
            this.thanksButton.setPreferredSize(new Dimension(180, 40));
            this.sidePanel.setPreferredSize(new Dimension(190, 300));
            this.sidePanel.add(this.systemInfoButton, null);
            this.sidePanel.add(this.thanksButton, null);
            this.sidePanel.setBorder(BorderFactory.createTitledBorder(""));
            this.buttonPanel.add(this.closeButton, null);
            
            // Demo mode offers registration, a licensed copy whose title is not the advanced
            // editor name offers an upgrade, and the advanced edition gets no button in the side
            // panel, although the listener and icon are still attached below.
            if (this.isDemo) {
                this.registerButton.setText(Utils.getText("aboutRegister"));
                this.sidePanel.add(this.registerButton, null);
            } else if (!this.title.equals("NstLabelEditorAdvanced")) {
                    this.registerButton.setText(Utils.getText("aboutUpgrade"));
                    this.sidePanel.add(this.registerButton, null);
            }
            
            this.registerButton.addActionListener(new RegisterListener(this));
            this.registerButton.setIcon(Utils.createImageIcon("images/Registration24.png"));
            this.contentPanel.add(this.sidePanel, "East");
            this.contentPanel.add(this.headerPanel, "North");
            this.contentPanel.add(this.buttonPanel, "South");
            this.setResizable(true);
            // Disabled as well as read-only, which is why both text views set a black disabled
            // text colour.
            this.textArea.setEnabled(false);
            this.textArea.setEditable(false);
            this.textArea.append("");
            JRootPane rp = this.getRootPane();
            // Pressing Enter in the dialog triggers the close button.
            rp.setDefaultButton(this.closeButton);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }

    /**
     * 201 is the window-closing event id, so closing from the title bar disposes the dialog before
     * the normal handling runs.
     */
    protected final void processWindowEvent(WindowEvent param1) {
        if (param1.getID() == 201) {
            this.dispose();
        }

        super.processWindowEvent(param1);
    }

    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.closeButton) {
            this.dispose();
        }
    }

    /**
     * Shows memory, JVM, operating system, class path and locale details in the shared text area,
     * disabling its own button and re-enabling the other two.
     */
    final void showSystemInfo() {
        this.registerButton.setEnabled(true);
        this.systemInfoButton.setEnabled(false);
        this.thanksButton.setEnabled(true);
        Properties systemProp = System.getProperties();
        Runtime run = Runtime.getRuntime();
        Locale defaultLoc = Locale.getDefault();
        String str = "";
        long freeMem = run.freeMemory();
        str = str + "  Free memory : " + freeMem + " bytes.\n";
        str = str + " Total memory : " + run.totalMemory() + " bytes.\n";
        str = str + "   Max memory : " + run.maxMemory() + " bytes.\n";
        str = str + "   Processors : " + run.availableProcessors() + "\n";
        // Collected mem is the free memory after requesting a collection minus the free memory
        // before; for example 10,000,000 before and 14,000,000 after prints 4000000, and because
        // gc is only a request the value can be zero or negative.
        run.gc();
        str = str + "Collected mem : " + (run.freeMemory() - freeMem) + " bytes.\n";
        str = str + "      Runtime : " + systemProp.getProperty("java.runtime.name") + "\n";
        str = str + "      Version : " + systemProp.getProperty("java.version") + "\n";
        str = str + "       Vendor : " + systemProp.getProperty("java.vendor") + "\n";
        str = str + "          JVM : " + systemProp.getProperty("java.vm.name") + "\n";
        str = str + "       System : " + systemProp.getProperty("os.name") + "\n";
        str = str + " Sys. version : " + systemProp.getProperty("os.version") + "\n";
        str = str + "   Sys. arch. : " + systemProp.getProperty("os.arch") + "\n";
        str = str + "   Class path : " + systemProp.getProperty("java.class.path") + "\n";
        str = str + "      Country : " + defaultLoc.getDisplayCountry() + "\n";
        str = str + "     Language : " + defaultLoc.getDisplayLanguage() + "\n";
        str = str + "  ISO Country : " + defaultLoc.getISO3Country() + "\n";
        str = str + " ISO Language : " + defaultLoc.getISO3Language() + "\n";
        this.textArea.setLineWrap(false);
        this.scrollPane.setBorder(new TitledBorder("System Information :"));
        this.textArea.setDisabledTextColor(Color.black);
        this.textArea.setText(str);
        // Removing the current view first makes the text area replace whatever the pane showed.
        this.scrollPane.getViewport().removeAll();
        this.scrollPane.getViewport().add(this.textArea, null);
        this.scrollPane.repaint();
    }

    /**
     * Uses the same view swap as showSystemInfo, but fills the text area with localized headings
     * and fixed credit names and disables the thanks button instead.
     */
    final void showThanks() {
        this.registerButton.setEnabled(true);
        this.thanksButton.setEnabled(false);
        this.systemInfoButton.setEnabled(true);
        String str = Utils.getText("aboutAutor");
        str = str + " dott. ing. Mario Rossi,\n\n";
        str = str + Utils.getText("aboutTester");
        str = str + " Luca Bianchi,\ndott. ing. Paolo Verdi,\n\n";
        str = str + Utils.getText("aboutWorksWith");
        str = str + Utils.getText("aboutHelps") + "\n";
        str = str + " ";
        str = str + " dott. ing. Marco Neri\n";
        str = str + Utils.getText("aboutBlaBla");
        str = str + "Anna e Sara Gialli di Studio Alfa (BG)";
        str = str + "\nGiorgio Blu e Franco Rosa de Studio Beta (FI)";
        str = str + "\nStefano Grigi";
        str = str + "\nElena Viola di Studio Gamma (MI)";
        str = str + "\nRoberto Marrone de Studio Delta s.r.l. (MI).\n";
        this.scrollPane.setBorder(new TitledBorder(Utils.getText("aboutThanks") + ":"));
        this.textArea.setDisabledTextColor(Color.black);
        this.textArea.setText(str);
        this.scrollPane.getViewport().removeAll();
        this.scrollPane.getViewport().add(this.textArea, null);
    }

    /**
     * Builds the registration form with absolute positions under a null layout and places it in
     * the centre pane. Only the register button is disabled, so the other two views stay
     * reachable. The form's buttons reach loadKeyFile, saveKeyFile, activate and showHelp through
     * listener classes.
     */
    final void showRegistration() {                
        this.registerButton.setEnabled(false);
        this.scrollPane.getViewport().removeAll();
        this.scrollPane.setBorder(new TitledBorder(Utils.getText("aboutRegisterTitle") +this.mainFrame.appInfo.getEditorName()));
        JPanel panel = new JPanel();
        panel.setLayout(null);
                
        
        JLabel keyLabel = new JLabel();
        JLabel customerLabel = new JLabel();
        JLabel activationLabel = new JLabel();
                
        customerLabel.setText(Utils.getText("aboutCustomer"));
        customerLabel.setBounds(10, 7, 160, 20);
        // 4 is the right alignment, so each caption sits against its field.
        customerLabel.setHorizontalAlignment(4);
        this.customerField.setBounds(175, 5, 250, 25);
        // The customer and activation code fields are cleared each time the form opens.
        this.customerField.setText("");        
        
        activationLabel.setText(Utils.getText("aboutActivationCode"));
        activationLabel.setBounds(10, 35, 160, 20);
        activationLabel.setHorizontalAlignment(4);
        this.activationCodeField.setBounds(175, 35, 250, 25);
        this.activationCodeField.setText("");
        
        keyLabel.setText(Utils.getText("aboutKey"));
        keyLabel.setBounds(10, 67, 160, 20);
        keyLabel.setHorizontalAlignment(4);
        // Unlike the other two fields, the key field is not cleared, so a key loaded or typed
        // earlier survives reopening the form.
        this.keyField.setBounds(175, 65, 250, 25);        
        
        JButton loadKeyFileButton = new JButton();
        loadKeyFileButton.setIcon(Utils.createImageIcon("images/Open24.png"));
        loadKeyFileButton.addActionListener(new OpenKeyFileListener(this));
        loadKeyFileButton.setBounds(435, 62, 32, 32);
                
        JButton saveKeyFileButton = new JButton();
        saveKeyFileButton.setText(Utils.getText("aboutSetButton"));
        saveKeyFileButton.setToolTipText(Utils.getText("aboutSetButton"));
        saveKeyFileButton.addActionListener(new SaveKeyFileListener(this));
        saveKeyFileButton.setBounds(10, 120, 220, 33);
        
        JButton activateButton = new JButton();
        activateButton.setText(Utils.getText("aboutGetButton"));
        activateButton.setToolTipText(Utils.getText("aboutGetButton"));
        activateButton.addActionListener(new ActivateListener(this));
        activateButton.setBounds(250, 120, 240, 33);
        
        JButton helpButton = new JButton();
        helpButton.setText(Utils.getText("HelpButton"));
        helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
        helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
        helpButton.addActionListener(new AboutHelpListener(this));
        helpButton.setBounds(510, 120, 130, 33);
        
        //riempimento dell'area centrale
        panel.add(customerLabel, null);        
        panel.add(customerField, null);
        panel.add(keyLabel, null);
        panel.add(keyField, null);               
        
        panel.add(activationCodeField);
        panel.add(activationLabel);
        
        panel.add(loadKeyFileButton);
        panel.add(saveKeyFileButton, null);
        panel.add(activateButton, null);
        panel.add(helpButton, null);       
        
        this.scrollPane.getViewport().add(panel, null);
        
    }
    
    /**
     * Opens the main frame's help at the registration topic, with this dialog as parent.
     */
    final void showHelp() {
        mainFrame.showHelpDialog("Registration", this);
    }
                        
    /**
     * Completes registration. With an empty key field, RegistrationData generates the key from the
     * customer, the activation code and the edition derived here; with a filled key field, that
     * key is stored as it is. Config receives the key, licensee and activation code unless
     * generation reports an error, and the form is then replaced by a restart notice.
     */
    final void activate() {               
        if (!validateInput()) return;
        
        if ((this.keyField.getText().equals(""))) {
            if (this.customerField.getText().toUpperCase().equals("GUEST")) {
                if (this.activationCodeField.getText().toUpperCase().equals("GUEST")) {
                    this.mainFrame.beginBusyState();
                }
            }
        
            RegistrationData registrationData = new RegistrationData();
            registrationData.setCustomer(this.customerField.getText());
                        
            registrationData.setActivationCode(this.activationCodeField.getText());
                    
            // activation codes whose first part is up to "0001" select the light edition
            String[] actCodeSplit = this.activationCodeField.getText().split("-");
            // This is a string comparison, not a numeric one: "0000" and "0001" give light, "0002"
            // or "1" give advanced, and a longer part such as "00010" sorts after "0001" and so
            // gives advanced.
            if (actCodeSplit[0].compareTo("0001") <= 0) {
                // This rewrites the shared appInfo, so the two setters below pick up the new
                // edition and editor name, and so does the rest of the application.
                this.mainFrame.appInfo.edition = "LIGHT";
                this.mainFrame.appInfo.editorName = "NstLabelEditor";
            } else {
                this.mainFrame.appInfo.edition = "ADVANCED";
                this.mainFrame.appInfo.editorName = "NstLabelEditorAdvanced";
            }
            registrationData.setEditorName(this.mainFrame.appInfo.getEditorName());

            registrationData.setEdition(this.mainFrame.appInfo.getEdition());
            // The returned string carries either an error code or the key, and the branches below
            // tell them apart.
            String errorMessage = registrationData.generateKey();
            
            // Results shorter than five characters, and longer ones containing ERROR, are looked
            // up as "aboutError" plus the result to show a message; any other result is taken as
            // the key and stored in config along with the licensee and activation code.
            if (errorMessage.length() < 5) {
                JOptionPane.showMessageDialog(this, Utils.getText("aboutError" +errorMessage), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);                     
            }else{                
                if(errorMessage.contains("ERROR")){
                    JOptionPane.showMessageDialog(this, Utils.getText("aboutError" +errorMessage), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);                     
                }else{                    
            		this.mainFrame.config.setCiclo2(errorMessage);
            		this.mainFrame.config.setLicenziatario(this.customerField.getText());  
                	this.mainFrame.config.setCodAtt(this.activationCodeField.getText());
                } 
            }

        } else {
            // A key typed or loaded by hand is stored without being checked against the customer
            // or activation code.
            this.mainFrame.config.setCiclo2(this.keyField.getText());
            this.mainFrame.config.setLicenziatario(this.customerField.getText());
            this.mainFrame.config.setCodAtt(this.activationCodeField.getText());
        }

                
        this.buttonPanel.remove(this.registerButton);
        JLabel label;

        // This point is reached on every path that passed validation, including after an error
        // dialog above; adding the label to the viewport replaces the registration form.
        label = new JLabel(Utils.getText("restart"));
  
        label.setBounds(5, 5, sponsorIcon.getIconWidth() + 10, sponsorIcon.getIconHeight() + 50);
        this.scrollPane.getViewport().add(label);
        this.scrollPane.repaint();
        this.buttonPanel.repaint();
        this.repaint();
    }
    
    /**
     * Guards activate and saveKeyFile. The customer and activation code must be non-empty, and the
     * code must contain the dash that activate splits on. Checking stops at the first problem,
     * shows its own message and returns false.
     */
    private boolean validateInput() {
            
        if (this.customerField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Input a name for the company", "ERROR", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (this.activationCodeField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Input the activation code of the company", "ERROR", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (!this.activationCodeField.getText().contains("-")) {
            JOptionPane.showMessageDialog(this, "Input a valid activation code", "ERROR", JOptionPane.ERROR_MESSAGE);
            return false;
        }       
        return true;
    }
    

    
    
    /**
     * Writes the entered registration data to a file the user picks, with KeyGenFile.txt in the
     * home directory proposed as the name. It only acts when the key field holds fewer than five
     * characters and the user confirms. The editor name and edition are taken from appInfo as they
     * stand, not from the activation-code split done in activate.
     */
    final void saveKeyFile(){
        
        if (!validateInput()) return;
                                
        if (this.keyField.getText().length() < 5) {     
            String kMessage = Utils.getText("aboutCollectData");
            String kTitle = "Confirm";

            int response = JOptionPane.showConfirmDialog(this, kMessage, kTitle,JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        
                        
            if(response == JOptionPane.NO_OPTION)
                return;
            
        
            RegistrationData registrationData = new RegistrationData();
            File selectedFile = null;
            String userHome = System.getProperty("user.home");
            File customFileName = new File(userHome +File.separatorChar +"KeyGenFile.txt");        
            JFileChooser fileChooser = new JFileChooser(userHome);
            fileChooser.setSelectedFile(customFileName);
            
            // 0 is the approve result, so cancelling or closing the chooser returns here without
            // writing anything.
            if (0 != fileChooser.showSaveDialog(this)) return;        
            selectedFile = fileChooser.getSelectedFile();        
            registrationData.setCustomer(this.customerField.getText());
            registrationData.setEditorName(this.mainFrame.appInfo.getEditorName());
            registrationData.setActivationCode(this.activationCodeField.getText());
            registrationData.setEdition(this.mainFrame.appInfo.getEdition());        
            // writeToFile reports success as a boolean, and each outcome is shown as a plain
            // message.
            if (registrationData.writeToFile(selectedFile))
                JOptionPane.showMessageDialog(this, Utils.getText("aboutCollectedData"));
            else
                JOptionPane.showMessageDialog(this, Utils.getText("aboutCollectedError"));            
        }
    
    }
    
    
    /**
     * Fills the key field from the first line of a chosen file, with a default name in the home
     * directory proposed. Nothing is stored in config until activate runs.
     */
    final void loadKeyFile() {
        String userHome = System.getProperty("user.home");
        File customFileName = new File(userHome + File.separatorChar + "Acme_key.txt");
        JFileChooser fileChooser = new JFileChooser(userHome);
        fileChooser.setSelectedFile(customFileName);

        if (0 != fileChooser.showOpenDialog(this)) return;


        File selectedFile = fileChooser.getSelectedFile();
        BufferedReader in;
        String rca = "";

        try {
            in = new BufferedReader(new FileReader(selectedFile));
            rca = in.readLine();
            in.close();
        }catch (Exception e) {
            System.out.print("problemi con " + selectedFile + " non scritto");
            e.printStackTrace();
        }

        this.keyField.setText(rca);
    }
    
}

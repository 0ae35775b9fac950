/*
 * Builds a modal Swing dialog that edits a PrinterDriver: a general tab for name, speed,
 * compression and quality, plus one tab for each interface type the driver reports, matched
 * against PrinterDriver2.portTypes (index 0 serial, 1 parallel, 2 Ethernet, 3 USB). The
 * constructor reads the driver, initComponents builds the tabs, and each interface tab preselects
 * its controls when the driver's stored interface type is its own. The four interface radios share
 * one ButtonGroup, so at most one interface is chosen. applyChanges, run by the OK listener,
 * writes the general values back, encodes the chosen interface's parameters as a comma-separated
 * string and sets accepted; cancel hides the dialog without touching the driver.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import purejavacomm.CommPortIdentifier;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import garrelia.PrinterDrivers.PrinterDriver;
import garrelia.PrinterDrivers.PrinterDriver2;

public final class PrinterConfigDialog
    extends JDialog {
    
    
    
    
    // elenco dei baudrate supportati
    private String[] baudRates = {"2400", "4800", "9600", "19200", "38400", "57600"};

    // Pannelli e componenti
    private JPanel contentPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JTabbedPane tabbedPane = new JTabbedPane();
    // componenti per il pannello seriale
    private JComboBox serialSpeedCombo;
    /**
     * The serial combos are created only when createSerialPanel reaches its full layout; on
     * non-Windows systems or with no ports they stay null.
     */
    private JComboBox serialPortCombo;
    private JComboBox dataBitsCombo;
    private JComboBox parityCombo;
    private JComboBox stopBitsCombo;
    /**
     * Each interface radio is added to its tab only when that tab reaches its full layout, so an
     * interface whose tab shows an error text cannot be chosen.
     */
    private JRadioButton serialRadio = new JRadioButton();
    // componenti per il pannello Ethernet
    private JRadioButton ethernetRadio = new JRadioButton();
    private JTextField destAddrField = new JTextField();
    private JTextField queueField = new JTextField();
    private JComboBox protocolCombo;
    private JLabel sourceAddrLabel = new JLabel();
    private JTextField sourceAddrField = new JTextField();
    private JTextField socketPortField = new JTextField();
    // componenti per la stampa parallela
    private JComboBox parallelPortCombo;
    private JRadioButton parallelRadio = new JRadioButton();
    private JLabel parallelLabel = new JLabel();
    // componenti per la stampa usb
    private JRadioButton usbRadio = new JRadioButton();
    private JLabel usbLabel = new JLabel();
    // stampanti installate, elencate con la libreria javax.print

    private JComboBox usbPrinterCombo;
    private JPanel generalPanel = new JPanel();
    private JTextField printerNameField = new JTextField();
    private JLabel speedLabel = new JLabel();
    /**
     * Replaced in initComponents by a combo filled from the configPrintSpeeds resource.
     */
    private JComboBox printSpeedCombo = new JComboBox();
    private JLabel compressionLabel = new JLabel();
    private JRadioButton compressionRadio = new JRadioButton();
    private JLabel qualityLabel = new JLabel();
    /**
     * Has two positions, 0 and 1; the driver stores quality as ten times the position.
     */
    private JSlider qualitySlider = new JSlider();
    private String[] supportedInterfaces;
    /**
     * Parallel to supportedInterfaces: entry i is the protocol list for interface i and fills the
     * Ethernet protocol combo.
     */
    private String[][] interfaceProtocols;
    private PrinterDriver driver;
    /**
     * Rebuilt by each successful applyChanges and handed to the driver as its interface parameter
     * string.
     */
    private String interfaceParams;
    private String printerName;
    /**
     * Set to true only by applyChanges after an interface has been saved; nothing in this class
     * sets it back to false.
     */
    public boolean accepted = false;
    private ButtonGroup interfaceGroup = new ButtonGroup();
    private MainFrame owner;
    /**
     * Help key that showHelp passes to the owner's help dialog.
     */
    private String configKey = "SetUp_CN";
    
    private JButton helpButton = new JButton();
    
    //Costruttore
    public PrinterConfigDialog(Frame parent, String title, boolean modal, PrinterDriver driver) {
        // The modal argument is not passed on; the dialog is always created modal.
        super(parent, title, true);
        // This cast sits outside the try block, so a parent that is not a MainFrame throws
        // ClassCastException out of the constructor.
        owner = (MainFrame)parent;
        // Any exception while reading the driver or building the components is only printed, which
        // can leave a partly built dialog.
        try {
            this.driver = driver;
            supportedInterfaces = driver.getSupportedInterfaces();
            // initComponents indexes this array with the same index as supportedInterfaces, so it
            // needs an entry for every position where Ethernet appears.
            interfaceProtocols = driver.getInterfacesSupportedPotocols();
            printerName = driver.getPrinterName();
            // alla stampante viene assegnato un nome se non ne ha ancora uno
            if (printerName == null) {
                // A driver with no name gets a default: manufacturer M and model X give M_X
                // followed by the localized configNewName text.
                printerName = driver.getManufacter() + 
                        "_" + 
                        driver.getModel() + 
                        Utils.getText("configNewName");
            }
            initComponents();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // Crea l'interfaccia di configurazione
    private void initComponents() {
        int i;

        BorderLayout borderLayout1 = new BorderLayout();
        JLabel nameLabel = new JLabel();
        JPanel panel;
        contentPanel.setLayout(borderLayout1);
        cancelButton.addActionListener(new PrinterConfigCancelListener(this));
        helpButton.setText(Utils.getText("HelpButton"));
        helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
        helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
        helpButton.addActionListener(new HelpListener(this));

        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton);

        okButton.setToolTipText(Utils.getText("config"));
        okButton.setText(Utils.getText("OK"));
        okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
        okButton.addActionListener(new PrinterConfigOkListener(this));
        cancelButton.setText(Utils.getText("cancel"));
        cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));

        contentPanel.add(tabbedPane, BorderLayout.CENTER);
       
        tabbedPane.add(generalPanel, Utils.getText("configName"));
        nameLabel.setText(Utils.getText("configStpName"));
        nameLabel.setBounds(15,30,160,14);
        printerNameField.setText(printerName);
        printerNameField.setBounds(15,60,160,24);
        speedLabel.setText(Utils.getText("configPrintSpeed"));
        speedLabel.setBounds(new Rectangle(15, 95, 140, 14));
        // The speed list comes from a resource cast to String[]; the driver's speed is then used
        // as an index into it, so it must lie within the list or setSelectedIndex throws
        // IllegalArgumentException.
        printSpeedCombo = new JComboBox((String[]) Utils.getObject("configPrintSpeeds"));
        // The listener is attached before the initial selection, so setting the driver's speed
        // fires it once.
        printSpeedCombo.addActionListener(new SpeedChangeListener(this));
        printSpeedCombo.setSelectedIndex(driver.getSpeed());
        printSpeedCombo.setBounds(new Rectangle(15, 120, 119, 24));
        compressionLabel.setText(Utils.getText("configCompressedMode"));
        compressionLabel.setBounds(new Rectangle(15, 155, 270, 14));
        compressionRadio.setText(Utils.getText("configActivate"));
        compressionRadio.setBounds(new Rectangle(15, 180, 119, 20));
        compressionRadio.setSelected(driver.getCompression());
        qualityLabel.setText(Utils.getText("configQualityMode"));
        qualityLabel.setBounds(new Rectangle(15, 210, 270, 14));
        qualitySlider.setBounds(new Rectangle(15, 235, 270, 60));
        qualitySlider.setMajorTickSpacing(1);
        qualitySlider.setMaximum(1);
        qualitySlider.setMinimum(0);
        qualitySlider.setPaintLabels(true);
        Hashtable table = new Hashtable();
        String[] qualityValues = (String[]) Utils.getObject("configQualityLevel");
        // The configQualityLevel resource must hold at least two labels, one for each slider
        // position.
        table.put(new Integer(0), new JLabel(qualityValues[0]));
        table.put(new Integer(1), new JLabel(qualityValues[1]));
        qualitySlider.setLabelTable(table);
        // Integer division turns stored quality into a position: 0 to 9 give 0, 10 to 19 give 1,
        // and larger values are clamped by the slider to its maximum of 1.
        qualitySlider.setValue(driver.getQuality() / 10);
        qualitySlider.setPaintTicks(true);
        qualitySlider.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        TitledBorder titledBorder = new TitledBorder(BorderFactory.
        createLineBorder(new Color(153, 153, 153), 2),
        Utils.getText("configName"));
        generalPanel.setBorder(titledBorder);
        // With a null layout every component is placed only by its own setBounds call.
        generalPanel.setLayout(null);
        generalPanel.add(nameLabel, null);
        generalPanel.add(printerNameField, null);
        generalPanel.add(speedLabel, null);
        generalPanel.add(printSpeedCombo, null);
        generalPanel.add(compressionLabel, null);
        generalPanel.add(compressionRadio, null);
        generalPanel.add(qualityLabel);
        generalPanel.add(qualitySlider);
        
        // Crea il pannello di configurazione per ogni tipo di porta supportata dalla stampante
        for (i = 0; i < supportedInterfaces.length; i++) {
            if (supportedInterfaces[i].equals(PrinterDriver2.portTypes[0])) {
                tabbedPane.add(createSerialPanel(), Utils.getText("serial"));
            }
            else if (supportedInterfaces[i].equals(PrinterDriver2.portTypes[2])) {
                panel = createEthernetPanel(tabbedPane,
                    interfaceProtocols[i],
                    this);
                tabbedPane.add(panel, Utils.getText("ethernet"));
            }
            else if (supportedInterfaces[i].equals(PrinterDriver2.portTypes[3])) {
                tabbedPane.add(createUsbPanel(), "USB");
            }
            else if (supportedInterfaces[i].equals(PrinterDriver2.portTypes[1])) {
                tabbedPane.add(createParallelPanel(), Utils.getText("parallel"));
            }
        }
        // All four radios join the group even when their tab was never fully built, so selecting
        // one clears the others and applyChanges sees at most one selected.
        interfaceGroup.add(ethernetRadio);
        interfaceGroup.add(parallelRadio);
        interfaceGroup.add(serialRadio);
        interfaceGroup.add(usbRadio);
        getContentPane().add(contentPanel);
    }
    
    /**
     * Crea il pannello di configurazione USB
     * @return Un JPanel contenente l'interfaccia per la selezione della
     * stampante USB.
     */
    private JPanel createUsbPanel() {
        JPanel usbPanel = new JPanel();
        usbPanel.setLayout(null);
        usbPanel.setBorder(new TitledBorder(BorderFactory.
            createLineBorder(new Color(153, 153, 153), 2),
            "USB"));
        // se il sistema operativo non e' supportato non e' possibile
        // utilizzare la stampa USB
        if (!owner.appInfo.isWindows() && !owner.appInfo.isUnix()) {
            JTextArea msgTextArea = new JTextArea(Utils.
                getText("configWrongSOError"), 20, 5);
            msgTextArea.setLineWrap(true);
            msgTextArea.setEditable(false);
            msgTextArea.setBounds(new Rectangle(10, 25, 272, 50));
            usbPanel.add(msgTextArea);
            return usbPanel;
        }
        
        // elenco delle stampanti installate nel sistema
        PrintService[] printService =
            PrintServiceLookup.
            lookupPrintServices(null, null);
        // With no flavor and no attributes every installed print service is listed by name; the
        // combo is empty when the system has none.
        String printerList[] = new String[printService.length];
        for (int i = 0; i < printService.length; i++) {
            printerList[i] = printService[i].getName();
        }
        usbPrinterCombo = new JComboBox(printerList);
        usbPrinterCombo.setBounds(20, 80, 300, 24);
        usbLabel.setText("USB printer:");
        usbLabel.setBounds(20, 50, 109, 14);
        // For a driver already set to USB the stored parameter string is the printer name; if that
        // name is no longer listed, setSelectedItem leaves the first entry selected.
        if (driver.getInterfaceType() != null) {
            if (driver.getInterfaceType().equals(PrinterDriver2.portTypes[3])) {
                usbRadio.setSelected(true);
                String params = driver.getInterfaceParameters();
                usbPrinterCombo.setSelectedItem(params);
            }
        }
        usbRadio.setText(Utils.getText("configActivate"));
        usbRadio.setBounds(20, 20, 93, 22);
        usbPanel.add(usbRadio, null);
        usbPanel.add(usbLabel, null);
        usbPanel.add(usbPrinterCombo, null);
        return usbPanel;
    }
    
    /**
     * Crea il pannello di configurazione per la porta parallela
     * @return Un JPanel contenente l'interfaccia per la selezione della
     * porta parallela.
     */
    private JPanel createParallelPanel() {
        JPanel parallelPanel = new JPanel();
        parallelPanel.setLayout(null);
        parallelPanel.setBorder(new TitledBorder(BorderFactory.
            createLineBorder(new Color(153, 153, 153), 2),
            Utils.getText("parallel")));
        // On Windows the port list is fixed: LPT1 to LPT9 followed by USB001 to USB004, thirteen
        // entries in all.
        if (owner.appInfo.isWindows()) {
            parallelPortCombo = new JComboBox();
            // le porte LPT dal numero 1 al numero 9
            for (int i = 1; i < 10; i++) {
                parallelPortCombo.addItem("LPT" + i);
            }
            // le porte USB virtuali dal numero 1 al numero 4
            for (int i = 1; i < 5; i++) {
                parallelPortCombo.addItem("USB00" + i);
            }
        } // se il sistema e' GNU/Linux elenca i file di /dev il cui nome contiene "lp"
        else if (owner.appInfo.isLinux()) {
            // On Linux each /dev entry whose name contains lp is inserted at index 0, so the combo
            // shows the matches in reverse of the order listFiles returned them.
            File directory = new File("/dev");
            File[] file = directory.listFiles();
            parallelPortCombo = new JComboBox();
            for (int i = 0; i < file.length; i++) {
                if (file[i].getName().indexOf("lp") >= 0) {
                    parallelPortCombo.insertItemAt("/dev/" +
                        file[i].getName(),
                        0);
                }
            }
        }
        else {
            JTextArea msgTextArea = new JTextArea(Utils.
                getText("configWrongSOError"), 20, 5);
            msgTextArea.setLineWrap(true);
            msgTextArea.setEditable(false);
            msgTextArea.setBounds(new Rectangle(10, 25, 272, 50));
            parallelPanel.add(msgTextArea);
            return parallelPanel;
        }
        parallelLabel.setText(Utils.getText("parallel"));
        parallelLabel.setBounds(20, 50, 109, 14);
        parallelPortCombo.setBounds(20, 80, 130, 24);
        // For a driver already set to parallel the stored parameter string is the port name,
        // selected if it is in the list.
        if (driver.getInterfaceType() != null) {
            if (driver.getInterfaceType().equals(PrinterDriver2.portTypes[1])) {
                parallelRadio.setSelected(true);
                String params = driver.getInterfaceParameters();
                parallelPortCombo.setSelectedItem(params);
            }
        }

        parallelRadio.setText(Utils.getText("configActivate"));
        parallelRadio.setBounds(20, 20, 93, 22);
        parallelPanel.add(parallelRadio, null);
        parallelPanel.add(parallelLabel, null);
        parallelPanel.add(parallelPortCombo, null);
        return parallelPanel;
    }
    
    /**
     * Crea il pannello di configurazione per la porta seriale
     * @return Un JPanel contenente l'interfaccia per la selezione della
     * porta seriale.
     */
    private JPanel createSerialPanel() {
        JLabel serialPortLabel = new JLabel();
        JLabel serialSpeedLabel = new JLabel();
        JLabel numBitLabel = new JLabel();
        JLabel parityLabel = new JLabel();
        JLabel stopBitLabel = new JLabel();
        JPanel serialPanel = new JPanel();
        serialPanel.setLayout(null);
        serialPanel.setBorder(new TitledBorder(BorderFactory.
            createLineBorder(new Color(153, 153, 153), 2),
            Utils.getText("configParam")));
        // se il sistema non e' Windows non e' possibile utilizzare la stampa seriale
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.indexOf("win") < 0) {
            JTextArea msgTextArea = new JTextArea(Utils.
                getText("configWrongSOError"), 20, 5);
            msgTextArea.setLineWrap(true);
            msgTextArea.setEditable(false);
            msgTextArea.setBounds(new Rectangle(10, 25, 272, 50));
            serialPanel.add(msgTextArea);
            return serialPanel;
        }
        // With no ports known to the purejavacomm library a message replaces the controls and
        // serialRadio is not added.
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        if (portList.hasMoreElements() == false) {
            serialPanel.setLayout(null);
            JLabel msgLabel = new JLabel(Utils.getText("configNoSerialError"));
            msgLabel.setBounds(new Rectangle(10, 20, 272, 14));
            serialPanel.add(msgLabel);
            return serialPanel;
        }
        serialPortCombo = new JComboBox();
        while (portList.hasMoreElements() == true) {
            CommPortIdentifier id = (CommPortIdentifier) portList.nextElement();
            // Only ports whose names contain COM are listed, so the combo can be empty even when
            // other ports exist.
            if (id.getName().indexOf("COM") >= 0) {
                serialPortCombo.addItem(id.getName());
            }
        }
        serialSpeedCombo = new JComboBox(baudRates);
        String partyValues[] = (String[]) Utils.getObject("configPartySelect");
        parityCombo = new JComboBox(partyValues);
        // The item order matters: applyChanges stores the selected index plus one, so 1 is saved
        // as 1, 2 as 2 and 1.5 as 3.
        String stopBitValues[] = {"1", "2", "1.5"};
        stopBitsCombo = new JComboBox(stopBitValues);
        // applyChanges saves the selected index plus five, which gives back the shown value, for
        // example index 3 saves 8.
        String dataBitsValues[] = {"5", "6", "7", "8"};
        dataBitsCombo = new JComboBox(dataBitsValues);
        // se l'interfaccia e' gia' stata configurata, assegna i valori corretti
        // alle diverse combobox
        if (driver.getInterfaceType() != null) {
            if (driver.getInterfaceType().equals(PrinterDriver2.portTypes[0])) {
                serialRadio.setSelected(true);
                String params[] = driver.getInterfaceParameters().split(",");
                serialPortCombo.setSelectedItem(params[0]);
                serialSpeedCombo.setSelectedItem(params[1]);
                dataBitsCombo.setSelectedItem(params[2]);
                stopBitsCombo.setSelectedItem(params[3]);
                parityCombo.setSelectedIndex(Integer.parseInt(params[4]));
            }
        }
        else {
            // Reached only when no interface type is stored: defaults to 9600 baud (index 2 of
            // baudRates) and 8 data bits (index 3); if another interface is stored, these combos
            // keep their first entries.
            serialSpeedCombo.setSelectedIndex(2);
            dataBitsCombo.setSelectedIndex(3);
        }
        serialPortLabel.setText(Utils.getText("serial"));
        serialPortLabel.setBounds(new Rectangle(20, 50, 59, 14));
        serialPortCombo.setBounds(new Rectangle(127, 50, 90, 24));
        serialSpeedLabel.setText(Utils.getText("configSerialSpeed"));
        serialSpeedLabel.setBounds(new Rectangle(20, 80, 80, 14));
        serialSpeedCombo.setBounds(new Rectangle(127, 80, 90, 24));
        numBitLabel.setText(Utils.getText("configNumBit"));
        numBitLabel.setBounds(new Rectangle(20, 110, 34, 14));
        dataBitsCombo.setBounds(new Rectangle(127, 110, 90, 24));
        parityLabel.setText(Utils.getText("configParity"));
        parityLabel.setBounds(new Rectangle(20, 140, 50, 14));
        parityCombo.setBounds(new Rectangle(127, 140, 90, 24));
        stopBitLabel.setBounds(new Rectangle(20, 170, 79, 14));
        stopBitLabel.setText(Utils.getText("configStop"));
        stopBitsCombo.setBounds(new Rectangle(127, 170, 90, 24));
        serialRadio.setText(Utils.getText("configActivate"));
        serialRadio.setBounds(new Rectangle(20, 20, 90, 22));
        serialPanel.add(parityCombo, null);
        serialPanel.add(serialPortLabel, null);
        serialPanel.add(serialPortCombo, null);
        serialPanel.add(serialSpeedLabel, null);
        serialPanel.add(serialSpeedCombo, null);
        serialPanel.add(numBitLabel, null);
        serialPanel.add(dataBitsCombo, null);
        serialPanel.add(stopBitLabel, null);
        serialPanel.add(stopBitsCombo, null);
        serialPanel.add(parityLabel, null);
        serialPanel.add(serialRadio, null);
        return serialPanel;
    }
    
    // Crea il pannello di configurazione Ethernet
    private JPanel createEthernetPanel(JTabbedPane parent, String items[],
                                       PrinterConfigDialog dialog) {
        JPanel ethernetPanel = new JPanel();
        JLabel destAddrLabel = new JLabel();
        JLabel protocolLabel = new JLabel();
        JLabel queueLabel = new JLabel();
        JLabel socketPortLabel = new JLabel();
        
        ethernetPanel.setLayout(null);
        ethernetPanel.setBorder(new TitledBorder(BorderFactory.
            createLineBorder(new Color(153, 153, 153), 2), "Ethernet"));
        // The protocol list is the one the driver gave for this interface, so its items decide
        // which choices appear.
        protocolCombo = new JComboBox(items);
        destAddrLabel.setText(Utils.getText("configDestAddr"));
        destAddrLabel.setBounds(20, 50, 109, 14);
        // These defaults stay in the fields unless a stored Ethernet configuration overrides them
        // below.
        destAddrField.setText("192.168.0.151");

        destAddrField.setBounds(20, 80, 101, 24);
        socketPortField.setText("8000");
        socketPortField.setBounds(150, 80, 101, 24);
        socketPortLabel.setText("IP Port:");
        socketPortLabel.setBounds(150, 50, 109, 14);
        
    
        
        protocolLabel.setText(Utils.getText("configProtocol"));
        protocolLabel.setBounds(20, 120, 80, 14);
        protocolCombo.setBounds(20, 150, 103, 24);
        queueLabel.setText(Utils.getText("configQeue"));
        queueLabel.setBounds(20, 190, 170, 14);
        queueField.setText("lpt1");
        queueField.setBounds(20, 210, 100, 24);
        sourceAddrLabel.setText(Utils.getText("configSurceAddr"));
        sourceAddrLabel.setBounds(160, 190, 170, 14);
        sourceAddrField.setText("127.0.0.1");
        sourceAddrField.setBounds(160, 210, 100, 24);
        // With more than one protocol the queue field starts disabled; with a single protocol it
        // stays enabled, which makes applyChanges save the queue format.
        if (items.length > 1) {
            queueField.setEnabled(false);
        }
        ethernetRadio.setText(Utils.getText("configActivate"));
        ethernetRadio.setBounds(new Rectangle(20, 20, 93, 22));
       
        if (driver.getInterfaceType() != null) {
            if (driver.getInterfaceType().equals(PrinterDriver2.portTypes[2])) {
                ethernetRadio.setSelected(true);
                String protocol = driver.getProtocol();
                protocolCombo.setSelectedItem(protocol);
                String[] params = driver.getInterfaceParameters().split(",");
                // A stored LPR string is host,queue,source and a Socket string is host,port;
                // fields missing from the end keep the defaults.
                if (protocol.equals("LPR")) {
                    destAddrField.setText(params[0]);
                    if (params.length > 1) {
                        queueField.setText(params[1]);
                        // Enabling the queue field here also steers applyChanges to the
                        // host,queue,source format on the next save.
                        queueField.setEnabled(true);
                    }
                    if (params.length > 2) {
                        sourceAddrField.setText(params[2]);
                        sourceAddrField.setEnabled(true);
                    }
                }
                else if (protocol.equals("Socket")) {
                    destAddrField.setText(params[0]);
                    if (params.length > 1) {
                        socketPortField.setText(params[1]);
                        
                    }
                }
            }
        }
        // Attached after the stored protocol is selected, so that preselection does not run
        // updateProtocolFields.
        protocolCombo.addActionListener(new ProtocolChangeListener(this));
        ethernetPanel.add(ethernetRadio, null);
        ethernetPanel.add(destAddrLabel, null);
        ethernetPanel.add(socketPortField, null);
        ethernetPanel.add(socketPortLabel, null);
        ethernetPanel.add(destAddrField, null);
        ethernetPanel.add(protocolLabel, null);
        ethernetPanel.add(protocolCombo, null);
        ethernetPanel.add(queueLabel, null);
        ethernetPanel.add(queueField, null);
        ethernetPanel.add(sourceAddrLabel, null);
        ethernetPanel.add(sourceAddrField, null);
        return ethernetPanel;
    }


    // Carica i nuovi parametri di configurazione
    final void applyChanges() {
        // prima di chiudere la finestra di dialogo e' obbligatorio
        // selezionare un tipo di interfaccia per la stampa
        driver.setPrinterName(printerNameField.getText());
        // Together with the name above, these general settings reach the driver before the
        // interface check, so they are saved even when the error below returns early.
        driver.setCompression(compressionRadio.isSelected());
        driver.setSpeed(printSpeedCombo.getSelectedIndex());
        // Slider position 0 is stored as quality 0 and position 1 as 10.
        driver.setQuality(qualitySlider.getValue() * 10);
        // With no interface chosen the error is shown and the method returns, leaving the dialog
        // open and accepted unchanged.
        if (!serialRadio.isSelected() && 
            !ethernetRadio.isSelected() &&
            !parallelRadio.isSelected() &&
            !usbRadio.isSelected()) {
            JOptionPane.showMessageDialog(this,
                Utils.getText("configNoneSelectedError"),
                Utils.getText("error"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (serialRadio.isSelected()) {
            driver.setInterfaceType(PrinterDriver2.portTypes[0]);
            // The serial string is port,speed,dataBits,stopCode,parityIndex: COM1, 9600, 8 data
            // bits, stop 1.5 and parity index 0 give COM1,9600,8,3,0.
            interfaceParams = serialPortCombo.getSelectedItem() + "," +
                baudRates[serialSpeedCombo.getSelectedIndex()] + ",";
            interfaceParams += (dataBitsCombo.getSelectedIndex() + 5) + "," +
                (stopBitsCombo.getSelectedIndex() + 1) + "," +
                parityCombo.getSelectedIndex();
            driver.setInterfaceParameters(interfaceParams);
            accepted = true;

        }
        else if (ethernetRadio.isSelected()) {
            driver.setInterfaceType(PrinterDriver2.portTypes[2]);
            // The enabled state of queueField, not the protocol name, picks the format: enabled
            // gives host,queue,source, disabled gives host,port.
            interfaceParams = destAddrField.getText();
            driver.setProtocol((String) protocolCombo.getSelectedItem());
            if (queueField.isEnabled()) {
                interfaceParams += "," + queueField.getText() + "," +
                    sourceAddrField.getText();
            }
            else {
                interfaceParams += "," +
                    socketPortField.getText(); 
            }
            driver.setInterfaceParameters(interfaceParams);
            accepted = true;
        }
        else if (parallelRadio.isSelected()) {
            driver.setInterfaceType(PrinterDriver2.portTypes[1]);
            // Concatenating with an empty string turns the selection into text, giving null as a
            // four-letter string when nothing is selected.
            interfaceParams = parallelPortCombo.getSelectedItem() + "";
            driver.setInterfaceParameters(interfaceParams);
            accepted = true;
        }
        else if (usbRadio.isSelected()) {
            driver.setInterfaceType(PrinterDriver2.portTypes[3]);
            interfaceParams = usbPrinterCombo.getSelectedItem() + "";
            driver.setInterfaceParameters(interfaceParams);
            accepted = true;
        }
        // Reached only after an interface was saved; hiding a modal dialog lets the code that
        // showed it continue.
        this.setVisible(false);
    }


    // Nasconde la finestra di dialogo senza apportare nessuna modifica.
    final void hideDialog() {
        // Only hides the dialog; the driver and the accepted flag are left as they were.
        setVisible(false);
    }

    /**
     * Aggiorna l'interfaccia utente in funzione del protocollo di
     * trasporto selezionato.
     */
    final void updateProtocolFields() {
        // Only LPR enables the queue and source address; any other protocol disables both, which
        // also makes applyChanges save host,port.
        String protocol = (String) protocolCombo.getSelectedItem();
        if (protocol.equals("LPR")) {
            queueField.setEnabled(true);
            sourceAddrField.setEnabled(true);
        }
        else {
            queueField.setEnabled(false);
            sourceAddrField.setEnabled(false);
        }
    }

    public final void showHelp() {
        // Passes this dialog along with the help key, so the help window opens for the
        // configuration screen.
        owner.showHelpDialog(configKey,this);
    }

}

/*
 * Main window of the label editor. It holds one current job (Lavoro) and one Config, and it hosts
 * every editing window as an internal frame in desktopPane. The constructor loads and migrates the
 * configuration and applies language and look-and-feel; checkLicense then sets the edition and
 * mode flags; initialize builds the window, the toolbar and the menus, whose listeners receive
 * this frame. Menu actions ask for confirmation, replace or edit parts of job, and reopen the
 * matching frames, which they find again by runtime type. Print actions build a print manager from
 * job and config, let the user choose options, and enqueue the manager on the chosen driver's
 * PrintJobQueue; exitApplication saves the config and ends the process.
 */
package garrelia;

import HtmlViewer.HtmlViewer_2;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import garrelia.PrinterDrivers.PrinterDriver;
import garrelia.PrinterDrivers.PrinterDriver2;
import garrelia.PrinterDrivers.PrintJobQueue;
import garrelia.Testi.TipProvider;
import garrelia.a.WizardFrame;

/**
 * The window keeps a single current Lavoro in job and replaces that field outright on new, load
 * and open. Code that must act on the current work therefore reads it through this frame instead
 * of keeping an earlier Lavoro. Internal frames are not tracked in fields (except the scripting
 * frame): each action scans desktopPane.getAllFrames() by type to reuse, hide or remove them.
 */
public class MainFrame extends JFrame{


    

    /**
     * Every print manager and the about dialog receive this flag. checkLicense clears it when the
     * stored activation string matches; endBusyState sets it back to true.
     */
    private boolean freeMode = true; // la stampa e' libera ?
    /**
     * Every print manager's choose call receives this flag. beginBusyState sets it; endBusyState
     * and a matching license clear it.
     */
    private boolean busyLocked = false; // il gestore di stampa e' accessibile
    /**
     * Only checkLicense sets this, true for activation prefix 0003. It selects the alternate icons
     * and leaves out the display, tape and taper menus and the display import/export items.
     */
    boolean  elegyMode = false;
    ApplicationInfo appInfo;
    protected JPanel contentPane;
    public JLabel statusLabel = new JLabel();
    public FileDropDesktopPane desktopPane;
    /**
     * Created in the constructor, created again in initialize, then replaced by newJob and
     * loadJob. All menu actions work on whatever object this field holds at that moment.
     */
    Lavoro job ;
    Config config = null;
    /**
     * This one filter serves two purposes: it restricts AWT FileDialogs, and its addExtension
     * turns a chosen File into the path that is actually loaded, checked for existence or saved.
     */
    private ExtensionFileFilter3 nstFileFilter = new ExtensionFileFilter3("nst", Utils.getText("fileNst"));

    /**
     * Option labels for the yes/no style dialogs. Callers treat answer index 0 as the go-ahead and
     * offer index 1 as the default button, so the array needs at least two entries.
     */
    private String[] optionLabels = (String[]) Utils.getObject("s_n");
    /**
     * Labels for the save-before-leaving prompts, where the three answers YES, NO and CANCEL lead
     * to different paths. The list/label conflict question in loadJob also uses these labels, with
     * index 0 as its default.
     */
    private String[] optionLabelsAlt = (String[]) Utils.getObject("s_n_a");

    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem openItem = new JMenuItem();
    private JMenuItem newItem = new JMenuItem();
    private JMenuItem saveItem = new JMenuItem();
    private JMenuItem saveAsItem = new JMenuItem();
    private JMenuItem reportItem = new JMenuItem();
    private JMenuItem closeItem = new JMenuItem();

    private JMenu reopenMenu = new JMenu();
    private JMenu displayMenu = new JMenu();
    private JMenuItem editDisplayItem = new JMenuItem();
    private JMenuItem exportDisplayItem = new JMenuItem();
    private JMenuItem waterDisplayItem = new JMenuItem();
    private JMenuItem eticarItem = new JMenuItem();
    private JMenuItem etiTabItem = new JMenuItem();
    private JMenu helpMenu = new JMenu();
    private JMenuItem helpInfoItem = new JMenuItem();
    private JMenuItem tipsItem = new JMenuItem();
    private JMenuItem wizardItem = new JMenuItem();
    private JMenuItem instructionItem = new JMenuItem();
    private JMenu updatesMenu = new JMenu();
    private JMenuItem webUpdatesItem = new JMenuItem();
    private JMenuItem localUpdatesItem = new JMenuItem();
    private JMenu labelMenu = new JMenu();
    private JMenuItem newLabelItem = new JMenuItem();
    private JMenuItem editLabelItem = new JMenuItem();
    private JMenuItem labelOptionsItem = new JMenuItem();
    private JMenuItem resizeLabelItem = new JMenuItem();
    private JMenuItem newListItem = new JMenuItem();
    private JMenuItem editListItem = new JMenuItem();
    private JMenu toolsMenu = new JMenu();
    private JMenu exportMenu = new JMenu();
    private JMenu importMenu = new JMenu();
    private JMenuItem importDisplayItem = new JMenuItem();
    private JMenuItem exportLabelItem = new JMenuItem();
    private JMenu exportGraphicsMenu = new JMenu();
    private JMenuItem importLabelItem = new JMenuItem();
    private JMenu importListMenu = new JMenu();
    private JMenuItem importFromLabelItem = new JMenuItem();
    private JMenuItem importXlsItem = new JMenuItem();
    private JMenuItem importDbItem = new JMenuItem();
    private JMenuItem importCsvItem = new JMenuItem();
    private JMenuItem exportListItem = new JMenuItem();
    private JMenu productionMenu = new JMenu();
    private JMenu prodLabelMenu = new JMenu();
    private JMenu prodLaberMenu = new JMenu();
    private JMenuItem prodLaberSimplItem = new JMenuItem();
    private JMenuItem prodLaberListItem = new JMenuItem();
    private JMenuItem prodLabelSimplItem = new JMenuItem();
    private JMenuItem prodLabelListItem = new JMenuItem();
    private JMenu tapeMenu = new JMenu();
    private JMenuItem tapeSimplItem = new JMenuItem();
    private JMenu taperMenu = new JMenu();
    private JMenuItem pauseItem = new JMenuItem();
    private JMenuItem restartItem = new JMenuItem();
    private JMenuItem cancelItem = new JMenuItem();
    private JMenu optionMenu = new JMenu();
    private JMenuItem installPrinterItem = new JMenuItem();
    private JMenuItem configPrinterItem = new JMenuItem();
    private JMenuItem selectPrinterItem = new JMenuItem();
    private JMenuItem taperSimplItem = new JMenuItem();
    private JMenuItem taperListItem = new JMenuItem();
    private JMenuItem tapeListItem = new JMenuItem();
    private JMenuItem printPowerItem = new JMenuItem();
    private JMenuItem printCmdItem = new JMenuItem();
    private JMenuItem taperNoItem = new JMenuItem();
    private JMenuItem uninstallPrinterItem = new JMenuItem();
    private JMenuItem caliberPrinterItem = new JMenuItem();
    private JMenu scriptingMenu = new JMenu();
    private JMenuItem scriptEditorItem = new JMenuItem();

    public ImageIcon appIcon;

    protected final boolean isFreeMode() {
        return freeMode;
    }

    /**
     * Each call lowers busyCount, and the flags are reset only once the count is zero or below.
     * After beginBusyState, five calls are needed: counts 5→4→3→2→1 leave the flags alone, and the
     * fifth call (1→0) sets freeMode true and busyLocked false. A call with no earlier
     * beginBusyState takes the count from 0 to -1 and restores the flags at once.
     */
    protected final void endBusyState() {
        busyCount--;
        if (busyCount > 0) {
            return;
        }
        freeMode = true;
        busyLocked = false;
    }
    private int busyCount=0;

    /**
     * The count is set to 5, not increased by it. Two beginBusyState calls in a row therefore
     * still need only five endBusyState calls before the flags return.
     */
    protected final void beginBusyState() {
        busyCount = 5;
        busyLocked = true;
        freeMode = false;
    }

    /**
     * Loads the Config before any UI exists, because the language and look-and-feel stored in it
     * must be active before initialize creates menus and frames. The constructor builds no
     * components; initialize must be called afterwards.
     */
    public MainFrame(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
        job = new Lavoro(this.appInfo);
        ConfigManager cm = new ConfigManager(this);
        // carico la configurazione
        File f;
        // Lookup order: the directory ConfigManager starts with; if missing, .NstLabelEditor under
        // user.home; if that is missing too, loadLocalConfig. Whatever is loaded ends up in both
        // cm.config and this.config.
        f = new File(cm.configDir);
        // il percorso di configurazione va bene
        if (f.exists()) {
            cm.config = cm.loadConfig();
        // cerco nella home in .NstLabelEditor
        } else {
            String direc_2 = System.getProperties().getProperty("user.home");
            direc_2 += File.separator + ".NstLabelEditor";
            // cm.configDir is pointed at the home-directory fallback before loadConfig is called,
            // so the load reads from the directory that exists.
            cm.configDir = direc_2;
            f = new File(direc_2);
            if (f.exists()) {
                cm.config = cm.loadConfig();
            } else {
                // carica da local
                cm.config = cm.loadLocalConfig();
            }
        }
        config = cm.config;
        String versioneConfig;
        /// Versione nelle vecchie configurazioni intorno alla 1.2.0
        if ((versioneConfig = config.versione) == null || versioneConfig.compareTo(appInfo.getVersion()) < 0) {
            new ConfigMigrator((versioneConfig == null) ? "1.2.0" : versioneConfig,this);
        }
        config.setVersione(cm.appInfo.getVersion());
        // lingua diversa da quella di default
        if (!(config.getLingua().equals("default"))) {
            Utils.setLanguage(config.getLingua());
        }
        String s = config.getLookAndFeel();
        if (!s.equals("default")) {
            // lookAndFeel diverso da quello di default
            try {
                // The bounds are saved before pack and restored after it, so switching
                // look-and-feel refreshes the component tree without changing the window's size or
                // position. If setLookAndFeel throws, the trace is printed and the current
                // look-and-feel stays; the return only skips what is already the end of the
                // constructor.
                UIManager.setLookAndFeel(s);
                SwingUtilities.updateComponentTreeUI(this);
                Rectangle campo = this.getBounds();
                pack();
                this.setBounds(campo);
            } catch (Exception ex) {
                ex.printStackTrace();
                // mantieni quello del Sistema
                return;
            }
        }
    }

    /**
     * Loads garrelia.OSXAdapter by name through the system class loader, so the class and its
     * Apple dependencies are needed only when this runs on macOS. Both methods are invoked with
     * the Class object as receiver, which reflection ignores for static methods: first
     * registerMacOSXApplication(MainFrame) with this frame, then enablePrefs(boolean) with true. A
     * missing class or dependency is only reported on stderr; the window keeps working without
     * these handlers.
     */
    private void registerMacOsHandlers() {
        try {
            Class cls = ClassLoader.getSystemClassLoader().loadClass( "garrelia.OSXAdapter" );
            Method mth;
            // lista delle classi alle quali riferirsi
            Class[] paramClasses = new Class[1];
            paramClasses[0] = MainFrame.class;
            if ( (mth = cls.getDeclaredMethod( "registerMacOSXApplication", paramClasses )) !=null )
                mth.invoke( cls, new Object[] { this });
            
            // The same one-slot parameter array is reused to look up the boolean-argument method.
            paramClasses[0] = Boolean.TYPE;
            if ( (mth = cls.getDeclaredMethod( "enablePrefs", paramClasses )) !=null )
                mth.invoke( cls, new Object[] { Boolean.TRUE } );
        } catch (NoClassDefFoundError e) {
            System.err.println("This version of Mac OS X does not support the Apple EAWT.  Application Menu handling has been disabled (" + e + ")");
        } catch (ClassNotFoundException e) {
            System.err.println("This version of Mac OS X does not support the Apple EAWT.  Application Menu handling has been disabled (" + e + ")");
        } catch (Exception e) {
            System.err.println("Exception while loading the OSXAdapter:");
            e.printStackTrace();
        }
    }

    /**
    Sostituisce ogni carattere con quello dell'alfabeto alla posizione (carattere + indice) modulo la lunghezza.
     **/
    private static String substituteChars(String src) {
        // The output is min(input length, alphabet length) characters long, so input beyond the
        // alphabet's length is dropped. Because the position k is added before the modulo, one
        // character at two different positions usually maps to two different outputs. An empty
        // input gives an empty string.
        char[] in = src.toCharArray();
        char[] out;
        String alfabeto = "gFskmEBZucRl7UqOpreVYK3LPtzSMW8HQAGIaT49C6XhiDbvJn52jdo1f0";
        char[] alfa = alfabeto.toCharArray();
        String tritacarte = "";
        // out is sized to the input but only its first positions are filled; the returned value is
        // the string built alongside it, not this array.
        out = new char[in.length];
        int length = alfa.length;
        for (int k = 0; k < Math.min(alfa.length, in.length); k++) {
            out[k] = alfa[(in[k] + k) % length];
            tritacarte += out[k];
        }
        return tritacarte;
    }

    /**
     * Builds a fingerprint from environment properties (DatiAmbiente) plus the licensee and
     * activation code from config, transforms it with substituteChars, and compares the result
     * with config.getCiclo2(). A match clears freeMode and busyLocked. The first dash-separated
     * part of the activation code picks the edition and elegyMode; any other prefix leaves appInfo
     * and elegyMode unchanged. This must run before initialize, which reads elegyMode and the
     * edition to choose icons and menus.
     */
    protected final void checkLicense() {
        systemProperties = new DatiAmbiente().getProperties();
        systemProperties.setProperty("cmpName",config.getLicenziatario());
        systemProperties.setProperty("codAtt",config.getCodAtt());
        // For example, an activation code starting "0002-" splits so that keyparts[0] is "0002",
        // which selects ADVANCED with elegyMode false. A code with no dash gives the whole code as
        // keyparts[0].
        String[] keyparts = config.getCodAtt().split("-");
        if (keyparts[0].equals("0001")) {
            appInfo.edition = "LIGHT";
            appInfo.editorName = "NstLabelEditorAdvanced";
            elegyMode = false;
            System.out.println("light");
        } else if (keyparts[0].equals("0002")) {
            appInfo.edition = "ADVANCED";
            appInfo.editorName = "NstLabelEditorAdvanced";
            elegyMode = false;
            System.out.println("advanced");
        } else if (keyparts[0].equals("0003")) {
            System.out.println("solo Eti");
            appInfo.edition = "ADVANCED";
            appInfo.editorName = "NstLabelEditorAdvanced";
            elegyMode = true;
        }
        systemProperties.setProperty("swName",appInfo.getEditorName());
        systemProperties.setProperty("swEdt",appInfo.getVersion());
        String s = "";
        // The keys are concatenated in this fixed order, so changing the order or the list changes
        // the fingerprint and a stored value no longer matches. A missing property adds the text
        // "null", because string concatenation turns a null into "null".
        String[] chiavi = {"cmpName","codAtt","swName","swEdt","osVer","osArch","osName","lan","proc","hostName","mac0","mac1"};
        for (int i = 0; i < chiavi.length; i++) {
            s += systemProperties.getProperty(chiavi[i]);
        }
        String cicciadura = substituteChars(s);
        String cicla = config.getCiclo2();
        // An empty stored value never unlocks, even if the computed string happened to match it.
        if (!cicla.equals("") && cicla.equals(cicciadura)) {
            freeMode = false;
            busyLocked = false;
        }
    }
    /**
     * Environment properties, filled by checkLicense and extended with the licensee, code, editor
     * name and version before the fingerprint is built.
     */
    Properties systemProperties;

    /**
    Component initialization
     **/
    public final void initialize() {
        // abilita gli eventi della finestra
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Builds the window. The WINDOW_EVENT_MASK enabled just above is what delivers closing
        // events to processWindowEvent. Any exception during construction is only printed, which
        // leaves a partly built window.
        try {
            // A fresh Lavoro replaces the one made in the constructor, so nothing set on the
            // earlier job survives.
            job = new Lavoro(appInfo);
            if (elegyMode)
                appIcon = Utils.createImageIcon("images/Elegy.png");
            else
                appIcon = Utils.createImageIcon("images/NstLabelEditor.png");
            // contentPane has to be set before applyMenuLabels runs, because that method adds
            // statusLabel to it.
            contentPane = (JPanel) this.getContentPane();
            // The title has the form "<editor name> - R:<build>". newJob, saveJobAs and loadJob
            // split the title on "-" and keep the first two pieces, so this hyphen layout must be
            // kept for them to rebuild it.
            this.setTitle(appInfo.getEditorName() + " - R:" + appInfo.getBuild());
            if (appInfo.isMac ==true) registerMacOsHandlers();
            applyMenuLabels();
            this.setJMenuBar(menuBar);
            
            // The desktop pane that holds every internal frame opened by the menu actions. It is
            // created before the toolbar, and contentPane centres it.
            desktopPane = new FileDropDesktopPane(this,true);
            desktopPane.setDesktopManager(new DefaultDesktopManager());

            FontMetrics fontMetrics = statusLabel.getFontMetrics(statusLabel.getFont());
            int fontHeight = fontMetrics.getHeight();
            // The width of 32000 keeps the width limit out of the way so the south area can
            // stretch it. The height is the font height plus 2: with a 15-pixel font the status
            // bar is 17 pixels tall.
            statusLabel.setMaximumSize(new Dimension(32000, fontHeight + 2));
            statusLabel.setMinimumSize(new Dimension(32000, fontHeight + 2));
            statusLabel.setPreferredSize(new Dimension(32000, fontHeight + 2));

            contentPane.add(desktopPane, "Center");
            final ImageIcon icon;
            if (elegyMode) {
                icon = Utils.createImageIcon("images/labelElegy.png");
            } else {
                icon = Utils.createImageIcon("images/label.png");
            }
            this.setIconImage(icon.getImage());
            // The toolbar receives this frame and sits at the top of the content pane, above the
            // desktop pane.
            this.add(new MainToolBar(this), BorderLayout.PAGE_START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from initialize and again from showPreferences when preferences change. Every run
     * refreshes texts and icons from Utils in the current language; the menu structure and the
     * listeners are added only on the first run, guarded by initialMenus. The mnemonic letters are
     * fixed, not localized.
     */
    private void applyMenuLabels() {
        fileMenu.setText(Utils.getText("menuFile"));
        fileMenu.setMnemonic('F');
        helpMenu.setText(Utils.getText("menuHelp"));
        helpMenu.setMnemonic('A');
        labelMenu.setText(Utils.getText("menuLabel"));
        labelMenu.setMnemonic('E');
        displayMenu.setText(Utils.getText("menuDisp"));
        displayMenu.setMnemonic('C');
        toolsMenu.setText(Utils.getText("menuTools"));
        toolsMenu.setMnemonic('R');

        // The close and info items are set up and added only when not on macOS; the menus are
        // built without them on macOS.
        if (!appInfo.isMac) {
            closeItem.setDoubleBuffered(false);
            closeItem.setText(Utils.getText("menuFileClose"));
            closeItem.setIcon(Utils.createImageIcon("images/Exit.png"));
            closeItem.setMnemonic('C');
            // Guarded so that later relabelling calls don't attach a second ExitActionListener.
            // Two listeners would run the exit path twice, for example showing the save prompt
            // twice.
            if (initialMenus) closeItem.addActionListener(new ExitActionListener(this));

            helpInfoItem.setText(Utils.getText("menuHelpInfo"));

            helpInfoItem.setIcon(Utils.createImageIcon("images/Information16.png"));
            helpInfoItem.setMnemonic('I');
        }
        newItem.setText(Utils.getText("menuFileNew"));

        newItem.setIcon(Utils.createImageIcon("images/New16.png"));
        newItem.setMnemonic('N');
        openItem.setText(Utils.getText("menuFileOpen"));
        openItem.setIcon(Utils.createImageIcon("images/openFile.png"));
        openItem.setMnemonic('O');
        saveItem.setText(Utils.getText("menuFileSave"));
        saveItem.setIcon(Utils.createImageIcon("images/Save16.png"));
        saveItem.setMnemonic('S');
        saveAsItem.setIcon(Utils.createImageIcon("images/SaveAs16.png"));
        saveAsItem.setText(Utils.getText("menuFileSaveAs"));
        saveAsItem.setMnemonic('V');
        reportItem.setIcon(Utils.createImageIcon("images/Report.png"));
        reportItem.setText(Utils.getText("menuToolsReport"));
        reopenMenu.setText(Utils.getText("menuFileReOpen"));
        reopenMenu.setIcon(Utils.createImageIcon("images/ReOpen16.png"));
        exportDisplayItem.setText(Utils.getText("menuDispExport"));
        exportDisplayItem.setIcon(Utils.createImageIcon("images/Jem16.png"));
        editLabelItem.setFocusPainted(false);
        editLabelItem.setMnemonic('D');
        editLabelItem.setText(Utils.getText("menuLabelEdit"));
        if (elegyMode)
            editLabelItem.setIcon(Utils.createImageIcon("images/editLabelElegy16.png"));
        else
            editLabelItem.setIcon(Utils.createImageIcon("images/editLabel16.png"));
        productionMenu.setMnemonic('P');
        productionMenu.setText(Utils.getText("menuProd"));
        newLabelItem.setMnemonic('N');
        if (elegyMode)
            newLabelItem.setIcon(Utils.createImageIcon("images/newLabelElegy16.png"));
        else
            newLabelItem.setIcon(Utils.createImageIcon("images/newLabel16.png"));
        newLabelItem.setText(Utils.getText("menuLabelNew"));

        resizeLabelItem.setText(Utils.getText("menuLabelResize"));
        resizeLabelItem.setIcon(Utils.createImageIcon("images/ridimensiona.png"));
        if (!appInfo.isMac) {
            labelOptionsItem.setMnemonic('O');
            labelOptionsItem.setText(Utils.getText("menuLabelOptions"));
            labelOptionsItem.setIcon(Utils.createImageIcon("images/Preferences16.png"));
        }
        newListItem.setText(Utils.getText("menuLabelNewList"));
        newListItem.setIcon(Utils.createImageIcon("images/newList16.png"));
        editListItem.setText(Utils.getText("menuLabelEditList"));
        editListItem.setIcon(Utils.createImageIcon("images/editList16.png"));
        exportLabelItem.setText(Utils.getText("menuToolsExportLabel"));
        //costruisce il menu con i formati disponibili
        exportGraphicsMenu.setText(Utils.getText("menuToolsExportLabelGraphics"));
        // The graphics-export submenu is rebuilt on every call; removeAll comes first so formats
        // don't pile up. It gets one item per entry of ImageExporter.getWriterFormats(), and each
        // item's listener carries that format string. Every entry is cast to String.
        exportGraphicsMenu.removeAll();
        Vector writerFormats = ImageExporter.getWriterFormats();
        for (Object o :  writerFormats ){
            JMenuItem mnuLabelFormat = new JMenuItem((String) o);
            mnuLabelFormat.addActionListener(new ExportFormatListener(this,(String)o));
            exportGraphicsMenu.add(mnuLabelFormat);
        }
        importLabelItem.setText(Utils.getText("menuToolsImportLabel"));
        importListMenu.setText(Utils.getText("menuToolsImportList"));
        importFromLabelItem.setText("Import from Label");
        importXlsItem.setText(Utils.getText("menuToolsImportListXLS"));
        importDbItem.setText(Utils.getText("menuToolsImportListDB"));
        importCsvItem.setText(Utils.getText("menuToolsImportListCSV"));
        exportListItem.setText(Utils.getText("menuToolsExportList"));
        exportMenu.setText(Utils.getText("menuToolsExport"));
        importMenu.setText(Utils.getText("menuToolsImport"));
        tipsItem.setIcon(Utils.createImageIcon("images/TipOfTheDay16.png"));
        tipsItem.setText(Utils.getText("menuHelpTips"));
        wizardItem.setText(Utils.getText("menuHelpWizard"));
        editDisplayItem.setText(Utils.getText("menuDispEdit"));
        editDisplayItem.setIcon(Utils.createImageIcon("images/editCamp16.png"));
        waterDisplayItem.setText(Utils.getText("menuDispWater"));
        waterDisplayItem.setIcon(Utils.createImageIcon("images/Semplice16.png"));
        eticarItem.setText("Etichettatore EtiCar");
        eticarItem.setIcon(Utils.createImageIcon("images/Eticar16.png"));
        etiTabItem.setText("Etichettatore EtiTab");
        etiTabItem.setIcon(Utils.createImageIcon("images/EtiTab16.png"));
        importDisplayItem.setText(Utils.getText("menuToolsImportDisp"));
        exportDispItem.setText(Utils.getText("menuToolsExportDisp"));
        optionMenu.setText(Utils.getText("menuOption"));
        selectPrinterItem.setMnemonic('I');
        selectPrinterItem.setText(Utils.getText("menuOptionSelectStp"));
        selectPrinterItem.setIcon(Utils.createImageIcon("images/PrintScelt16.png"));
        installPrinterItem.setMnemonic('A');
        installPrinterItem.setText(Utils.getText("menuOptionInstallStp"));
        installPrinterItem.setIcon(Utils.createImageIcon("images/installPrinter16.png"));
        configPrinterItem.setMnemonic('C');
        configPrinterItem.setText(Utils.getText("menuOptionCfgStp"));
        configPrinterItem.setIcon(Utils.createImageIcon("images/PrintConf16.png"));
        uninstallPrinterItem.setText(Utils.getText("menuOptionDisinstallStp"));
        uninstallPrinterItem.setIcon(Utils.createImageIcon("images/PrinterDelete16.png"));
        caliberPrinterItem.setText(Utils.getText("menuOptionCaliberStp"));
        caliberPrinterItem.setIcon(Utils.createImageIcon("images/PrintCalib16.png"));
        prodLabelMenu.setText(Utils.getText("menuProdLabel"));
        prodLabelMenu.setIcon(Utils.createImageIcon("images/PrintLabel16.png"));
        prodLabelListItem.setText(Utils.getText("menuProdLabelList"));
        prodLabelSimplItem.setText(Utils.getText("menuProdLabelSimpl"));
        tapeMenu.setText(Utils.getText("menuProdTape"));
        tapeMenu.setIcon(Utils.createImageIcon("images/PrintTapes16.png"));
        tapeSimplItem.setText(Utils.getText("menuProdTapeSimpl"));
        taperMenu.setText(Utils.getText("menuProdTaper"));
        taperSimplItem.setEnabled(false);
        taperSimplItem.setText(Utils.getText("menuProdTaperSimpl"));
        taperListItem.setEnabled(false);
        taperListItem.setToolTipText("");
        taperListItem.setText(Utils.getText("menuProdTaperList"));
        tapeListItem.setText(Utils.getText("menuProdTapeList"));
        taperNoItem.setEnabled(false);
        taperNoItem.setText(Utils.getText("menuProdTaperNo"));
        prodLaberMenu.setEnabled(true);
        prodLaberMenu.setFocusPainted(false);
        prodLaberMenu.setText(Utils.getText("menuProdLaber"));
        prodLaberSimplItem.setEnabled(false);
        prodLaberSimplItem.setText(Utils.getText("menuProdLabelSimpl"));
        prodLaberListItem.setEnabled(false);
        prodLaberListItem.setText(Utils.getText("menuProdLabelList"));
        printPowerItem.setText(Utils.getText("menuProdPrintngPower"));
        printCmdItem.setText(Utils.getText("menuProdPrintCMD"));
        pauseItem.setText(Utils.getText("printingProcessPause"));
        pauseItem.setIcon(Utils.createImageIcon("images/Pause16.png"));
        restartItem.setText(Utils.getText("printingProcessRestart"));
        restartItem.setIcon(Utils.createImageIcon("images/Play16.png"));
        cancelItem.setText(Utils.getText("printingProcessCancel"));
        cancelItem.setIcon(Utils.createImageIcon("images/Stop16.png"));
        scriptingMenu.setText(Utils.getText("menuScripting"));
        scriptEditorItem.setText(Utils.getText("menuScriptEditor"));
        scriptEditorItem.setIcon(Utils.createImageIcon("images/script.png"));
        statusLabel.setText(Utils.getText("StatusBarRdy"));
        updatesMenu.setText(Utils.getText("menuHelpUpdates"));
        updatesMenu.setIcon(Utils.createImageIcon("images/Aggiorna16.png"));
        webUpdatesItem.setText(Utils.getText("menuHelpWebUpdates"));
        webUpdatesItem.setIcon(Utils.createImageIcon("images/Web16.png"));
        localUpdatesItem.setText(Utils.getText("menuHelpLocalUpdates"));
        localUpdatesItem.setIcon(Utils.createImageIcon("images/cdrom16.png"));
        // Adding the same component again moves it rather than copying it, so repeated calls keep
        // a single status bar.
        contentPane.add(statusLabel, BorderLayout.SOUTH);
        instructionItem.setToolTipText("");
        instructionItem.setText(Utils.getText("menuInstruction"));
        instructionItem.setIcon(Utils.createImageIcon("images/Help16.png"));

        if (initialMenus) {
            fileMenu.add(newItem);
            fileMenu.add(openItem);
            fileMenu.addSeparator();
            fileMenu.add(saveItem);
            fileMenu.add(saveAsItem);
            // populateRecentMenu returns false when every recent entry is null, and the submenu is
            // then disabled. Later populateRecentMenu calls enable it again as soon as they add an
            // item.
            boolean ok = populateRecentMenu(config.getRecenti());
            if (!ok) {
                reopenMenu.setEnabled(false);
            }
            fileMenu.add(reopenMenu);
            if (!appInfo.isMac) {
                fileMenu.addSeparator();
                fileMenu.add(closeItem);
            }
            helpMenu.add(instructionItem);
            helpMenu.add(tipsItem);
            helpMenu.add(wizardItem);
            updatesMenu.add(webUpdatesItem);
            updatesMenu.add(localUpdatesItem);
            helpMenu.add(updatesMenu);
            if (!appInfo.isMac) {
                helpMenu.addSeparator();
                helpMenu.add(helpInfoItem);
            }
            menuBar.add(fileMenu);
            if (!elegyMode)
                menuBar.add(displayMenu);
            menuBar.add(labelMenu);
            menuBar.add(toolsMenu);
            menuBar.add(productionMenu);
            menuBar.add(optionMenu);
            // Scripting requires the ADVANCED edition and a java.version greater than "1.6.0" as a
            // string. "1.6.0_20" passes, and "1.6.0" itself does not.
            if (appInfo.edition.equals("ADVANCED") && System.getProperty("java.version").compareTo("1.6.0") > 0)
                menuBar.add(scriptingMenu);
            menuBar.add(helpMenu);
            if (!elegyMode) {
                displayMenu.add(editDisplayItem);
                displayMenu.addSeparator();
                displayMenu.add(exportDisplayItem);
                displayMenu.addSeparator();
                displayMenu.add(etiTabItem);
                displayMenu.add(eticarItem);
                displayMenu.addSeparator();
                displayMenu.add(waterDisplayItem);
            }
            labelMenu.add(newLabelItem);
            labelMenu.add(editLabelItem);
            labelMenu.add(resizeLabelItem);
            labelMenu.addSeparator();
            labelMenu.add(newListItem);
            labelMenu.add(editListItem);
            productionMenu.add(prodLabelMenu);
            if (!elegyMode) {
                productionMenu.addSeparator();
                productionMenu.add(tapeMenu);
                productionMenu.addSeparator();
                productionMenu.add(taperMenu);
                productionMenu.add(prodLaberMenu);
            }
            productionMenu.addSeparator();
            productionMenu.add(printPowerItem);
            productionMenu.add(printCmdItem);
            productionMenu.addSeparator();
            productionMenu.add(pauseItem);
            productionMenu.add(restartItem);
            productionMenu.add(cancelItem);
            exportMenu.setIcon(Utils.createImageIcon("images/Export16.png"));
            if (!elegyMode)
                exportMenu.add(exportDispItem);
            exportMenu.add(exportLabelItem);
            exportMenu.add(exportListItem);
            exportMenu.addSeparator();
            exportMenu.add(exportGraphicsMenu);
            toolsMenu.add(exportMenu);
            toolsMenu.addSeparator();
            importMenu.setIcon(Utils.createImageIcon("images/Import16.png"));
            if (!elegyMode)
                importMenu.add(importDisplayItem);
            importMenu.add(importLabelItem);
            importMenu.add(importListMenu);
            toolsMenu.add(importMenu);
            importListMenu.add(importFromLabelItem);
            // Only the ADVANCED edition gets the Excel, database and CSV list importers; every
            // edition gets import from another job's list.
            if (appInfo.edition.equals("ADVANCED")) {
                importListMenu.add(importXlsItem);
                importListMenu.add(importDbItem);
                importListMenu.add(importCsvItem);
            }
            toolsMenu.addSeparator();
            toolsMenu.add(reportItem);
            if (!appInfo.isMac) {
                toolsMenu.addSeparator();
                toolsMenu.add(labelOptionsItem);
            }
            prodLabelMenu.add(prodLabelSimplItem);
            prodLabelMenu.add(prodLabelListItem);
            optionMenu.add(selectPrinterItem);
            optionMenu.addSeparator();
            optionMenu.add(installPrinterItem);
            optionMenu.add(configPrinterItem);
            optionMenu.add(caliberPrinterItem);
            optionMenu.addSeparator();
            optionMenu.add(uninstallPrinterItem);
            tapeMenu.add(tapeSimplItem);
            tapeMenu.add(tapeListItem);
            taperMenu.add(taperNoItem);
            taperMenu.add(taperSimplItem);
            taperMenu.add(taperListItem);
            prodLaberMenu.add(prodLaberSimplItem);
            prodLaberMenu.add(prodLaberListItem);
            // The same edition test guards wiring the scripting listener further down, so an
            // editor item is never added without its action.
            if (appInfo.edition.equals("ADVANCED")) { // la versione LIGHT non supporta gli script
                scriptingMenu.add(scriptEditorItem);
            }


            // Aggiungo le azioni ai menu
            newItem.addActionListener(new NewJobActionListener(this));
            // Every listener receives this frame. Listeners are attached only inside this
            // first-run block, so each item gets exactly one listener.
            openItem.addActionListener(new OpenJobActionListener(this));
            saveItem.addActionListener(new SaveJobListener(this));
            saveAsItem.addActionListener(new SaveJobAsListener(this));
            reportItem.addActionListener(new ShowReportListener(this));
            exportDisplayItem.addActionListener(new ExportSampleListener(this));
            eticarItem.addActionListener(new EticarFrameListener(this));
            etiTabItem.addActionListener(new EtiTabFrameActionListener(this));
            waterDisplayItem.addActionListener(new SempliceFrameActionListener(this));
            editLabelItem.addActionListener(new LabelFrameActionListener(this));
            newLabelItem.addActionListener(new PrintLabelSetupActionListener(this));
            if (!appInfo.isMac) {
                labelOptionsItem.addActionListener(new PreferencesActionListener(this));
            }
            importLabelItem.addActionListener(new ImportLabelActionListener(this));
            resizeLabelItem.addActionListener(new EditLabelDimensionActionListener(this));
            newListItem.addActionListener(new CreateFieldListActionListener(this));
            editListItem.addActionListener(new FieldListFrameActionListener(this));
            importFromLabelItem.addActionListener(new ImportFieldListActionListener(this));
            importXlsItem.addActionListener(new ImportExcelListActionListener(this));
            importDbItem.addActionListener(new ImportDatabaseListActionListener(this));
            importCsvItem.addActionListener(new ImportCsvListActionListener(this));
            tipsItem.addActionListener(new MenuCommandActionListener(this));
            wizardItem.addActionListener(new ShowWizardActionListener(this));
            exportListItem.addActionListener(new HandleMenuActionListener(this));
            exportLabelItem.addActionListener(new ExportLabelXmlActionListener(this));
            editDisplayItem.addActionListener(new ShowSampleFrameActionListener(this));
            importDisplayItem.addActionListener(new ImportSampleActionListener(this));
            exportDispItem.addActionListener(new ExportSampleXmlActionListener(this));
            prodLabelSimplItem.addActionListener(new PrintSimpleLabelActionListener(this));
            prodLabelListItem.addActionListener(new PrintVariableLabelActionListener(this));
            selectPrinterItem.addActionListener(new ChoosePrinterActionListener(this));
            installPrinterItem.addActionListener(new InstallPrinterActionListener(this));
            configPrinterItem.addActionListener(new ConfigurePrinterActionListener(this));
            uninstallPrinterItem.addActionListener(new UninstallPrinterActionListener(this));
            caliberPrinterItem.addActionListener(new TunePrinterActionListener(this));
            tapeSimplItem.addActionListener(new PrintSimpleTapeActionListener(this));
            taperSimplItem.addActionListener(new EndBusyStateActionListener(this));

            tapeListItem.addActionListener(new PrintVariableTapeActionListener(this));
            printPowerItem.addActionListener(new ShowPrintingPowerActionListener(this));
            printCmdItem.addActionListener(new SendRawPrintJobActionListener(this));
            pauseItem.addActionListener(new StopPrinterSpoolerActionListener(this));
            restartItem.addActionListener(new RestartPrinterSpoolerActionListener(this));
            cancelItem.addActionListener(new ClearPrintQueueActionListener(this));
            
            webUpdatesItem.addActionListener(new CheckForUpdatesActionListener(this));
            localUpdatesItem.addActionListener(new ShowLocalUpdateActionListener(this));
            
            if (appInfo.edition.equals("ADVANCED")) {
                scriptEditorItem.addActionListener(new ShowScriptingFrameActionListener(this));
            }
            instructionItem.addActionListener(new DefaultHelpListener(this));
            
            if (!appInfo.isMac) helpInfoItem.addActionListener(new AboutListener(this));
        }
        // Once cleared, later calls from showPreferences only relabel; they never rebuild the
        // structure or re-add listeners.
        initialMenus = false;
    }

    /**
     * Rebuilds the reopen submenu from the given array. Null entries are skipped, but their index
     * still counts. Each item's action command is its array index as text, which openRecent parses
     * back into an index into config.getRecenti(). For example, ["a.nst", null, "b.nst"] gives two
     * items with commands "0" and "2" and returns true.
     */
    private boolean populateRecentMenu(String[] ricercenti) {
        boolean result = false;
        reopenMenu.removeAll();
        JMenuItem[] recentJob = new JMenuItem[ricercenti.length];
        for (int i = 0; i < ricercenti.length; i++) {
            if (ricercenti[i] != null) {
                result = true;
                recentJob[i] = new JMenuItem(ricercenti[i]);
                reopenMenu.add(recentJob[i]);
                recentJob[i].setActionCommand(i + "");
                recentJob[i].addActionListener(new OpenRecentActionListener(this));
                reopenMenu.setEnabled(true);
            }
        }
        return result;
    }
    /**
     * This field is declared below the methods, but field initializers all run before the
     * constructor body, so it already exists when applyMenuLabels uses it.
     */
    private JMenuItem exportDispItem = new JMenuItem();

    /**
     * True until the first applyMenuLabels run completes; it separates building the menus from
     * relabelling them.
     */
    private boolean initialMenus = true;

    /**
    Overridden so we can exit when window is closed
     **/
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Only WINDOW_CLOSING is acted on, and it goes through exitApplication. If the user
        // cancels the save prompt, that method returns and the window stays open. The window
        // actually closes only when exitApplication passes the event on to the superclass.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            new ActionEvent(this, e.getID(), "");
                exitApplication();
        }
    }

    /**
     * Called before job is replaced, to get rid of frames that show the old work. Sample displays
     * and record editors are hidden and removed; label editors are hidden and disposed; any other
     * frame is only hidden and stays in the desktop pane.
     */
    private void closeAllFrames() {
        JInternalFrame[] frames = desktopPane.getAllFrames();
        for (JInternalFrame f : frames) {
            if (f instanceof SamplingDisplayFrame || f instanceof RecordEditorFrame) {
                f.setVisible(false);
                desktopPane.remove(f);
            } else {
                if (f instanceof LabelEditorFrame) {
                    f.setVisible(false);
                    LabelEditorFrame lef = (LabelEditorFrame)f;
                    lef.dispose();
                } else {
                    f.setVisible(false);
                }
            }
        }
    }
    /**
     * Only one help viewer is kept; each help call hides the previous one before creating a
     * replacement.
     */
    private HtmlViewer_2 helpViewer = null;
    /**
     * Created by reflection on first use in showScriptingFrame, then reused by later calls.
     */
    private JInternalFrame scriptingFrame = null;

//**************************** Metodi richiamati dai menu
    public final void newJob() {
        // When the job is unsaved, the label and the sample each get their own confirmation, and
        // any answer other than index 0 aborts. A saved job is replaced with no question. The new
        // job starts marked as saved, so leaving it unchanged causes no prompt.
        if (!job.getSalvato()) {
            int rispostaUtente = 0;
            if (job.getEtichetta() != null) {
                rispostaUtente = JOptionPane.showOptionDialog(this, Utils.getText("labelDel"), Utils.getText("warning"),
                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, optionLabels, optionLabels[1]);
                if (rispostaUtente != 0) {
                    return;
                }
            }
            // se c'e' un campionario in uso
            if (job.getCampionario() != null) {
                rispostaUtente = JOptionPane.showOptionDialog(this, Utils.getText("dispDel"), Utils.getText("warning"),
                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, optionLabels, optionLabels[1]);
                if (rispostaUtente != 0) {
                    return;
                }
            }
        }
        closeAllFrames();
        this.job = new Lavoro(appInfo);
        job.setSalvato(true);
        String tmp = this.getTitle();
        String[] sezioniTitolo = tmp.split("-");
        // The file-name part of the title is dropped. For example "Editor - R:12 -  \"a.nst\""
        // splits into three pieces, and the first two rejoin as "Editor - R:12 ".
        this.setTitle(sezioniTitolo[0] + "-" + sezioniTitolo[1]);
        showWizard();
    }

    /**
     * With no file name yet, this does exactly what saveJobAs does. Otherwise it clears the label
     * selection, stamps appInfo's version and edition onto the job, and writes it with
     * LabelFileManager.saveJob. Unlike saveJobAs it leaves the recent list and the title
     * unchanged.
     */
    public final void saveJob() {
        if (job.getNomeFileLavoro() == null) {
            saveJobAs();
        } else {
            if (job.getEtichetta()!=null)
                job.getEtichetta().unSelectAll();
            String versione = appInfo.getVersion();
            job.setEdition(versione);
            String edizione = appInfo.getEdition();
            job.setVersion(edizione);
            //Lettura e scrittura xml
            LabelFileManager.saveJob(job);
        }
    }
    /**
     * The dialog is packed and then forced to 600x350, centred on this frame. For a 1000x700 frame
     * at (100,50), it is placed at (300,225).
     */
    final void showReport() {
         PrintReportDialog prd = new PrintReportDialog(this,Utils.getText("reportTitle"),true,job);
         Dimension dim = new Dimension(600,350);
         prd.pack();
         prd.setSize( dim);
         Dimension dimFrame = getSize();
         Point locationFrame = getLocation();
         prd.setLocation(((dimFrame.width - dim.width) / 2) + locationFrame.x, ((dimFrame.height - dim.height) / 2) + locationFrame.y);
         prd.setVisible(true);
    }
    /**
     * The chooser starts in the last label directory, or in user.home when none is stored. Any
     * return value other than 0 (APPROVE_OPTION) aborts before anything changes.
     */
    public final void saveJobAs() {
        // query per il nome
        String s;
        if (config.getDirectoryCorrenteEtichetta().equals("")) {
            s = System.getProperty("user.home");
        } else {
            s = config.getDirectoryCorrenteEtichetta();
        }
        JFileChooser chooser = new JFileChooser(s);
        int returnVal = chooser.showSaveDialog(this);
        if (0 != returnVal) {
            return;
        }
        File f = chooser.getSelectedFile();
        String perc = f.getPath();
        // The remembered directory is everything before the last separator: "/data/jobs/a" stores
        // "/data/jobs".
        String direc_1 = perc.substring(0, perc.lastIndexOf(File.separator));
        config.setDirectoryCorrenteEtichetta(direc_1);
        String nomeFileLavoro = nstFileFilter.addExtension(f);
        // The existence check uses the name after addExtension, so it checks the file that will
        // really be written, not the name typed in the chooser.
        if (new File(nomeFileLavoro).exists()) {
            int n = JOptionPane.showOptionDialog(this, Utils.getText("questionOverWrite"), Utils.getText("warning"),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,
                    optionLabels, optionLabels[1]);
            if (n != 0) {
                return;
            }
        }

        if (job.getEtichetta()!=null)
            job.getEtichetta().unSelectAll();
        // The job's file name is set before the save is attempted. If the save fails, the method
        // returns with the new name already on the job, but with the recent list and the title
        // unchanged.
        job.setNomeFileLavoro(nomeFileLavoro);
        String versione = appInfo.getVersion();
        job.setEdition(versione);
        String edizione = appInfo.getEdition();
        job.setVersion(edizione);

        if (!LabelFileManager.saveJob(job)) {
            return;
        }
        populateRecentMenu(config.aggiungiARecenti(job.getNomeFileLavoro()));
        if (job.getCampionario()!=null)
            showSampleFrame();
        String tmp = this.getTitle();
        String[] sezioniTitolo = tmp.split("-");
        File nomeFile = new File(job.getNomeFileLavoro());
        // The title is rebuilt from its first two "-" pieces plus the saved file name, e.g.
        // "Editor - R:12 -  \"a.nst\"".
        this.setTitle(sezioniTitolo[0] + "-" + sezioniTitolo[1] + " -  \"" + nomeFile.getName() + "\"");
    }

    /**
     * An unsaved job triggers a three-way prompt: YES saves first (saveJob may show the Save As
     * chooser), NO discards the changes, CANCEL aborts. After YES, the open continues even if that
     * save was cancelled.
     */
    public final void openJob() {
            // chiede conferma se il lavoro corrente e' stato modificato
        if (!job.getSalvato()) {
            int rispostaUtente = JOptionPane.showOptionDialog(this, Utils.getText("questionSave&Open"), Utils.getText("warning"),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,
                    optionLabelsAlt, optionLabelsAlt[1]);
            if (rispostaUtente == JOptionPane.YES_OPTION) {
                saveJob();
            } else if (rispostaUtente == JOptionPane.CANCEL_OPTION) {
                return;
            }
        }
        String tempFol;
        if (config.getDirectoryCorrenteEtichetta().equals("")) {
            tempFol = System.getProperty("user.home");
        } else {
            tempFol = config.getDirectoryCorrenteEtichetta();
        }

        String[] filtro = {"nst", "NST"};
        File f;
        // JFileChooser oppure FileDialog
        if (appInfo.useFileChooser()) {
            JFileChooser chooser = new JFileChooser(tempFol);
            JobFileFilter fNst = new JobFileFilter(filtro);
            chooser.setFileFilter(fNst);
            int returnVal = chooser.showOpenDialog(this);
            if (0 != returnVal) {
                return;
            }
            f = chooser.getSelectedFile();
            config.setDirectoryCorrenteEtichetta(f.getParent());
        }
        else {
            // in alternativa il FileDialog
            FileDialog fileDialog = new FileDialog(this, Utils.getText("menuFileOpen"));
            fileDialog.setDirectory(tempFol);
            fileDialog.setMode(FileDialog.LOAD);
            fileDialog.setFilenameFilter(nstFileFilter);
            fileDialog.setVisible(true);
            if (fileDialog.getFile() == null) {
                return;
            }
            f = new File(fileDialog.getDirectory() + fileDialog.getFile());
            config.setDirectoryCorrenteEtichetta(fileDialog.getDirectory());
        }
        // addExtension gives the file its nst extension before loading. The recent list changes
        // only when loadJob reports success.
        boolean aperto = loadJob(nstFileFilter.addExtension(f));
        if (aperto) {//aggiorna i recenti
            populateRecentMenu(config.aggiungiARecenti(job.getNomeFileLavoro()));
        }
    }

    /**
     * Loads a job file and makes it the current job. A null from LabelFileManager (cancelled or
     * unreadable) returns false and leaves the current job and its frames untouched. On success
     * the old frames are closed, job is replaced, and the sample, tie, label and record-editor
     * frames are opened for whatever parts the loaded job has.
     */
    public final boolean loadJob(String filename) {
        // il lavoro
        Lavoro lavoroTemp = LabelFileManager.loadJob(filename);

        // se annullato o errore in lettura
        if (lavoroTemp == null) { // errore od annullato
            return false;
        }

        closeAllFrames(); // i frame del precedente lavoro
        job = lavoroTemp; // il lavoro e' riferito a quello caricato
        lavoroTemp = null;
        System.gc();
        
        if (job.getCampionario() != null) { // se c'e' un campionario lo mostra
            showSampleFrame();
        }

        if (!job.isLavorTie2Empty())
            showSempliceFrame();
        if (job.getEtichetta() != null) {

            // rimuove gli oggetti duplicati
            ArrayList<GraphicObjects> items = job.getEtichetta().getOggettiVettoriali();
            // Removes the first copy of an object that appears more than once, without stepping
            // back the index. For [A, B, A]: at i=0, A's first and last positions differ, so the
            // first A goes and the list becomes [B, A]; at i=1, A now appears once. The result is
            // [B, A]; order can change, but each object remains once.
            for (int i = 0; i < items.size(); i++) {
                GraphicObjects cn = items.get(i);
                if (items.indexOf(cn) != items.lastIndexOf(cn)) {
                    items.remove(cn);
                }
            }

            showLabelFrame();
            if (job.getListaCampiVariabili() != null) {
                // Armonizzazione tra etichetta e lista
                boolean e = job.getListaCampiVariabili().controllaCampiVariati(job.getEtichetta().getOggettiVettoriali());
                if (e) {
                    int n = JOptionPane.showOptionDialog(this, Utils.getText("listLabelOwnerError"), Utils.getText("error"),
                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, optionLabelsAlt, optionLabelsAlt[0]);
                    if (n == 0 || n == -1) {
                        // la lista resta invariata
                    } else if (n == 1) {
                        job.setListaCampiVariabili(null);
                        System.gc();
                    }
                } else {
                    showFieldListFrame();
                    // LabelFileManager.missingPictures is filled during loading. When it is
                    // non-empty, each open record editor jumps to the index of the first entry.
                    Vector<NumberedItem> missingPictures = LabelFileManager.missingPictures;
                    if (missingPictures != null && !missingPictures.isEmpty()) {
                        // porta l'editor dei record al primo record indicato
                        JInternalFrame[] f = desktopPane.getAllFrames();
                        for (JInternalFrame jif : f) {
                            if (jif instanceof RecordEditorFrame) {
                                RecordEditorFrame jf = (RecordEditorFrame) jif;
                                NumberedItem i = missingPictures.get(0);
                                System.out.println("porta a: "+ i.index);
                                jf.showRecord(i.index, true);
                            }
                        }
                    }
                }
            }
        }
        
        // The title is rebuilt from the first two "-" pieces plus the loaded file name.
        String[] sezioniTitolo = getTitle().split("-");
        File nomeFile = new File(filename);
        setTitle(sezioniTitolo[0] + "-" + sezioniTitolo[1] + "-  \"" + nomeFile.getName() + "\"");
        return true;
    }

    /**
     * For an unsaved job, YES saves; if the job still has no file name afterwards (the Save As
     * chooser was cancelled), exit is aborted. CANCEL aborts as well; NO exits without saving. The
     * config is always saved before the process ends. The closing event then goes to the
     * superclass, and System.exit(0) ends the program.
     */
    public final void exitApplication() {
        if (!job.getSalvato()) {
            int rispostaUtente = JOptionPane.showOptionDialog(this,
                    Utils.getText("questionSave"), Utils.getText("warning"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, optionLabelsAlt, optionLabelsAlt[1]);
            if (rispostaUtente == JOptionPane.YES_OPTION) {
                saveJob();
                if (job.getNomeFileLavoro() == null) {
                    return;
                }
                populateRecentMenu(config.aggiungiARecenti(job.getNomeFileLavoro()));
            } else if (rispostaUtente == JOptionPane.CANCEL_OPTION) {
                return;
            }
        }
        // da qui si esce
        ConfigManager cm = new ConfigManager(this);
        cm.saveConfig(config);
        super.processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        System.exit(0);
    }

    /**
     * An existing sample display is reused: it is brought to front and de-iconified, and a veto on
     * de-iconifying simply ends the call. Only when none exists is a new one built; it is packed
     * and then forced to 550x450 at (20,20).
     */
    final void showSampleFrame() {
        JInternalFrame[] f = desktopPane.getAllFrames();
        for (int i = 0; i < f.length; i++) {
            if (f[i] instanceof SamplingDisplayFrame) {
                f[i].moveToFront();
                if (f[i].isIcon()) {
                    try {
                        f[i].setIcon(false);
                        f[i].moveToFront();
                    } catch (PropertyVetoException pve) {
                        return;
                    }
                }
                return;   // mostra semplicemente quello presente
            }
        }
        SamplingDisplayFrame frame = new SamplingDisplayFrame(this, job, config);
        Dimension labelFrameSize,  mainFrameSize;

        frame.pack();
        labelFrameSize = frame.getSize();
        mainFrameSize = getSize();
        Point mainframelocation = getLocation();

        labelFrameSize.height = 450;
        labelFrameSize.width = 550;
        frame.setSize(labelFrameSize);
        frame.setLocation(20, 20);

        desktopPane.add(frame);
        desktopPane.moveToFront(frame);
    }

    /**
     * Needs a loaded sample. The AWT save dialog starts in the default directory of a fresh
     * JFileChooser, not in the stored label directory. The chosen path with its xml extension
     * becomes the sample's own file name before the XMLEncoder writes the sample. Only
     * FileNotFoundException is caught.
     */
    final void exportSampleXml() {
        if (job.getCampionario() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("dispNoneError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        ExtensionFileFilter3 fsXml
                = new ExtensionFileFilter3("xml",
                Utils.getText("dispXml"));
        FileDialog fileDialog = new
                FileDialog(this,
                Utils.getText("menuFileSaveAs"));
        JFileChooser dCorrente = new JFileChooser();
        File currentDir = dCorrente.getCurrentDirectory();
        fileDialog.setMode(FileDialog.SAVE);
        fileDialog.setFilenameFilter(fsXml);

        fileDialog.setDirectory(currentDir.getPath());
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        File nomeFileC =
                new File(fileDialog.getDirectory() + fileDialog.getFile());

        job.getCampionario().setNomeFileCampionario(fsXml.addExtension(nomeFileC));
        try {
            XMLEncoder e = new
                    XMLEncoder(
                    new BufferedOutputStream(
                    new FileOutputStream(job.getCampionario().getNomeFileCampionario())));
            e.writeObject(job.getCampionario());
            e.close();
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("dispXmlExportError")+ex,
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Exports a modified copy of the sample in a second XML format. The sample is cloned, the
     * cloned layout values are replaced from getTagliaCampioni(), and the clone is written with
     * XMLEncoder to an intermediate file. That file is then copied line by line to the target with
     * package names rewritten, the tagliaCampioni block removed, and extra properties inserted.
     * The chosen directory is remembered as the export directory.
     */
    final void exportSampleToJem() {
        if (job.getCampionario() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("dispNoneError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        ExtensionFileFilter3 fsXml
                = new ExtensionFileFilter3("tgl",
                Utils.getText("dispXml"));
        FileDialog fileDialog = new
                FileDialog(this,
                Utils.getText("menuFileSaveAs"));
        fileDialog.setMode(FileDialog.SAVE);
        fileDialog.setFilenameFilter(fsXml);

        fileDialog.setDirectory(config.getDirectoryEsportazione());
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        File nomeFileC =
                new File(fileDialog.getDirectory() + fileDialog.getFile());
        config.setDirectoryEsportazione(fileDialog.getDirectory());
        String f = fsXml.addExtension(nomeFileC);
        DimensioniCampionario dimC = (DimensioniCampionario) job.getCampionario().clone();
        // Piano e Lama sostituiscono le dimensioni del tessuto e della stesa
        dimC.setLarghezzaTessuto(dimC.getTagliaCampioni().getLama());
        dimC.setLunghezzaStesa(dimC.getTagliaCampioni().getPiano());

        // The intermediate file has a relative name, so it lands in the working directory; it is
        // reused and overwritten on every export.
        File intermediateXML = new File("NSTLE_2_JEM.xml");
        // produco l'xml intermedio
        try {
            XMLEncoder e = new
                    XMLEncoder(
                    new BufferedOutputStream(
                    new FileOutputStream(intermediateXML.getName())));
            e.writeObject(dimC);
            e.close();
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("dispXmlExportError")+ex,
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // da produrre
        File targetFile = new File(f);
        // intermedio
        File sourceFile = new File(intermediateXML.getName());
        try {
            BufferedReader source =
                    new BufferedReader(
                    new FileReader(sourceFile));
            Writer target = null;
            try { // si sostituisce elemento componente
                target =
                    new BufferedWriter(
                    new FileWriter(targetFile));
                String uscita = "";
                // uscita always holds the previous line, one step behind the input. That lag is
                // what lets the extra properties be written before the last line that came before
                // </java>.
                int skipping = 0;
                String linea;
                while ((linea = source.readLine()) != null) {
                    // Every occurrence of the package name is rewritten;
                    // "garrelia.DimensioniCampionario" becomes "tgl_J.DimensioniCampionario" in
                    // the output.
                    linea = linea.replace("garrelia", "tgl_J");
                    // On the closing line, the injected properties go out first, then the held
                    // line, then </java>. If the held line is </object>, the output ends with the
                    // new <void> blocks, then </object>, then </java>, so the properties land
                    // inside the encoded object.
                    if (linea.contains("</java>")) {
                        //inserire un elemento alla fine del file come stringa costruita
                        target.write("<void property=\"nomeCampionario\">\n");
                        target.write("<string>lillo</string>\n");
                        target.write("</void>\n");
                        target.write("<void property=\"nomeFileCampionario\">\n");
                        // & is escaped before < so that the &lt; added afterwards is not turned
                        // into &amp;lt;.
                        target.write("<string>" + f.replace("&", "&amp;").replace("<", "&lt;") + "</string>\n");
                        target.write("</void>\n");
                        target.write("<void property=\"salvato\"> \n");
                        target.write("<boolean>true</boolean> \n");
                        target.write("</void> \n");
                        target.write("<void property=\"ultimaModifica\">\n");
                        target.write("<object class=\"java.util.Date\"> \n");
                        // The last-modified value is the current time in milliseconds since the
                        // epoch, the form java.util.Date's long constructor reads back.
                        target.write("<long>" + new Date().getTime() + "</long> \n");
                        target.write("</object> \n");
                        target.write("</void> \n");
                        target.write(uscita + "\n");
                        target.write(linea + "\n");
                    } else {
                        // Nesting counter for the skipped block. The tagliaCampioni line sets it
                        // to 1, each <void increases it and each </void> decreases it. For
                        // example, "<void property=\"lama\">" makes it 2 and the next two </void>
                        // bring it to 0. Every line read while the count is above 0, including the
                        // closing one that brings it to 0, is dropped.
                        if (skipping > 0) {
                            if (linea.contains("</void>")) {
                                skipping--;
                            } else if (linea.contains("<void")) {
                                skipping++;
                            }
                            System.out.println(skipping + ")" + linea + "\n");
                            // se si incontra la sezione "tagliaCampioni" la si salta senza scrivere
                        } else if (linea.contains("tagliaCampioni")) {
                            skipping = 1;
                        } else {
                            // The very first line is only held, not written, until the next line
                            // arrives.
                            if (!uscita.equals("")) {
                                target.write(uscita + "\n");
                            }
                            uscita = linea;
                        }
                    }
                }
            } finally {
                source.close();
                if (target != null) {
                    target.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After a confirmation when a label exists, the current label is kept aside and job's label is
     * set to null. The dialog is opened on job, and the direction and mode calls right after its
     * constructor read job.getEtichetta(), so this path depends on the dialog having put a new
     * label into job. If the dialog is cancelled, the label kept aside is put back; otherwise
     * direction and mode are taken from the dialog and a fresh label editor opens.
     */
    final void printLabelSetup() {
        if (job.getEtichetta() != null) {
            int rispostaUtente = JOptionPane.showOptionDialog(this,
                    Utils.getText("labelDel"),
                    Utils.getText("warning"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE, null,
                    optionLabels, optionLabels[1]);
            if (rispostaUtente != 0) {
                return;
            }
        }

        Label etichettaCorrente = job.getEtichetta();
        job.setEtichetta(null);
        PrinterDriver d = config.getDefaultPrinterDriver();
        LabelDimensionDialog labelDimensionPicker = new LabelDimensionDialog(job, this, "", true, d);
        labelDimensionPicker.setDirectionIndex(job.getEtichetta().getDirezioneDiStampa());
        labelDimensionPicker.setModeIndex(job.getEtichetta().getModalitaDiStampa());
        labelDimensionPicker.pack();
        Dimension parentDimension = getSize();
        labelDimensionPicker.setSize(400, 450);
        Dimension childDimension = labelDimensionPicker.getSize();
        Point parentPoint = getLocation();
        labelDimensionPicker.setLocation(((parentDimension.width - childDimension.width) / 2) + parentPoint.x, ((parentDimension.height - childDimension.height) / 2) + parentPoint.y);
        labelDimensionPicker.setVisible(true);
        if (labelDimensionPicker.cancelled) { // e' stato abortito, originale viene ripristinata
            job.setEtichetta(etichettaCorrente);
            return;
        }
        job.getEtichetta().setDirezioneDiStampa(labelDimensionPicker.getDirectionIndex());
        job.getEtichetta().setModalitaDiStampa(labelDimensionPicker.getModeIndex());
        openLabelEditor();
    }

    /**
     * A first LabelEditorFrame is built only so closeFramesOfSameType knows which class to remove;
     * it is never shown. A second one is then added at 70% of this frame's size, e.g. 700x560
     * inside a 1000x800 frame.
     */
    private void openLabelEditor() {
        Dimension mainframeSize;
        mainframeSize = getSize();
        
        JInternalFrame f = new LabelEditorFrame(job, this);
        closeFramesOfSameType(f);
        f = new LabelEditorFrame(job, this);
        f.setSize((int) (mainframeSize.width * 0.7), (int) (mainframeSize.height * 0.7));
        desktopPane.add(f);
        contentPane.updateUI();
    }

    /**
     * Every LabelPreviewFrame is hidden and removed from the pane. All of them except f are
     * disposed, and f is made visible again. f is then added at half of this frame's size and
     * selected, so the pane ends up with exactly one preview.
     */
    public final void showInternalFrame(LabelPreviewFrame f) {
        Dimension mainframeSize = getSize();
        JInternalFrame frames[] = desktopPane.getAllFrames();
        for (JInternalFrame i : frames) {
            if (i instanceof LabelPreviewFrame) {
                i.setVisible(false);
                LabelPreviewFrame lpf  = ((LabelPreviewFrame) i); 
                if (lpf!= f)
                	lpf.dispose();
                else
                	lpf.setVisible(true);
                desktopPane.remove(i);
            }
        }
        f.setSize((int) (mainframeSize.width * 0.5), (int) (mainframeSize.height * 0.5));
        desktopPane.add(f);
        try {
            f.setSelected(true);
        } catch (PropertyVetoException ex) {
            ex.printStackTrace();
        }
        contentPane.updateUI();
    }

    /**
     * Reopens the size dialog on the current label. The old dimension is copied and the old
     * spacing saved first; if the dialog is cancelled, both are written back. Otherwise direction
     * and mode are applied, objects whose origin lies beyond the new size are moved back inside,
     * and the label editor is recreated.
     */
    final void editLabelDimension() {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelNoneError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        LabelDimension oldSize = new LabelDimension(job.getEtichetta().getDimensioneEtichetta());
        float oldSpace = job.getEtichetta().getDistEti();
        // posso impostare le dimensioni
        PrinterDriver d = config.getDefaultPrinterDriver();
        LabelDimensionDialog labelDimensionPicker = new LabelDimensionDialog(job, this, "", true, d);

        // Only this opening of the dialog sets the "Label_RS" tag.
        labelDimensionPicker.setTag("Label_RS");
        labelDimensionPicker.pack();
        Dimension parentDimension = getSize();
        labelDimensionPicker.setSize(400, 450);
        Dimension childDimension = labelDimensionPicker.getSize();
        Point parentPoint = getLocation();
        labelDimensionPicker.setLocation(((parentDimension.width - childDimension.width) / 2) + parentPoint.x, ((parentDimension.height - childDimension.height) / 2) + parentPoint.y);
        labelDimensionPicker.setDirectionIndex(job.getEtichetta().getDirezioneDiStampa());
        labelDimensionPicker.setModeIndex(job.getEtichetta().getModalitaDiStampa());
        labelDimensionPicker.setVisible(true);
        if (labelDimensionPicker.cancelled) {
            job.getEtichetta().setDimensioneEtichetta(oldSize);
            job.getEtichetta().setDistEti(oldSpace);
            return;
        }
        // passo alla direzione di stampa scelta
        job.getEtichetta().setDirezioneDiStampa(labelDimensionPicker.getDirectionIndex());
        // posso impostare la modalita'
        job.getEtichetta().setModalitaDiStampa(labelDimensionPicker.getModeIndex());
        ArrayList<GraphicObjects> obiv = job.getEtichetta().getOggettiVettoriali();

        // riporta dentro l'etichetta gli oggetti rimasti fuori
        LabelDimension ld = job.getEtichetta().getDimensioneEtichetta();
        // Only the origin is tested. An origin past the width moves to 5 units inside the edge, or
        // to 0 when the label is at most 5 wide: with width 50 and x 80, the object shifts by -35
        // to x 45. The height is handled the same way.
        for (GraphicObjects co : obiv) {
            LabelPoint p = co.getOrigin();
            if (p.getX() > ld.getWidth()) {
                float x = ld.getWidth() - 5.f;
                if (x > 0) {
                    co.translatObject(x - p.getX(), 0);
                } else {
                    co.translatObject(-p.getX(), 0);
                }
            }
            if (p.getY() > ld.getHeight()) {
                float y = ld.getHeight() - 5.f;
                if (y > 0) {
                    co.translatObject(0, y - p.getY());
                } else {
                    co.translatObject(0, -p.getY());
                }
            }
        }
        openLabelEditor();
    }

    /**
     * Without a label it first runs the size dialog. etichettaCorrente is null there, so
     * cancelling puts null back and no frame opens. An existing label editor is brought to front
     * and de-iconified; otherwise a new one is added at 70% of this frame's size at (80,80).
     */
    final void showLabelFrame() {
        if (job.getEtichetta() == null) {
            Label etichettaCorrente = job.getEtichetta();
            PrinterDriver d = config.getDefaultPrinterDriver();
            LabelDimensionDialog labelDimensionPicker = new LabelDimensionDialog(job, this, "", true, d);
            labelDimensionPicker.setDirectionIndex(job.getEtichetta().getDirezioneDiStampa());
            labelDimensionPicker.setModeIndex(job.getEtichetta().getModalitaDiStampa());
            labelDimensionPicker.pack();
            Dimension parentDimension = getSize();
            labelDimensionPicker.setSize(400, 450);
            Dimension childDimension = labelDimensionPicker.getSize();
            Point parentPoint = getLocation();
            labelDimensionPicker.setLocation(((parentDimension.width - childDimension.width) / 2) + parentPoint.x, ((parentDimension.height - childDimension.height) / 2) + parentPoint.y);
            labelDimensionPicker.setVisible(true);

            if (labelDimensionPicker.cancelled) {
                // e' stato abortito
                // ripristina l'etichetta originale
                job.setEtichetta(etichettaCorrente);
                return;
            }
            job.getEtichetta().setDirezioneDiStampa(labelDimensionPicker.getDirectionIndex());
            // posso impostare la modalita'
            job.getEtichetta().setModalitaDiStampa(labelDimensionPicker.getModeIndex());
        }
        JInternalFrame frames[] = desktopPane.getAllFrames();
        for (JInternalFrame i : frames) {
            if (i instanceof LabelEditorFrame) {
                i.moveToFront();
                if (i.isIcon()) {
                    try {
                        i.setIcon(false);
                        i.moveToFront();
                    } catch (PropertyVetoException ex) {
                        ex.printStackTrace();
                    }
                }
                return;
            }
        }
        JInternalFrame f = new LabelEditorFrame(job, this);
        Dimension mainframeSize = getSize();
        f.setSize((int) (mainframeSize.width * 0.7), (int) (mainframeSize.height * 0.7));
        f.setLocation(80, 80);
        desktopPane.add(f);
        contentPane.updateUI();

    }

    /**
     * The format string names both the filter extension and the export format. The label's own
     * file name is set to the image path before export. The default printer driver's ppm_width and
     * ppm_height go to ImageExporter, so this needs a default driver.
     */
    final void exportLabelImage(String tipoImage) {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelNoneError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        ExtensionFileFilter3 fsXml
                = new ExtensionFileFilter3(tipoImage,
                tipoImage);
        FileDialog fileDialog = new FileDialog(this, Utils.getText("menuFileSaveAs"));
        JFileChooser dCorrente = new JFileChooser();
        File currentDir = dCorrente.getCurrentDirectory();
        fileDialog.setMode(FileDialog.SAVE);
        fileDialog.setFilenameFilter(fsXml);

        fileDialog.setDirectory(currentDir.getPath());
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        File nomeFileC = new File(fileDialog.getDirectory() + fileDialog.getFile());
        String f = fsXml.addExtension(nomeFileC);
        job.getEtichetta().unSelectAll();
        job.getEtichetta().setNomeFileEtichetta(fsXml.addExtension(nomeFileC));
        ImageExporter ie = new ImageExporter(job.getEtichetta());
        PrinterDriver d = config.getDefaultPrinterDriver();
        ie.exportImage(f, tipoImage, d.ppm_width(), d.ppm_height());
    }

    /**
     * Writes the current label with XMLEncoder to a chosen xml path, which also becomes the
     * label's file name. The selection is cleared first. The dialog starts in the default
     * JFileChooser directory. Only FileNotFoundException is caught.
     */
    final void exportLabelXml() {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelNoneError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        ExtensionFileFilter3 fsXml
                = new ExtensionFileFilter3("xml",
                Utils.getText("labelXml"));
        FileDialog fileDialog = new FileDialog(this, Utils.getText("menuFileSaveAs"));
        JFileChooser dCorrente = new JFileChooser();
        File currentDir = dCorrente.getCurrentDirectory();
        fileDialog.setMode(FileDialog.SAVE);
        fileDialog.setFilenameFilter(fsXml);

        fileDialog.setDirectory(currentDir.getPath());
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        File nomeFileC = new File(fileDialog.getDirectory() + fileDialog.getFile());
        job.getEtichetta().setNomeFileEtichetta(fsXml.addExtension(nomeFileC));
        job.getEtichetta().unSelectAll();
        try {
            XMLEncoder e = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(job.getEtichetta().getNomeFileEtichetta())));
            e.writeObject(job.getEtichetta());
            e.close();
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelXmlExportError")+ex,
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * PreferenceDialog edits config directly. Afterwards, pfd.changed relabels all menus, and
     * pfd.gridChanged replaces the label editor with a new one at 70% size, so the editor is drawn
     * again with the new settings.
     */
    final void showPreferences() {
        Point mainFrameloc = getLocation();
        Dimension mainFrameSize = getSize();
        PreferenceDialog pfd = new PreferenceDialog(this, true, config);
        pfd.initComponents();
        pfd.pack();
        pfd.setSize(450, 400);
        pfd.setLocation(((mainFrameSize.width - pfd.getSize().width) / 2) + mainFrameloc.x, ((mainFrameSize.height - pfd.getSize().height) / 2) + mainFrameloc.y);
        pfd.setVisible(true);

        if (pfd.changed) {
            applyMenuLabels();
        }
        if (pfd.gridChanged) {
            Dimension dimensionePadre = getSize();
            LabelEditorFrame labelEditor = new LabelEditorFrame(job, this);
            closeFramesOfSameType(labelEditor);
            labelEditor.setSize((int) (dimensionePadre.width * 0.7), (int) (dimensionePadre.height * 0.7));
            desktopPane.add(labelEditor);
            contentPane.updateUI();
        }
        pfd.dispose();
    }

    /**
     * Needs a label; replacing an existing list needs confirmation. rebuildFieldList gives the job
     * a new list with one field per editable object. If that list has no fields, the user is told
     * and the job's list is reset to null, so no empty list is kept; otherwise a record editor
     * opens on it.
     */
    final void createFieldList() {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("listLabelChkError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // CONTROLLA SE c'e' una lista che verra' cancellata
        if (job.getListaCampiVariabili() != null) {
            int r = JOptionPane.showOptionDialog(this,
                    Utils.getText("listDel"),
                    Utils.getText("warning"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null, optionLabels, optionLabels[1]);
            if (r != 0) {
                return;
            }
        }
        ArrayList<GraphicObjects> obiv = job.getEtichetta().getOggettiVettoriali();
        job.setListaCampiVariabili(new ListaCampiVariabili());

        rebuildFieldList(job);
        if (job.getListaCampiVariabili().numCampi() > 0) {
            RecordEditorFrame f = new RecordEditorFrame(this, job);
            desktopPane.add(f);
            desktopPane.moveToFront(f);
        } else { // non ci sono dati
            JOptionPane.showMessageDialog(this,
                    Utils.getText("listFieldChkError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            job.setListaCampiVariabili(null);
        }
    }

    /**
     * Allinea la lista dei campi variabili agli oggetti modificabili dell'etichetta.
     */
    private boolean syncVariableFields() {
        // First removes list fields whose id matches no editable object, walking backwards so
        // deletions don't shift entries not yet visited. Then adds editable objects that have no
        // field yet. Any exception on the way returns false, and the list may then be partly
        // updated.
        ArrayList<GraphicObjects> obiv = job.getEtichetta().getOggettiVettoriali();
        ListaCampiVariabili lista = job.getListaCampiVariabili();
        try {
            // elimina i campi senza un oggetto modificabile corrispondente
            for (int i = lista.numCampi() - 1; i >= 0; i--) {
                String idCampo = lista.getIdCampo(i);
                boolean trovato = false;
                for (int k = 0; k < obiv.size(); k++) {
                    GraphicObjects obj = obiv.get(k);
                    if (obj.isEditable() && idCampo.equals(obj.getUniqueId())) {
                        trovato = true;
                        break;
                    }
                }
                if (!trovato) {
                    lista.deleteItem(idCampo);
                }
            }
            // aggiunge i nuovi oggetti modificabili
            for (int i = 0; i < obiv.size(); i++) {
                GraphicObjects obj = obiv.get(i);
                if (obj.isEditable() && !job.getListaCampiVariabili().verificaEsistenza(obj.getUniqueId())) {
                    job.getListaCampiVariabili().addItem(obj);
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Without a list, this delegates to createFieldList, which opens its own record editor. With a
     * list, the label must exist, because its objects are checked against the list; a mismatch
     * triggers syncVariableFields, and a failed sync stops with an error. An existing record
     * editor is then brought forward; otherwise a new one opens at (50,50).
     */
    final void showFieldListFrame() {
        // se non esiste una lista la crea
        if (job.getListaCampiVariabili() == null) {
            createFieldList();
            return;
        }
        // controllo riallineamento sulla lista
        boolean ricostruire = job.getListaCampiVariabili().controllaCampiVariati(job.getEtichetta().getOggettiVettoriali());
        if (ricostruire) {
            ricostruire = syncVariableFields();
            if (!ricostruire) {
                JOptionPane.showMessageDialog(this,
                        Utils.getText("listRecoverError"),
                        Utils.getText("error"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        boolean apri = true;
        JInternalFrame frames[] = desktopPane.getAllFrames();
        for (JInternalFrame i : frames) {
            if (i instanceof RecordEditorFrame) {        // gia' esiste un RecordEditor
                i.moveToFront();
                if (i.isIcon()) {
                    try {
                        i.setIcon(false);
                        i.moveToFront();
                    } catch (PropertyVetoException ex) {
                    }
                }
                return;
            }
        }
        if (apri) {
            JInternalFrame f = new RecordEditorFrame(this, job);
            f.setLocation(50, 50);
            desktopPane.add(f);
            desktopPane.moveToFront(f);
        }
    }

    /**
     * Chiede un file di lavoro e lo carica; restituisce null se annullato.
     */
    private Lavoro openJobDialog(String dialogTitle) {
        // Shows an AWT open dialog with the given title, starting in the stored label directory,
        // and loads the chosen file with its nst extension. The result is null when the dialog is
        // cancelled, and also whenever LabelFileManager.loadJob returns null. The caller gets a
        // separate Lavoro; the current job is not touched here.
        Lavoro lavoroDest;
        FileDialog fileDialog =
                new FileDialog(this, Utils.getText("menuFileOpen"));
        String direc_1 = config.getDirectoryCorrenteEtichetta();
        if (direc_1 != null) {
            fileDialog.setDirectory(direc_1);
        }
        fileDialog.setMode(FileDialog.LOAD);
        fileDialog.setFilenameFilter(nstFileFilter);
        //Titolo della finestra dinamico
        fileDialog.setTitle(dialogTitle);
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return null;
        }
        File f = new File(fileDialog.getDirectory() + fileDialog.getFile());
        lavoroDest = LabelFileManager.loadJob(nstFileFilter.addExtension(f));
        return lavoroDest;
    }

    /**
     * Takes only the sample out of another job file. A missing sample there gives an error and
     * leaves the current sample in place. Otherwise existing sample displays are removed and a
     * display opens on the imported sample.
     */
    final void importSample() {
        if (job.getCampionario() != null) {
            int rispostaUtente = JOptionPane.showOptionDialog(this,
                    Utils.getText("dispDel"),
                    Utils.getText("warning"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE, null,
                    optionLabels, optionLabels[1]);
            if (rispostaUtente != 0) {
                return;
            }
        }

        Lavoro lavoroTemporaneo;
        lavoroTemporaneo = openJobDialog(Utils.getText("dispImportFile"));
        if (lavoroTemporaneo == null) {
            return;
        }
        if (lavoroTemporaneo.getCampionario() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("dispImportError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
        } else {
            JInternalFrame f;
            f = new SamplingDisplayFrame();
            closeFramesOfSameType(f);
            job.setCampionario(lavoroTemporaneo.getCampionario());
            showSampleFrame();
        }
    }

    /**
     * Takes the label out of another job file. Before the label is swapped, the label editor,
     * object info and record editor frames are closed, since they show the old label. If the other
     * job has a list, the user chooses between adopting it (index 0) and dropping the current
     * list; if it has none, the current list stays. The label frame then opens.
     */
    final void importLabel() {
        Lavoro lavoroTemporaneo;
        int rispostaUtente;
        // controlla se c'e' un'etichetta che verra' cancellata e domanda
        if (job.getEtichetta() != null) {
            rispostaUtente = JOptionPane.showOptionDialog(this,
                    Utils.getText("labelDel"),
                    Utils.getText("warning"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null, optionLabels, optionLabels[1]);
            if (rispostaUtente != 0) {
                return;
            }
        }

        lavoroTemporaneo = openJobDialog(Utils.getText("labelImportFile"));
        if (lavoroTemporaneo == null) {
            return;
        }
        if (lavoroTemporaneo.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelImportError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
        } else {
            JInternalFrame f2;
            //eliminiamo i frame dell'etichetta precedente
            f2 = new LabelEditorFrame();
            closeFramesOfSameType(f2);


            f2 = new ObjectInfoFrame();
            closeFramesOfSameType(f2);


            f2 = new RecordEditorFrame();
            closeFramesOfSameType(f2);

            job.setEtichetta(lavoroTemporaneo.getEtichetta());
            // se il lavoro importato ha una lista si offre di copiarla
            if (lavoroTemporaneo.getListaCampiVariabili() != null) {
                rispostaUtente = JOptionPane.showOptionDialog(this,
                        Utils.getText("listImportReq"),
                        Utils.getText("menuToolsImportList"),
                        JOptionPane.OK_CANCEL_OPTION, 
                        JOptionPane.WARNING_MESSAGE,
                        null, optionLabels, optionLabels[1]  );
                if (rispostaUtente == 0) {
                    // metti la lista da quello temporaneo
                    job.setListaCampiVariabili(lavoroTemporaneo.getListaCampiVariabili());
                } else {
                    job.setListaCampiVariabili(null);
                }
            }

            showLabelFrame();
        }
    }

    /**
     * Shared precondition for every list import: a label must exist, and an existing list may be
     * replaced only after the user answers with index 0. It returns false without changing
     * anything.
     */
    private boolean canEditList() {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("listLabelChkError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // CONTROLLA SE c'e' una lista che verra' cancellata
        if (job.getListaCampiVariabili() != null) {
            int r = JOptionPane.showOptionDialog(this,
                    Utils.getText("listDel"),
                    Utils.getText("warning"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null, optionLabels, optionLabels[1]);
            if (r != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills listaTemp with one field per editable object, skipping ids already present. If no
     * field results, the user is told, the job's list is set to null, and false is returned.
     * Otherwise any open record editor is closed, since a new list follows.
     */
    private boolean addEditableFields(ArrayList<GraphicObjects> obiv, ListaCampiVariabili listaTemp) {
        boolean ret = true;
        for (GraphicObjects obj : obiv) {
            if (obj.isEditable() && !listaTemp.verificaEsistenza(obj.getUniqueId())) {
                listaTemp.addItem(obj);
            }
        }
        if (listaTemp.numCampi() <= 0) {
            JOptionPane.showMessageDialog(this, Utils.getText("listFieldChkError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            job.setListaCampiVariabili(null);
            ret = false;
        } else {
            JInternalFrame f2;
            f2 = new RecordEditorFrame();
            closeFramesOfSameType(f2);
        }
        return ret;

    }
    /**
     * Imports records from another job's list into a new list built from the current label. After
     * the mapping dialog, listaTemp becomes the job's list. Each source record is then copied into
     * a row shaped by the target field ids, and the job is marked unsaved.
     */
    final void importFieldList() {
        if (!canEditList()) {
            return;
        }
        ArrayList<GraphicObjects> obiv = job.getEtichetta().getOggettiVettoriali();
        ListaCampiVariabili listaTemp = new ListaCampiVariabili();
        if (!addEditableFields(obiv, listaTemp)) {
            return;
        }
        Lavoro lavoroTemporaneo = openJobDialog(Utils.getText("listImportFile"));
        if (lavoroTemporaneo == null) {
            return;
        }
        if (lavoroTemporaneo.getListaCampiVariabili() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("listImportError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Each SymbolEntry carries a field's name, id (code) and type; the left side holds the
        // label's fields and the right side the source list's fields.
        Vector leftTemp = new Vector();
        Vector rightTemp = new Vector();
        for (int i = 0; i < listaTemp.numCampi(); i++) {
            leftTemp.add(new SymbolEntry(listaTemp.getNomeCampo(i), listaTemp.getIdCampo(i), (String) listaTemp.getTipoCampi().get(i)));
        }
        for (int i = 0; i < lavoroTemporaneo.getListaCampiVariabili().numCampi(); i++) {
            rightTemp.add(new SymbolEntry(lavoroTemporaneo.getListaCampiVariabili().getNomeCampo(i),
                    lavoroTemporaneo.getListaCampiVariabili().getIdCampo(i),
                    (String) lavoroTemporaneo.getListaCampiVariabili().getTipoCampi().get(i)));
        }
        ListImportDialog lid = new ListImportDialog(this,
                Utils.getText("menuToolsImportList"),
                true,
                leftTemp, rightTemp);
        
        Dimension dim = new Dimension(470, 350);
        lid.setSize(dim);
        Dimension dimFrame = getSize();
        Point locationFrame = getLocation();
        lid.setLocation(((dimFrame.width - dim.width) / 2) + locationFrame.x, ((dimFrame.height - dim.height) / 2) + locationFrame.y);
        lid.pack();
        lid.setVisible( true);
        // Cancelling keeps the job's previous list, but the record editor that addEditableFields
        // closed stays closed.
        if (lid.cancelled) {
            return;
        }
        job.setListaCampiVariabili(listaTemp);
        Vector destination = lid.getRightItems();
        Vector source = lid.getLeftItems();
        SymbolEntry destEntry;
        // The dialog's two lists are paired by position: left item k maps to right item k, and the
        // loop only goes up to the shorter length. With left [F1, F2] and right [X9], field F1
        // gets the source's X9 value in every record, and F2 stays null.
        for (int c = 0; c < lavoroTemporaneo.getListaCampiVariabili().getNumRecord(); c++) {
            String recordTemp[] = new String[job.getListaCampiVariabili().numCampi()];
            ArrayList<String> campiTemp = job.getListaCampiVariabili().getIdCampi();
            for (int i = 0; i < job.getListaCampiVariabili().numCampi(); i++) {
                String fieldName = (campiTemp.get(i));
                for (int k = 0; k < source.size() && k < destination.size(); k++) {
                    if (fieldName.equals(((SymbolEntry) source.get(k)).code)) {
                        destEntry = (SymbolEntry) destination.get(k);
                        recordTemp[i] = lavoroTemporaneo.getListaCampiVariabili().getRecord(c, destEntry.code);
                    }
                }
            }
            job.getListaCampiVariabili().addRecord(recordTemp);
        }
        job.setSalvato(Boolean.FALSE);
        showFieldListFrame();
    }

    /**
     * Builds the target fields from the label, asks for an xls or xlsx file (starting next to the
     * job file when it has one), and hands both to importFieldsFromExcel.
     */
    final void importExcelList() {
        if (!canEditList()) {
            return;
        }
        // fornisce una lista di etichetta con la lista semplificata vuota
        ArrayList obiv = job.getEtichetta().getOggettiVettoriali();
        ListaCampiVariabili listaTemp = new ListaCampiVariabili();
        if (!addEditableFields(obiv, listaTemp)) {
            return;
        }

        ExtensionFileFilter3 fsXml = new ExtensionFileFilter3(new String[]{"xls", "xlsx"}, Utils.getText("fileExcel"));
        FileDialog fileDialog = new FileDialog(this, Utils.getText("menuFileOpen"));
        if (job.getNomeFileLavoro() != null) {
            fileDialog.setDirectory((new File(job.getNomeFileLavoro())).getParent());
        }
        fileDialog.setMode(FileDialog.LOAD);
        fileDialog.setFilenameFilter(fsXml);
        //Titolo della finestra dinamico
        fileDialog.setTitle(Utils.getText("listImportExcelFile"));
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        File f = new File(fileDialog.getDirectory() + fileDialog.getFile());
        importFieldsFromExcel(f, listaTemp);        
    }

    /**
     * Gives j a new list with one field per editable object on its label; when two objects share
     * an id, the first one wins. The label must exist.
     */
    private static void rebuildFieldList(Lavoro j) {
        ArrayList<GraphicObjects> obiv = j.getEtichetta().getOggettiVettoriali();
        j.setListaCampiVariabili(new ListaCampiVariabili());
        for (GraphicObjects obj : obiv) {
            if (obj.isEditable() && !j.getListaCampiVariabili().verificaEsistenza(obj.getUniqueId())) {
                j.getListaCampiVariabili().addItem(obj);
            }
        }
    }

    /**
     * ExcelImporter fills the source field entries, the target field entries and sourceTemp's
     * records from the workbook. A failure opening the workbook or reading the sheet ends the
     * import silently here. The mapped records first go into unionTable, a copy of listaTemp. The
     * user then picks which of them are added to listaTemp, which becomes the job's list.
     */
    private void importFieldsFromExcel(File f, ListaCampiVariabili listaTemp) {
        Vector<SymbolEntry> leftTemp = new Vector<SymbolEntry>();
        Vector<SymbolEntry> rightTemp = new Vector<SymbolEntry>();
        ListaCampiVariabili sourceTemp = new ListaCampiVariabili();
        ExcelImporter ei = new ExcelImporter(this, leftTemp, rightTemp, listaTemp, sourceTemp);
        if (!ei.openWorkbook(f)) {
            return;
        }
        if (!ei.importSheet()) {
            return;
        }
        
        ListaCampiVariabili unionTable = (ListaCampiVariabili) listaTemp.clone(); 
        
        ListImportDialog lid = new ListImportDialog(this,
                Utils.getText("menuToolsImportList"),
                true,
                leftTemp, rightTemp);
        
        Dimension dim = new Dimension(470, 350);
        lid.setSize(dim);
        Dimension dimFrame = getSize();
        Point locationFrame = getLocation();
        lid.setLocation(((dimFrame.width - dim.width) / 2) + locationFrame.x, ((dimFrame.height - dim.height) / 2) + locationFrame.y);
        lid.pack();
        lid.setVisible( true);
        if (lid.cancelled) {
            return;
        }
        SymbolEntry destEntry;
        Vector destination = lid.getRightItems();

        Vector source = lid.getLeftItems();

        // The rows are laid out by the field ids of the job's current list; if the job has none,
        // one is rebuilt from the label first.
        if (job.getListaCampiVariabili() == null) {
            rebuildFieldList(job);
        }
        // Same positional pairing as in importFieldList: target field i takes the source column
        // paired with it in the dialog, and an unpaired field stays null.
        for (int c = 0; c < sourceTemp.getNumRecord(); c++) {
            String recordTemp[] = new String[job.getListaCampiVariabili().numCampi()];
            ArrayList<String> campiTemp = job.getListaCampiVariabili().getIdCampi();
            for (int i = 0; i < job.getListaCampiVariabili().numCampi(); i++) {
                String fieldName = campiTemp.get(i);
                for (int k = 0; k < source.size() && k < destination.size(); k++) {
                    if (fieldName.equals(((SymbolEntry) source.get(k)).code)) {
                        destEntry = (SymbolEntry) destination.get(k);
                        recordTemp[i] = sourceTemp.getRecord(c, destEntry.code);
                    }
                }
            }
            unionTable.addRecord(recordTemp);
        }
        // mostra la unionTable e fa scegliere i record da importare
        JTextField numeratori = new JTextField();
        // The range field starts with every row, e.g. "1-25" for 25 source records. The user can
        // edit it in UnionTableDialog.
        numeratori.setText("1-"+sourceTemp.getNumRecord());
        UnionTableDialog utd = new UnionTableDialog(null,
                Utils.getText("printUnionTable"),
                true,
                unionTable,
                numeratori);
        
        Dimension dimU = new Dimension(600, 400);
        utd.setSize(dimU);
        utd.setLocation(((dimFrame.width - dimU.width) / 2) + locationFrame.x, ((dimFrame.height - dimU.height) / 2) + locationFrame.y);
        utd.setVisible( true);
        
        // Whatever text the range field holds when the dialog closes is parsed into 1-based row
        // numbers. Numbers at or below zero are skipped; any other number n copies unionTable
        // record n-1 into listaTemp.
        int[] selectedRows = sourceTemp.getSelectedVar(numeratori.getText());
        for (int i=0;i<selectedRows.length;i++){
            if (selectedRows[i]-1>=0){
                listaTemp.addRecord(unionTable.getRecord(selectedRows[i]-1));
            }
        }
        job.setListaCampiVariabili(listaTemp);
        job.setSalvato(Boolean.FALSE);
        showFieldListFrame();
    }

    /**
     * YES refreshes the data from the database before importing, NO reuses the data exported last
     * time, CANCEL aborts. For the MSSQLServer vendor, the table goes through the configured Excel
     * file and importFieldsFromExcel. Every other vendor goes through ImportConfig, which writes
     * DatiFiltrati.csv, followed by importFieldsFromCsv.
     */
    final void importDatabaseList() {
        if (!canEditList()) {
            return;
        }
        ArrayList obiv = job.getEtichetta().getOggettiVettoriali();
        ListaCampiVariabili listaTemp = new ListaCampiVariabili();
        if (!addEditableFields(obiv, listaTemp)) {
            return;
        }
        JInternalFrame f2;
        f2 = new RecordEditorFrame();
        closeFramesOfSameType(f2);
        int rispostaUtente = JOptionPane.showConfirmDialog(this, Utils.getText("menuToolsImportListDBRef") , Utils.getText("menuToolsImportListDBUpd"), JOptionPane.YES_NO_CANCEL_OPTION);
            if (rispostaUtente == JOptionPane.CANCEL_OPTION) {
                return;
            }
        if (config.getDB_Vendor().equals("MSSQLServer")) {
            if (rispostaUtente ==0) {
                ConnectMSSQLServer msSql = new ConnectMSSQLServer();
                // esporta la tabella nel file excel configurato
		String connectionUrl = "jdbc:sqlserver://"+config.getDB_IP_Address()+config.getDB_instance()+":"+config.getDB_port()+";databaseName="+config.getDB_name();
		msSql.exportDatabaseToExcel(connectionUrl,config.getDB_userid(),config.getDB_password(),config.getDB_tabella(),config.getDB_excellFile());
            }
            File excelFile = new File(config.getDB_excellFile());
            importFieldsFromExcel(excelFile,listaTemp);
        } else {
            // The settings file has a relative name, so it is read from the working directory;
            // DatiFiltrati.csv is written there as well.
            ImportConfig ic = new ImportConfig("DBAccessConfFile.txt");
            if (rispostaUtente ==0) {
                ic.runCommand();
            }
            // When ImportConfig has a selection field (index not -1), the user picks one of its
            // distinct values and only the matching rows are exported; cancelling that choice ends
            // the import. Otherwise every row is exported.
            if (ic.fieldSelectionIndex != -1) {
                JPanel p = new JPanel();
                JComboBox b = ic.loadDistinctValues();
                p.add(new JLabel(Utils.getText("menuToolsImportListDBSel") + ": "));
                p.add(b);
                rispostaUtente = JOptionPane.showConfirmDialog(this, p, Utils.getText("menuToolsImportListDBSel"), JOptionPane.OK_CANCEL_OPTION);
                if (rispostaUtente != JOptionPane.OK_OPTION) {
                    return;
                }
                // seleziona questi !
                ic.exportMatchingRows((String) b.getSelectedItem(), "DatiFiltrati.csv");
            } else {
                // importa tutto
                ic.exportAllRows("DatiFiltrati.csv");
            }
            importFieldsFromCsv("DatiFiltrati.csv",listaTemp);
        }
    }

    /**
     * Builds the target fields from the label, asks for a csv file (starting next to the job file
     * when it has one), and passes the full path to importFieldsFromCsv.
     */
    final void importCsvList() {
        if (!canEditList()) {
            return;
        }
        ArrayList<GraphicObjects> obiv = job.getEtichetta().getOggettiVettoriali();
        ListaCampiVariabili listaTemp = new ListaCampiVariabili();
        if (!addEditableFields(obiv, listaTemp)) {
            return;
        }
        ExtensionFileFilter3 fsXml = new ExtensionFileFilter3("csv", "Comma Separeted File");
        FileDialog fileDialog = new FileDialog(this, Utils.getText("menuFileOpen"));
        if (job.getNomeFileLavoro() != null) {
            fileDialog.setDirectory((new File(job.getNomeFileLavoro())).getParent());
        }
        fileDialog.setMode(FileDialog.LOAD);
        fileDialog.setFilenameFilter(fsXml);
        //Titolo della finestra dinamico
        fileDialog.setTitle(Utils.getText("listImportCSVFile"));
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        importFieldsFromCsv(fileDialog.getDirectory() + fileDialog.getFile(),listaTemp);
    }

    /**
     * CsvImporter reads the file into sourceTemp and fills both field sides. A missing file or a
     * failed read ends the import. After the mapping dialog, listaTemp becomes the job's list, and
     * every source record is copied into it through the same positional pairing as the other
     * imports; a field without a pair stays null. The job is then marked unsaved.
     */
    private void importFieldsFromCsv(String csvFile,ListaCampiVariabili listaTemp) {
        File f = new File(csvFile);
        Vector<SymbolEntry> leftTemp = new Vector<SymbolEntry>();
        Vector<SymbolEntry> rightTemp = new Vector<SymbolEntry>();
        ListaCampiVariabili sourceTemp = new ListaCampiVariabili();
        CsvImporter ci = new CsvImporter(this, leftTemp, rightTemp, listaTemp, sourceTemp);
        if (!f.exists()) {
            JOptionPane.showMessageDialog(ci.parent, Utils.getText("listImportError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        ci.f = f;
        if (!ci.importRecords()) {
            return;
        }
        ListImportDialog lid = new ListImportDialog(this,
                Utils.getText("menuToolsImportList"),
                true,
                leftTemp, rightTemp);
        
        Dimension dim = new Dimension(470, 350);
        lid.setSize(dim);
        Dimension dimFrame = getSize();
        Point locationFrame = getLocation();
        lid.setLocation(((dimFrame.width - dim.width) / 2) + locationFrame.x, ((dimFrame.height - dim.height) / 2) + locationFrame.y);
        lid.pack();
        lid.setVisible( true);
        if (lid.cancelled) {
            return;
        }
        job.setListaCampiVariabili(listaTemp);
        SymbolEntry destEntry;
        Vector destination = lid.getRightItems();
        Vector source = lid.getLeftItems();
        for (int c = 0; c < sourceTemp.getNumRecord(); c++) {
            String recordTemp[] = new String[job.getListaCampiVariabili().numCampi()];
            ArrayList<String> campiTemp = job.getListaCampiVariabili().getIdCampi();
            for (int i = 0; i < job.getListaCampiVariabili().numCampi(); i++) {
                String fieldName = (campiTemp.get(i));
                for (int k = 0; k < source.size() && k < destination.size(); k++) {
                    if (fieldName.equals(((SymbolEntry) source.get(k)).code)) {
                        destEntry = (SymbolEntry) destination.get(k);
                        recordTemp[i] = sourceTemp.getRecord(c, destEntry.code);
                    }
                }
            }
            job.getListaCampiVariabili().addRecord(recordTemp);
        }
        job.setSalvato(Boolean.FALSE);
        showFieldListFrame();
    }

    /**
     * Needs a list. The chosen path with its xml extension becomes the list's name, and the list
     * is written there with XMLEncoder. Only FileNotFoundException is caught.
     */
    final void exportFieldListXml() {
        if (job.getListaCampiVariabili() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelXmlExportError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        ExtensionFileFilter3 fsXml = new ExtensionFileFilter3("xml", Utils.getText("listXml"));
        FileDialog fileDialog = new FileDialog(this, Utils.getText("menuFileSaveAs"));
        JFileChooser dCorrente = new JFileChooser();
        File currentDir = dCorrente.getCurrentDirectory();
        fileDialog.setMode(FileDialog.SAVE);
        fileDialog.setFilenameFilter(fsXml);

        fileDialog.setDirectory(currentDir.getPath());
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        File nomeFileC = new File(fileDialog.getDirectory() + fileDialog.getFile());
        job.getListaCampiVariabili().setNomeLista(fsXml.addExtension(nomeFileC));
        String nameFile = job.getListaCampiVariabili().getNomeLista();
        try {
            XMLEncoder e = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(nameFile)));
            e.writeObject(job.getListaCampiVariabili());
            e.close();
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelXmlExportError")+ex,
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Each print action follows the same steps: check what the job must contain, build a manager
     * with freeMode, clear the label selection, and call init. Then choose(busyLocked) reports
     * whether the user cancelled; if not, the job is marked unsaved and the manager is enqueued on
     * the PrintJobQueue of the driver it picked.
     */
    final void printSimpleLabel() {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printLabelNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        PrintingManagerEtiSemplice pmes = new PrintingManagerEtiSemplice(this.freeMode, this, job, config);
        job.getEtichetta().unSelectAll();
        if (pmes.init()) {
            boolean cancelled = pmes.choose(busyLocked);
            if (!cancelled) {
                job.setSalvato(Boolean.FALSE);
                PrinterDriver d = pmes.printerDriver;
                PrintJobQueue gestoreStampe = d.getGestoreStampe();
                gestoreStampe.enqueue(pmes);
            }
            // The label editor is recreated whenever init succeeds, whether the print went ahead
            // or was cancelled.
            openLabelEditor();
        }
    }

    /**
     * Needs both a label and a variable list. The manager is queued on the driver it picked, and
     * the job is marked unsaved only when the user doesn't cancel.
     */
    final void printVariableLabel() {// lista e etichetta devono esistere
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printLabelNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (job.getListaCampiVariabili() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printNoListError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        PrintingManagerEtiVariabile pmev = new PrintingManagerEtiVariabile(this.freeMode, this, job, config);
        job.getEtichetta().unSelectAll();
        if (pmev.init()) {
            boolean cancelled = pmev.choose(busyLocked);
            if (!cancelled) {
                job.setSalvato(Boolean.FALSE);
                PrinterDriver d = pmev.printerDriver;
                PrintJobQueue gestoreStampe = d.getGestoreStampe();
                gestoreStampe.enqueue(pmev);
            }
        }
    }

    /**
     * Works on a clone of the job, so the task is queued with its own Lavoro. Setting the clone's
     * print direction to 2 leaves the job's label as it is, yet the job itself is still marked
     * unsaved.
     */
    final void printLabelJob() {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printLabelNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (job.getListaCampiVariabili() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printNoListError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        Lavoro clone = (Lavoro) job.clone();
        VariableLabelPrintTask pmev = new VariableLabelPrintTask(this.freeMode, this, clone, config);
        job.getEtichetta().unSelectAll();
        if (pmev.init()) {
            boolean cancelled = pmev.choose(busyLocked);
            if (!cancelled) {
                clone.getEtichetta().setDirezioneDiStampa(2);
                job.setSalvato(Boolean.FALSE);
                PrinterDriver d = pmev.printerDriver;
                PrintJobQueue gestoreStampe = d.getGestoreStampe();
                gestoreStampe.enqueue(pmev);
            }
        }
    }

    /**
     * Needs a loaded sample and a label; uses the same init, choose and enqueue steps as the label
     * prints.
     */
    final void printSimpleTape() {
        if (job.getCampionario() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printTapeNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printLabelNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        PrintingManagerNstSemplice pmess = new PrintingManagerNstSemplice(this.freeMode, this, job, config);
        job.getEtichetta().unSelectAll();
        if (pmess.init()) {
            boolean cancelled = pmess.choose(busyLocked);
            if (!cancelled) {
                job.setSalvato(Boolean.FALSE);
                PrinterDriver d = pmess.printerDriver;
                PrintJobQueue gestoreStampe = d.getGestoreStampe();
                gestoreStampe.enqueue(pmess);
            }
        }
    }

    /**
     * Needs a sample, a label and a variable list, checked in that order, each with its own error
     * message.
     */
    final void printVariableTape() {
        if (job.getCampionario() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printTapeNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printLabelNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (job.getListaCampiVariabili() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printNoListError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        PrintingManagerNstVariabile pmednv = new PrintingManagerNstVariabile(this.freeMode, this, job, config);
        job.getEtichetta().unSelectAll();
        if (pmednv.init()) {
            boolean cancelled = pmednv.choose(busyLocked);
            if (!cancelled) {
                job.setSalvato(Boolean.FALSE);
                PrinterDriver d = pmednv.printerDriver;
                PrintJobQueue gestoreStampe = d.getGestoreStampe();
                gestoreStampe.enqueue(pmednv);
            }
        }
    }

    /**
     * Shows an error and returns false when config holds no installed printers; the
     * printer-management actions call this first.
     */
    private boolean hasInstalledPrinters() {
        if (config.getStampantiInstallate().isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printingNoPrinter"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Shows the default driver's current power. Only after confirmation does it open a session,
     * set the new power and close the session. If the connection fails, an error is shown and
     * nothing is sent.
     */
    final void showPrintingPower() {
        if (!hasInstalledPrinters()) {
            return;
        }
        PrinterDriver d = config.getDefaultPrinterDriver();
        PrintingPowerDialog ppd = new PrintingPowerDialog(this, d.getPrinterName());
        ppd.pack();
        Dimension dialogSize = ppd.getSize();
        Dimension parentSize = getSize();
        Point parentLocation = getLocation();
        ppd.setLocation(((parentSize.width - dialogSize.width) / 2) + parentLocation.x, ((parentSize.height - dialogSize.height) / 2) + parentLocation.y);
        ppd.setPower(d.getPrintingPower());
        ppd.setVisible(true);

        if (ppd.isConfirmed()) {
            boolean connected = d.initPrintingSession();
            if (!connected) {
                JOptionPane.showMessageDialog(this, Utils.getText("printingConnectError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            d.setPrintingPower(ppd.getPower());
            d.closePrintingSession();
        }
        ppd.dispose();
    }

    /**
     * Sends the typed command to the default printer as raw bytes, inside a session opened and
     * closed around the transfer. getBytes() without a charset uses the platform default encoding.
     */
    final void sendRawPrintJob() {
        if (!hasInstalledPrinters()) {
            return;
        }
        PrinterDriver d = config.getDefaultPrinterDriver();
        PrinterSendCommandDialog cmd = new PrinterSendCommandDialog(this, d.getPrinterName());
        cmd.pack();
        Dimension dialogSize = cmd.getSize();
        Dimension parentSize = getSize();
        Point parentLocation = getLocation();
        cmd.setLocation(((parentSize.width - dialogSize.width) / 2) + parentLocation.x, ((parentSize.height - dialogSize.height) / 2) + parentLocation.y);
        cmd.setVisible(true);
        if (cmd.isConfirmed()) {
            boolean connected = d.initPrintingSession();
            if (!connected) {
                JOptionPane.showMessageDialog(this, Utils.getText("printingConnectError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // This local job is the driver's PrinterDriver2 transfer object; it hides the job
            // field only inside this block.
            PrinterDriver2 job = d.getJobInstance();
            job.addData(cmd.getCommand().getBytes());
            job.flush();
            d.closePrintingSession();
        }
        cmd.dispose();
    }

    
    /**
     * Lists only drivers whose queue state is not 2, so restartPrinterSpooler shows exactly the
     * complement of this list. The chosen driver's queue is paused; on Windows the system Spooler
     * service is also stopped.
     */
    public final void stopPrinterSpooler() {
        if (!hasInstalledPrinters()) {
            return;
        }
        Vector<PrinterDriver> drivers = new Vector<PrinterDriver>();
        Iterator i = config.getStampantiInstallate().iterator();
        PrinterDriver d;
        while (i.hasNext()) {
            d = (PrinterDriver) i.next();
            // solo le stampanti non ancora fermate
            if( d.getGestoreStampe().getState()!=2)
            	drivers.add(d);
        } 
        
		if (drivers.isEmpty()) {
			JOptionPane.showMessageDialog( this, "Nessuna stampante da fermare");
			return;
		}
		final JList list = new JList( drivers );

		list.setSelectedIndex( 0);

		boolean finished = false;

		// The dialog is shown again until the user confirms with a printer selected or cancels;
		// the first entry is preselected.
		while (!finished) {
			finished = true;

			list.setVisibleRowCount( 5);
			list.setFixedCellWidth( 250);

			int result = JOptionPane.showConfirmDialog( null,
			                                            new JScrollPane( list,
			                                                             JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			                                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
			                                            "Seleziona una stampante da fermare ",
			                                            JOptionPane.OK_CANCEL_OPTION,
			                                            JOptionPane.QUESTION_MESSAGE);
			if (result != JOptionPane.OK_OPTION) {
				return;
			} else if (list.getSelectedIndex() < 0) {
				JOptionPane.showMessageDialog( null,
				                               "Selezionare almeno una stampante !",
				                               "",
				                               JOptionPane.ERROR_MESSAGE);
				finished = false;
			}
		}
		d = (PrinterDriver) list.getSelectedValue();
                d.getGestoreStampe().pausePrinter();
        if (!appInfo.isWindows) {
            return;
        }
        // ferma lo spooler di windows
        Runtime runtime = Runtime.getRuntime();
        try {
            // exec starts the command and returns without waiting for it to finish; the one-second
            // sleep gives the service time to stop before the message appears.
            runtime.exec("net stop \"Spooler\"");
            Thread.currentThread().sleep(1000); // vai in pausa per 1 secondo
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, Utils.getText("printingProcessNoStopped") + ex, Utils.getText("printingProcessMng"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(this, Utils.getText("printingProcessStopped"), Utils.getText("printingProcessMng"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Lists only drivers whose queue state is 2, restarts the chosen one's queue, and on Windows
     * starts the Spooler service again, then shows a warning followed by a confirmation.
     */
    public final void restartPrinterSpooler() {
        if (!hasInstalledPrinters()) {
            return;
        }
        Vector<PrinterDriver> drivers = new Vector<PrinterDriver>();
        Iterator i = config.getStampantiInstallate().iterator();
        PrinterDriver d;
        while (i.hasNext()) {
            d = (PrinterDriver) i.next();
            // solo le stampanti fermate
            if( d.getGestoreStampe().getState()==2)
            	drivers.add(d);
        }
		if (drivers.isEmpty()) {
			JOptionPane.showMessageDialog( this, "Nessuna stampante da riavviare");
			return;
		}
		final JList list = new JList( drivers );

		list.setSelectedIndex( 0);

		boolean finished = false;

		while (!finished) {
			finished = true;

			list.setVisibleRowCount( 5);
			list.setFixedCellWidth( 250);

			int result = JOptionPane.showConfirmDialog( null,
			                                            new JScrollPane( list,
			                                                             JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			                                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
			                                            "Seleziona una stampante da riavviare ",
			                                            JOptionPane.OK_CANCEL_OPTION,
			                                            JOptionPane.QUESTION_MESSAGE);
			if (result != JOptionPane.OK_OPTION) {
				return;
			} else if (list.getSelectedIndex() < 0) {
				JOptionPane.showMessageDialog( null,
				                               "Selezionare almeno una stampante !",
				                               "",
				                               JOptionPane.ERROR_MESSAGE);
				finished = false;
			}
		}
		d = (PrinterDriver) list.getSelectedValue();
        d.getGestoreStampe().restartPrinter();
        if (!appInfo.isWindows) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec("net start \"Spooler\"");
            Thread.currentThread().sleep(1000); // vai in pausa per 1 secondo
            JOptionPane.showMessageDialog(this, Utils.getText("printingProcessMngWindowsWarning"), Utils.getText("printingProcessMng"), JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, Utils.getText("printingProcessMngNoReStart") + ex, Utils.getText("printingProcessMng"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(this, Utils.getText("printingProcessMngReStart"), Utils.getText("printingProcessMng"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Lists every installed driver and cancels the chosen one's current job. On Windows it also
     * stops the Spooler, deletes the files in the spool directory and starts the service again.
     * Any exception on that path shows the error message and skips the success message.
     */
    public final void clearPrintQueue() {
        if (!hasInstalledPrinters()){
            return;
        }
        Iterator i = config.getStampantiInstallate().iterator();
        Vector<PrinterDriver> drivers = new Vector<PrinterDriver>();
        PrinterDriver d;
        while (i.hasNext()) {
            d = (PrinterDriver) i.next();
            drivers.add(d);
        }
		
		final JList list = new JList( drivers );

		list.setSelectedIndex( 0);

		boolean finished = false;

		while (!finished) {
			finished = true;

			list.setVisibleRowCount( 5);
			list.setFixedCellWidth( 250);

			int result = JOptionPane.showConfirmDialog( null,
			                                            new JScrollPane( list,
			                                                             JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			                                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
			                                            "Seleziona una stampante da gestire ",
			                                            JOptionPane.OK_CANCEL_OPTION,
			                                            JOptionPane.QUESTION_MESSAGE);
			if (result != JOptionPane.OK_OPTION) {
				return;
			} else if (list.getSelectedIndex() < 0) {
				JOptionPane.showMessageDialog( null,
				                               "Selezionare almeno una stampante !",
				                               "",
				                               JOptionPane.ERROR_MESSAGE);
				finished = false;
			}
		}
		d = (PrinterDriver) list.getSelectedValue();
        d.getGestoreStampe().cancelJob();
        if (!appInfo.isWindows) {
            return;
        }
        // ferma lo spooler di windows, svuota la coda e lo riavvia
        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("net stop \"Spooler\"");
            String percorso_Temporanei = System.getProperty("user.home"); // home directory
            // The spool directory is built from the first three characters of user.home: a home of
            // "D:\home" gives "D:\" and then "D:\WINDOWS\system32\spool\PRINTERS\".
            percorso_Temporanei = percorso_Temporanei.substring(0, 3);
            percorso_Temporanei += "WINDOWS\\system32\\spool\\PRINTERS\\";
            File oppu = new File(percorso_Temporanei);
            File listaFiles[] = oppu.listFiles();
            // Only plain files are deleted; subdirectories are kept, and files that can't be
            // deleted are just printed. If the directory can't be listed, listFiles gives null,
            // and the loop's exception reaches the catch.
            for (File j : listaFiles) {
                if (!j.isDirectory()) {
                    if (!j.delete()) {
                        System.out.println("impossibile cancellare:" + j.getCanonicalPath());
                    }
                }
            }
            runtime.exec("net start \"Spooler\"");
            JOptionPane.showMessageDialog(this, Utils.getText("printingProcessMngWindowsWarning"), Utils.getText("printingProcessMng"), JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, Utils.getText("printingProcessMngNoCancel") + ex, Utils.getText("printingProcessMng"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(this, Utils.getText("printingProcessMngCancel"), Utils.getText("printingProcessMng"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Only shows the no-sample error when the job has no sample; it returns nothing to the caller.
     */
    final void checkSampleLoaded() {
        if (job.getCampionario() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printTapeNoLabelError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The about dialog gets freeMode and is packed, then forced to 700x420 and centred on this
     * frame.
     */
    public final void showAbout() {
        AboutDialog dlg = new AboutDialog(this, freeMode, appInfo.getVersion());
        dlg.setModal(true);
        dlg.pack();
        Dimension dim = new Dimension(700, 420);
        dlg.setSize(dim);
        Dimension dimFrame = getSize();
        Point locationFrame = getLocation();
        dlg.setLocation(((dimFrame.width - dim.width) / 2) + locationFrame.x, ((dimFrame.height - dim.height) / 2) + locationFrame.y);
        dlg.setVisible(true);
    }

    private void setHelpPages(String startTopic, HtmlViewer_2 appViewer) {
        setHelpPagesWithAnchor(startTopic, appViewer, "");
    }

    /**
     * Builds paths inside the help archive from the topic and the upper-cased current language.
     * With topic "Default" and language "it", the start page is
     * "NSTLabelEditorIstruzioni_IT/NSTLabelEditor_Help_Default_IT.html" plus the anchor. An editor
     * name containing "Elegy" switches to the Elegy file set.
     */
    private void setHelpPagesWithAnchor(String startTopic, HtmlViewer_2 appViewer, String anchor) {
        String lang = Utils.currentLanguage.toUpperCase();
        if (appInfo.getEditorName().contains("Elegy")) {
            appViewer.setPaginaIniziale("ElegyIstruzioni_" + lang + "/Elegy_Help_" + startTopic + "_" + lang + ".html" + anchor);
            appViewer.setIndice("ElegyIstruzioni_" + lang + "/Elegy_Help_Index_" + lang + ".html");
        } else {
            appViewer.setPaginaIniziale("NSTLabelEditorIstruzioni_" + lang + "/NSTLabelEditor_Help_" + startTopic + "_" + lang + ".html" + anchor);
            appViewer.setIndice("NSTLabelEditorIstruzioni_" + lang + "/NSTLabelEditor_Help_Index_" + lang + ".html");
        }

    }

    private HtmlViewer_2 createDefaultHelpViewer() throws FileDropException {
        return createHelpViewer(Utils.currentLanguage.toUpperCase(), null);
    }

    /**
     * Picks the documentation zip for the language and editor, e.g.
     * "NSTLabelEditorIstruzioni_IT.zip". If the viewer reports no source after setSorgente, the
     * user is told which file is missing and a FileDropException is thrown, so callers never
     * receive a viewer without content. A null dialog makes a standalone viewer.
     */
    private HtmlViewer_2 createHelpViewer(String lang, JDialog dialog) throws FileDropException {
        String directoryDocumentazione;
        HtmlViewer_2 appViewer = (dialog == null) ? new HtmlViewer_2() : new HtmlViewer_2(dialog);
        if (appInfo.getEditorName().contains("Elegy")) {
            directoryDocumentazione = "ElegyIstruzioni_" + lang + ".zip";
        } else {
            directoryDocumentazione = "NSTLabelEditorIstruzioni_" + lang + ".zip";
        }
        appViewer.setSorgente(directoryDocumentazione);
        if (appViewer.getSorgente() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("noHelpFile") + directoryDocumentazione,
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            throw new FileDropException(this);
        } else {
            return appViewer;
        }
    }

    public final void showHelpDialog(String file, JDialog parentDialog) {
        showHelpDialogWithAnchor(file, parentDialog, "");
    }

    /**
     * The previous viewer is hidden, not reused; a new one is created with parentDialog as owner.
     * The index page set by setHelpPagesWithAnchor is cleared again, so this viewer opens without
     * an index. A creation failure prints the trace and returns.
     */
    public final void showHelpDialogWithAnchor(String file, JDialog parentDialog, String anchor) {
        if (helpViewer != null) {
            helpViewer.setVisible(false);
        }
        try {
            String languageCode = Utils.currentLanguage.toUpperCase();
            helpViewer = createHelpViewer(languageCode, parentDialog);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        helpViewer.setTitolo(Utils.getText("HelpTitle") + appInfo.getEditorName());
        setHelpPagesWithAnchor(file, helpViewer, anchor);
        helpViewer.setIndice(null);
        helpViewer.init();
        helpViewer.setVisible(true);
    }
    
    /**
     * Same steps as showHelpDialog, with no owner dialog and no anchor; the index is cleared as
     * well.
     */
    public final void showHelp(String file) {
        if (helpViewer != null) {
            helpViewer.setVisible(false);
        }
        try {
            helpViewer = createDefaultHelpViewer();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        helpViewer.setTitolo(Utils.getText("HelpTitle") + appInfo.getEditorName());
        setHelpPages(file, helpViewer);
        helpViewer.setIndice(null);
        helpViewer.init();
        helpViewer.setVisible(true);
    }

    /**
     * Opens the "Default" topic and, unlike the other help calls, keeps the index page. A failure
     * to create the viewer returns silently.
     */
    final void showDefaultHelp() {
        if (helpViewer != null) {
            helpViewer.setVisible(false);
        }
        try {
            helpViewer = createDefaultHelpViewer();
        } catch (Exception ex) {
            return;
        }
        helpViewer.setTitolo(Utils.getText("HelpTitle") + appInfo.getEditorName());
        setHelpPages("Default", helpViewer);
        helpViewer.init();
        helpViewer.setVisible(true);
    }

    /**
     * Modal startup wizard centred on this frame. Result 1 loads the file the wizard selected; 2
     * to 6 open the label frame, the sample frame, the open-job dialog, the scripting frame or the
     * tape designer. Any other value does nothing.
     */
    final void showWizard() {
        StartupWizardDialog wizard = new StartupWizardDialog(this,
                Utils.getText("menuHelpWizard"),
                true,
                config);
        wizard.pack();
        wizard.setLocation(getLocation().x + (getWidth() - wizard.getWidth()) / 2,
                getLocation().y + (getHeight() - wizard.getHeight()) / 2);
        wizard.setVisible(true);
        switch (wizard.result) {
            case 1:
                loadJob(wizard.selectedFile);
                return;
            case 2:showLabelFrame();break;
            case 3:showSampleFrame();break;
            case 4:openJob();break;
            case 5:showScriptingFrame();break;
            case 6: showTapeDesigner();break;
        }
    }

    /**
     * Adds a new wizard frame on the current job each time, without looking for an existing one;
     * the frame reports back through applyWizardResult.
     */
    final void showTapeDesigner() {
        WizardFrame w = new WizardFrame(this,job,config);
        desktopPane.add(w);
        desktopPane.moveToFront(w);
        
    }
    
    /**
     * Only an accepted wizard changes the job: its sample replaces the current one and the sample
     * display opens.
     */
    public final void applyWizardResult(WizardFrame resultFrame) {
        if (resultFrame.isAccepted()) {
            job.setCampionario(resultFrame.getWork().getCampionario());
            showSampleFrame();
                            }
    }


    /**
     * The three option icons are Back, Close and Forward, so the answer index picks the next tip.
     * The first tip is random (scelta starts at 1); Back (0) shows previousTip, Forward (2) shows
     * nextTip. Close (1) or closing the dialog (-1) ends the loop.
     */
    final void showTips() {
        ImageIcon icons[] = {Utils.createImageIcon("images/Back24.png"),
            Utils.createImageIcon("images/Close24.png"),
            Utils.createImageIcon("images/Forward24.png")
        };
        int scelta = 1;
        ImageIcon riquadro = Utils.createImageIcon("images/TipOfTheDay24.png");
        TipProvider suggerimenti = Utils.getSuggerimenti();
        JEditorPane pannello;
        String suggerimento;
        do {
            if (scelta == 1) {
                suggerimento = suggerimenti.randomTip();
            } else if (scelta == 2) {
                suggerimento = suggerimenti.nextTip();
            } else {
                suggerimento = suggerimenti.previousTip();
            }
            pannello = new JEditorPane("text/html", "<html>" + suggerimento + "</html>");
            pannello.setEditable(false);
            pannello.setBorder(new TitledBorder(Utils.getText("tip")));
            scelta = JOptionPane.showOptionDialog(this, pannello, Utils.getText("tips"),
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, riquadro, icons, icons[1]);
        } while (scelta == 0 || scelta == 2);
    }

    /**
     * The window icon is swapped for a printer icon while the modal dialog is open and restored
     * afterwards. The 300x200 dialog is centred through the fixed offsets 150 and 100: for a
     * 1000x700 frame at (0,0) it sits at (350,250). Only a confirmed choice changes the default
     * printer.
     */
    final void choosePrinter() {
        Image oldIcon = getIconImage();
        setIconImage( Utils.createImageIcon("images/PrintScelt16.png").getImage());

        PrinterSelectDialog psd = new PrinterSelectDialog(this, Utils.getText("choosePrinterToUse"), true, config);
        Dimension mainFrameDim = getSize();
        Point mainFrameLoc = getLocation();

        psd.setSize( new Dimension( 300, 200));
        psd.setLocation(mainFrameLoc.x + mainFrameDim.width / 2 - 150,
                        mainFrameLoc.y + mainFrameDim.height / 2 - 100);
        psd.setVisible( true);
        if (psd.confirmed) {
            config.setDefaultPrinter( psd.getSelectedPrinterIndex());
        }
        setIconImage( oldIcon);
    }

    /**
     * The install dialog gives the driver picked, or null. A picked driver is configured in a
     * second dialog and appended to the installed list only if that dialog is accepted; otherwise
     * the list stays unchanged.
     */
    final void installPrinter() {
        Image icon = Utils.createImageIcon("images/installPrinter16.png").getImage();
        Image oldIcon = getIconImage();
        setIconImage( icon);

        DialogPrinterInst pinst = new DialogPrinterInst(this);
        Dimension mainFrameDim = getSize();
        Point mainFrameLoc = getLocation();

        pinst.setSize( new Dimension( 350, 300));
        pinst.setLocation(mainFrameLoc.x + mainFrameDim.width / 2 - 150,
                          mainFrameLoc.y + mainFrameDim.height / 2 - 100);
        pinst.setVisible( true);

        PrinterDriver retVal = pinst.selectedDriver;
        pinst.dispose();
        setIconImage( oldIcon);
        if (retVal != null) {
            ArrayList stampantiInstallate = config.getStampantiInstallate();
            PrinterConfigDialog pcd = new PrinterConfigDialog(this, Utils.getText("configNewPrinter"), true, retVal);

            pcd.setSize( new Dimension( 350, 400));
            pcd.setLocation(mainFrameLoc.x + mainFrameDim.width / 2 - 150,
                    mainFrameLoc.y + mainFrameDim.height / 2 - 175);
            pcd.setVisible( true);

            if (pcd.accepted == true) {
                stampantiInstallate.add(retVal);
            }
            pcd.dispose();
        }
    }

    /**
     * The chosen printer becomes the default and is edited through a copy. A new instance of the
     * same class is created with its no-argument constructor, and its settings are copied over,
     * skipping object-valued ones that are null. Only when the dialog is accepted does the copy
     * replace the original at the default index, so cancelling leaves the installed driver
     * unchanged. Any reflection or copy failure is only printed.
     */
    final void configurePrinter() {
        Image icon = Utils.createImageIcon("images/PrintConf16.png").getImage();
        Image oldIcon = getIconImage();
        setIconImage( icon);

        PrinterSelectDialog psd = new PrinterSelectDialog(this, Utils.getText("choosePrinterToConf"), true, config);
        Dimension mainFrameDim = getSize();
        Point mainFrameLoc = getLocation();

        psd.setSize( new Dimension( 350, 200));
        psd.setLocation(mainFrameLoc.x + mainFrameDim.width / 2 - 150,
                mainFrameLoc.y + mainFrameDim.height / 2 - 100);
        psd.okButton.setEnabled( true);
        psd.setVisible( true);

        if (psd.confirmed == true) {
            config.setDefaultPrinter(psd.getSelectedPrinterIndex());
            PrinterDriver pd = (PrinterDriver) config.getStampantiInstallate().
                    get(config.getDefaultPrinter());

            try {
                PrinterDriver copied_pd = (PrinterDriver) (pd.getClass().newInstance());


                if (pd.getInterfaceParameters() != null) {
                    copied_pd.setInterfaceParameters( pd.getInterfaceParameters());
                }
                if (pd.getInterfaceType() != null) {
                    copied_pd.setInterfaceType( pd.getInterfaceType());
                }
                if (pd.getPrinterName() != null) {
                    copied_pd.setPrinterName( pd.getPrinterName());
                }
                if (pd.getProtocol() != null) {
                    copied_pd.setProtocol( pd.getProtocol());
                }
                copied_pd.setSpeed( pd.getSpeed());
                copied_pd.setQuality( pd.getQuality());
                copied_pd.setCompression( pd.getCompression());
                copied_pd.setPrintingCaliber( pd.getPrintingCaliber());
                copied_pd.setFeedingCaliber( pd.getFeedingCaliber());
                copied_pd.setPrintingPower( pd.getPrintingPower());


                PrinterConfigDialog pcd = new PrinterConfigDialog(this,
                        (Utils.getText("configPrinter") + pd.getPrinterName()), true,
                        copied_pd);

                pcd.setSize( new Dimension( 350, 450));
                pcd.setLocation(mainFrameLoc.x + mainFrameDim.width / 2 - 150,
                                mainFrameLoc.y + mainFrameDim.height / 2 - 175);
                pcd.setVisible( true);

                // se confermato la copia sostituisce l'originale
                if (pcd.accepted == true) {
                    config.getStampantiInstallate().set(config.getDefaultPrinter(), copied_pd);
                }

                pcd.dispose();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        setIconImage( oldIcon);
    }

    /**
     * After confirmation, the chosen driver is removed from the list, and the default index is
     * adjusted so it still points at the same printer. With [A, B, C] and default 2 (C), removing
     * A makes the default 1, still C. Removing the default printer itself resets the default to 0
     * after a warning.
     */
    final void uninstallPrinter() {
        Image icon = Utils.createImageIcon("images/PrinterDelete16.png").getImage();
        Image oldIcon = getIconImage();
        setIconImage( icon);

        PrinterSelectDialog psd = new PrinterSelectDialog(this, Utils.getText("choosePrinterToDisinst"), true, config);
        Dimension mainFrameDim = getSize();
        Point mainFrameLoc = getLocation();

        psd.setSize( new Dimension( 300, 200));
        psd.setLocation(mainFrameLoc.x + mainFrameDim.width / 2 - 150,
                        mainFrameLoc.y + mainFrameDim.height / 2 - 100);
        psd.setVisible( true);
        if (psd.confirmed == true) {
            PrinterDriver pd = (PrinterDriver) config.getStampantiInstallate().
                    get(psd.getSelectedPrinterIndex());

            int retVal = JOptionPane.showConfirmDialog(this,
                    (Utils.getText("chooseOKToDisinst") +
                    pd.getPrinterName()),
                    Utils.getText("chooseOKToDisinstTitle"),
                    JOptionPane.OK_CANCEL_OPTION);

            if (retVal == JOptionPane.OK_OPTION) {

                if (pd == config.getDefaultPrinterDriver()) {
                    JOptionPane.showMessageDialog(this,
                            Utils.getText("chooseDefaultPrinterDisinst"),
                            Utils.getText("chooseDefaultPrinterDisinst"),
                            JOptionPane.WARNING_MESSAGE);
                    config.setDefaultPrinter(0);
                } else if (psd.getSelectedPrinterIndex() < config.getDefaultPrinter()) {
                    config.setDefaultPrinter(config.getDefaultPrinter() - 1);
                }
                config.getStampantiInstallate().remove(pd);
            }
        }// if Confirm
        setIconImage( oldIcon);
    }

    /**
     * The unsaved-job confirmations are the same as in newJob. The menu item's action command is
     * parsed back into an index into config.getRecenti(). The chosen path is moved in the recent
     * list and the menu is rebuilt before loading. If loadJob fails, the old job's frames are
     * already closed.
     */
    final void openRecent(java.awt.event.ActionEvent evt) {
            // chiede conferma se il lavoro corrente e' stato modificato
        if (!job.getSalvato()) {
            int rispostaUtente = 0;
            if (job.getEtichetta() != null) {
                rispostaUtente = JOptionPane.showOptionDialog(this,
                        Utils.getText("labelDel"),
                        Utils.getText("warning"),
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE, null,
                        optionLabels, optionLabels[1]);
                if (rispostaUtente != 0) {
                    return;
                }
            }
            // se c'e' un campionario in uso
            if (job.getCampionario() != null) {
                rispostaUtente = JOptionPane.showOptionDialog(this,
                        Utils.getText("dispDel"),
                        Utils.getText("warning"),
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE, null,
                        optionLabels, optionLabels[1]);
                if (rispostaUtente != 0) {
                    return;
                }
            }
        }
        int indice = Integer.parseInt(evt.getActionCommand());
        String recente = config.getRecenti()[indice];
        populateRecentMenu(config.aggiungiARecenti(recente));
        closeAllFrames();
        loadJob(recente);
    }

    /**
     * The update dialog gets the working directory and the current version, and is centred on this
     * frame using its own bounds.
     */
    final void checkForUpdates() {
        WebUpdateDialog dialog = new WebUpdateDialog(this, appInfo,Utils.getText("updateTitle"), true, System.getProperty("user.dir"), appInfo.getVersion(), appIcon);
        Dimension mainFrameDim = getSize();
        Point mainFrameLoc = getLocation();
        dialog.setLocation(mainFrameLoc.x + (mainFrameDim.width - dialog.getBounds().width) / 2,
                mainFrameLoc.y + (mainFrameDim.height - dialog.getBounds().height) / 2);
        dialog.setVisible(true);
    }

    /**
     * When the local update reports that it finished, the process ends at once, without the save
     * prompt and config save that exitApplication performs.
     */
    final void showLocalUpdate() {
        UpdateDialog dialog = new UpdateDialog(this, Utils.getText("updateTitle"), true, System.getProperty("user.dir"), appInfo.getVersion(), appIcon);
        Dimension mainFrameDim = getSize();
        Point mainFrameLoc = getLocation();

        dialog.setLocation(mainFrameLoc.x + (mainFrameDim.width - dialog.getBounds().width) / 2,
                mainFrameLoc.y + (mainFrameDim.height - dialog.getBounds().height) / 2);

        dialog.setVisible(true);

        if (dialog.finished == true) {
            System.exit(0);
        }
    }

    /**
     * The chosen printer becomes the default before calibration, because PrinterCalibrationDialog
     * reads its printer from config. Cancelling the selection restores the icon and leaves the
     * default unchanged.
     */
    final void tunePrinter() {
        if (config.getStampantiInstallate().isEmpty() == true) {
            JOptionPane.showMessageDialog(this, Utils.getText("printingNoPrinter"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        Image icon = Utils.createImageIcon("images/PrintCalib16.png").getImage();
        Image oldIcon = getIconImage();
        setIconImage( icon);


        PrinterSelectDialog psd = new PrinterSelectDialog(this, Utils.getText("printerTuningWinTitle"), true, config);
        Dimension mainFrameDim = getSize();
        Point mainFrameLoc = getLocation();

        psd.okButton.setEnabled( true);
        psd.setSize( new Dimension( 300, 200));
        psd.setLocation(mainFrameLoc.x + mainFrameDim.width / 2 - 150,
                mainFrameLoc.y + mainFrameDim.height / 2 - 100);

        psd.setVisible( true);
        if (psd.confirmed == false) {
            setIconImage( oldIcon);
            return;
        }

        config.setDefaultPrinter(psd.getSelectedPrinterIndex());

        PrinterCalibrationDialog pcd = new PrinterCalibrationDialog(config, this.freeMode, this);

        pcd.runCalibration();

        setIconImage( oldIcon);
    }

    
    /**
     * The scripting frame class is loaded by name and built through its (String, MainFrame)
     * constructor, so the scripting classes are needed only when the frame is first requested. A
     * missing class shows a message and returns, leaving scriptingFrame null so the next call
     * tries again. On later calls, frames of the same class are removed and the cached frame is
     * added back at 550x450.
     */
    final void showScriptingFrame() {
            // il frame di scripting viene caricato per riflessione
        if (scriptingFrame == null) {
            try {
                Class cls = ClassLoader.getSystemClassLoader().loadClass("garrelia.ScriptingFrame");
                Constructor constr;
                Class[] paramClasses = new Class[2];
                paramClasses[0] = String.class;
                paramClasses[1] = MainFrame.class;
                if ((constr = cls.getConstructor( paramClasses )) ==null){
                    System.out.println("il costruttore non esiste");
                    return;
                }
                scriptingFrame =(JInternalFrame)constr.newInstance("Scripting", this);
            } catch (NoClassDefFoundError e) {
                System.err.println("This version of NstLabelEditor does not support the Scripting.");
                JOptionPane.showMessageDialog(this, "Impossible to find script engine (NoClassDef).",Utils.getText("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            } catch (ClassNotFoundException ex) {
                System.err.println("This version of NstLabelEditor does not include the Scripting.");
                JOptionPane.showMessageDialog(this, "Impossible to find script engine (ClassNotFoundEx).",Utils.getText("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            } catch (Exception ex) {
                System.err.println("Exception while loading the Scripting Adapter:");
                ex.printStackTrace();
                return;
            }
        } else {
            closeFramesOfSameType(new ScriptingFrame());

        }
        scriptingFrame.setSize(550, 450);
        desktopPane.add(scriptingFrame);
        scriptingFrame.setVisible(true);
        scriptingFrame.moveToFront();
        contentPane.repaint();
    }

    /**
     * Hides every frame whose runtime class name is exactly f's and removes it from the pane;
     * subclasses don't match, and removed frames are not disposed. f only supplies the class, so
     * callers pass a frame that is never added.
     */
    private void closeFramesOfSameType(JInternalFrame f) {
        for (JInternalFrame i : desktopPane.getAllFrames()) {
            System.out.println(i.getClass().getName() + " = " + f);
            if (i.getClass().getName().equals(f.getClass().getName())) {
                    i.setVisible(false);
                    desktopPane.remove(i);                
            }
        }
            
    }
    /**
     * Needs a label, a variable list and a sample, checked in that order. Existing EtiCar frames
     * are hidden and disposed, and the job's EtiCar work is created on first use. A new frame is
     * opened on it at 640x475, positioned at (50,50).
     */
    final void showEticarFrame() {
        if (job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("labelNoneError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (job.getListaCampiVariabili() == null) {
            JOptionPane.showMessageDialog(this,
                    Utils.getText("printNoListError"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (null == job.getCampionario()) {
            JOptionPane.showMessageDialog(this, Utils.getText("dispNoneError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        JInternalFrame frames[] = desktopPane.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof EticarExportFrame) {
                frames[i].setVisible(false);
                {
                    EticarExportFrame eef = (EticarExportFrame) frames[i];
                    eef.dispose();
                }
            }
        }
        if (job.getLavoroEticar()== null) {
            job.setLavoroEticar(new LavoroEtiCar());
        }
        EticarExportFrame npf = new EticarExportFrame(job.getLavoroEticar(), this);
        npf.setFrameIcon(Utils.createImageIcon("images/Eticar16.png"));
        npf.setSize(640, 475);
        desktopPane.add(npf);
        npf.setLocation(50, 50);
        npf.setVisible(true);
        npf.moveToFront();
        contentPane.repaint();
    }

    /**
     * Existing EtiTab frames are disposed. When the job has no tie work yet, one is created with a
     * single Cascata. The same LavoroTie2 object is shared with showSempliceFrame, so edits in
     * either frame act on one object.
     */
    final void showEtiTabFrame() {
        JInternalFrame frames[] = desktopPane.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof EtiTabFrame) {
                frames[i].setVisible(false);
                {
                    EtiTabFrame eef = (EtiTabFrame) frames[i];
                    eef.dispose();
                }
            }
        }

        if (job.getLavoroTie2() == null) {
            LavoroTie2 l = new LavoroTie2();
            l.getCascate().add(new Cascata());
            job.setLavoroTie2(l);
        }
        System.out.println("MainFrame:\n" + job.getLavoroTie2().toString());
        EtiTabFrame tf = new EtiTabFrame(job.getLavoroTie2(), this);
        tf.setFrameIcon(Utils.createImageIcon("images/EtiTab16.png"));
        tf.setSize(640, 475);
        desktopPane.add(tf);
        tf.setLocation(50, 50);
        tf.setVisible(true);
        tf.moveToFront();
        contentPane.repaint();
    }

    /**
     * Existing tie frames are disposed, the shared tie work is created with one Cascata when
     * missing, and a new frame is opened on it. loadJob calls this whenever the loaded job's tie
     * work is not empty.
     */
    final void showSempliceFrame() {
        JInternalFrame frames[] = desktopPane.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof TieFrame) {
                frames[i].setVisible(false);
                {
                    TieFrame eef = (TieFrame) frames[i];
                    eef.dispose();
                }
            }
        }

        if (job.getLavoroTie2() == null) {
            LavoroTie2 l = new LavoroTie2();
            l.getCascate().add(new Cascata());
            job.setLavoroTie2(l);
        }
        System.out.println("MainFrame:\n" + job.getLavoroTie2().toString());
        TieFrame tf = new TieFrame(job.getLavoroTie2(), this);
        tf.setFrameIcon(Utils.createImageIcon("images/Semplice16.png"));
        tf.setSize(640, 475);
        desktopPane.add(tf);
        tf.setLocation(50, 50);
        tf.setVisible(true);
        tf.moveToFront();
        contentPane.repaint();
    }

}// frame principale

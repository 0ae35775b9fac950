/*
 * Starts the editor without reading any network configuration. It checks for Java 1.6.0 or later,
 * sets the platform flags and seeds the address list with a fixed entry. It then sets the system
 * look and feel, cleans a cache folder and removes a leftover jnlp file. Finally it opens the
 * centred main frame and either loads a .nst job or shows the about box and optional wizard.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Classe principale del programma che gestisce il controllo della licenza.
 */

public class NstLabelEditorAdvanced extends ApplicationInfo {
    private boolean ready = false;
    /**
     * Static and shared by all instances; only the fixed entry below is ever added to it.
     */
    private static Vector<String> macAddresses = new Vector<String>(10);

    private NstLabelEditorAdvanced(String args []) {
        String java_version = System.getProperty("java.version");
        // Lexicographic check: an older version such as 1.5.0 shows an error and stops before any
        // window opens.
        if (java_version.compareTo("1.6.0") < 0) {
            /* LabelEditor funziona solo con java 1.6.0 o superiore. */
            JOptionPane.showMessageDialog(null, Utils.getText("jvmRel02"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String os = System.getProperty("os.name").toLowerCase();
        // The flags use contains on the lower-cased name. On macOS, the screen menu bar and IPv4
        // properties are set before any Swing setup.
        if (os.toLowerCase().contains("win")) {
            isWindows = true;
        } 
        else if (os.toLowerCase().contains("linux")) {
            isLinux = true;
        } 
        else if (os.toLowerCase().contains("mac os x")) {
            isMac = true;
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            System.setProperty("java.net.preferIPv4Stack", "true");
        }
        if (macAddresses.isEmpty()) {
        	macAddresses.add("000000000000");
        }
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {
        	e.printStackTrace();
        	System.out.println(Utils.getText("jvmRel01"));
            System.exit(-1);
        }
        File f = new File("temp.txt");
		// Cuts the absolute path of "temp.txt" at the last "temp" and adds "cache/", e.g.
		// "/home/u/app/temp.txt" becomes "/home/u/app/cache/".
		File cache = new File(f.getAbsolutePath().substring(0, f.getAbsolutePath().lastIndexOf("temp")) + "cache/");
        // Cleaning is handed to a CacheCleaner built with this application, and only when the
        // folder exists.
        if (cache.exists()) {
        	/* Esegue la pulizia della cache */
        	CacheCleaner cc = new CacheCleaner(this);
        }
        File jnlp = new File(editorName + ".jnlp");
        // A leftover jnlp file named after editorName in the working directory is removed before
        // the frame starts.
        if (jnlp.exists()) jnlp.delete();
        if (args.length > 0 && args[0].toLowerCase().contains(".nst")) {
            extra = args[0];
        }
        MainFrame frame = new MainFrame(this);
        frame.checkLicense();
        frame.initialize();
        frame.validate();
        // Centra la finestra
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();

        // The frame covers 90% of the screen height and 80% of its width and is centred; the cast
        // drops any fraction.
        frameSize.height = (int)(screenSize.height * 0.9);
        frameSize.width = (int)(screenSize.width * 0.8);

        frame.setSize(frameSize);
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
        if (extra == null) {
            frame.showAbout();
            if (frame.config.isMostraWizard()) { 
                frame.showWizard();
            }
        } else {
            frame.loadJob(extra);
        }
    }
    /** Entry point my application
     *
     * @param  args  command line parameters
     *
     */

    public static void main (String[] args) {
        NstLabelEditorAdvanced app = new NstLabelEditorAdvanced(args);
    }
}

/*
 * Loads and saves a Config object as XML with java.beans XMLEncoder and XMLDecoder, either as
 * NSTLE.cfg in a per-user directory or as a file named after the editor in the working directory.
 * Each successful read copies the file to a name prefixed with "~", and a failed read falls back
 * to that copy. When both fail, the user sees a first-install notice and a yes/no question, and a
 * fresh Config is built from the answer. The config field holds the most recently decoded Config.
 * Dialogs are parented to the MainFrame, which is null when the ApplicationInfo constructor is
 * used.
 */
package garrelia;

import java.awt.HeadlessException;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

/**
 * Manages reading/writing the XML configuration file (NSTLE.cfg).
 * Provides load-with-backup, first-run wizard and local-config fallback.
 */
public final class ConfigManager {

    /**
     * Last Config decoded by either load method; loadLocalConfig returns it, while a first-run
     * Config is returned without being stored here.
     */
    Config config = new Config();
    private MainFrame editor;
    ApplicationInfo appInfo;
    /**
     * Built from user.home plus a dot and the editor name, e.g. home "/home/u" and editor name
     * "Ed" give "/home/u/.Ed".
     */
    String configDir;

    /**
     * Takes the ApplicationInfo from the frame, so the frame's appInfo must already be set when
     * this runs.
     */
    public ConfigManager(MainFrame m) {
        editor = m;
        appInfo = editor.appInfo;
        configDir = System.getProperties().getProperty("user.home")
                + File.separator + "." + appInfo.getEditorName();
    }

    public ConfigManager(ApplicationInfo a) {
        appInfo = a;
        configDir = System.getProperties().getProperty("user.home")
                + File.separator + "." + appInfo.getEditorName();
    }

    /**
     * Creates only the last level of the path, because mkdir fails when the parent is missing. On
     * Windows a leading dot does not hide a folder, so attrib.exe sets the hidden attribute; the
     * command is started but not waited for, and a failure to start it is only printed while the
     * method still returns true.
     */
    private static boolean createHiddenDir(File f) {

        if (f.mkdir()) {
            File f1 = f;
            if (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0) {
                try {
                    Runtime.getRuntime().exec("attrib.exe +H \"" + f1.getPath() + "\" /D /S");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Salva la configurazione attuale sul file NSTLE.cfg
     */
    public final void saveConfig(Config configAttuale) {
        File f;
        String path;
        XMLEncoder xmlEncoder;
        try {
            // Recomputed on every save from the current user.home and editor name.
            configDir = System.getProperties().getProperty("user.home")
                    + File.separator + "." + appInfo.getEditorName();
            f = new File(configDir);
            if (!f.exists()) {
                // If the directory cannot be created, the save is abandoned after a warning and
                // nothing is written.
                if (!createHiddenDir(f)) {
                    JOptionPane.showMessageDialog(this.editor,
                            "Impossible to create the configuration deirectory",
                            Utils.getText("warning"),
                            JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            path = configDir + File.separator + "NSTLE.cfg";
            // FileOutputStream truncates an existing NSTLE.cfg, so the previous content survives
            // only in the ~NSTLE.cfg copy made by the last successful load.
            xmlEncoder = new XMLEncoder(
                    new BufferedOutputStream(new FileOutputStream(path)));
            xmlEncoder.writeObject(configAttuale);
            // Closing writes the closing XML and flushes the buffered stream; without it the file
            // would be left incomplete.
            xmlEncoder.close();
        } catch (FileNotFoundException ex) {
            System.err.println("impossible to save Configuration file\n" + ex.toString());
            JOptionPane.showMessageDialog(this.editor,
                    "Impossible to save the configuration file",
                    Utils.getText("warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Carica la configurazione dal file NSTLE.cfg
     */
    public final Config loadConfig() {

        try {
            // f is the primary file and f2 the backup that a successful read refreshes.
            File f = new File(configDir + File.separator + "NSTLE.cfg");
            File f2 = new File(configDir + File.separator + "~NSTLE.cfg");
            XMLDecoder d = null;

            try {
                d = new XMLDecoder(new BufferedInputStream(new FileInputStream(f)));
                config = (Config) d.readObject();
                d.close();
                // The backup is refreshed only after a full successful read, so it holds the last
                // NSTLE.cfg that decoded.
                Utils.copyFile(f, f2);
                return config;
            } catch (Exception ex1) {
                // Any failure above, whether a missing file, malformed XML or a wrong type in the
                // cast, falls back to the backup copy.
                ex1.printStackTrace();
                if (d != null) {
                    d.close();
                }
                try {
                    d = new XMLDecoder(new BufferedInputStream(new FileInputStream(f2)));
                    config = (Config) d.readObject();
                    d.close();
                    JOptionPane.showMessageDialog(this.editor, "sto utilizzando la copia", Utils.getText("warning"), JOptionPane.WARNING_MESSAGE);
                    return config;
                } catch (Exception ex) {
                    // Reached when neither file can be read, which is the normal case on first
                    // start.
                    int n1;
                    Config conf;
                    if (appInfo.isMac) {
                        JOptionPane.showMessageDialog(this.editor, Utils.getText("firstInstallMAC"), Utils.getText("warning"), JOptionPane.WARNING_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(this.editor, Utils.getText("firstInstall"), Utils.getText("warning"), JOptionPane.WARNING_MESSAGE);
                    }
                    n1 = JOptionPane.showConfirmDialog(this.editor,
                            "Enable Sample Making Advanced functionality", "First Start",
                            JOptionPane.YES_NO_OPTION);
                    conf = new Config();
                    if (n1 == JOptionPane.YES_OPTION) {
                        // Answering yes stores this activation code, and answering no keeps the
                        // new Config's default. The result is not saved here, so the question
                        // returns on the next start unless the caller saves it.
                        conf.setCodAtt("0001-000000");
                        JOptionPane.showMessageDialog(this.editor, "Sample making functions enabled.",
                                Utils.getText("warning"), JOptionPane.INFORMATION_MESSAGE);
                    }
                    return conf;
                }
            }
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(this.editor,
                    Utils.getText("noCFGFile"),
                    Utils.getText("error"),
                    JOptionPane.ERROR_MESSAGE);
        }
        // Only reached after a HeadlessException, so callers must handle a null Config.
        return null;
    }

    /**
     * Uses the same backup scheme as loadConfig, but with editor-named files in the working
     * directory, e.g. "Ed.cfg" and "~Ed.cfg". Only a missing primary file triggers the backup. Any
     * other failure while reading the primary shows an error and returns the config field as it
     * was before the call.
     */
    public final Config loadLocalConfig() {
        try {
            XMLDecoder d = null;
            try {
                d = new XMLDecoder(
                        new BufferedInputStream(
                                new FileInputStream(appInfo.getEditorName() + ".cfg")));
                config = (Config) d.readObject();
                d.close();
                // Refreshes the "~" copy only after the primary decoded completely.
                Utils.copyFile(new File(appInfo.getEditorName() + ".cfg"),
                        new File("~" + appInfo.getEditorName() + ".cfg"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                try {
                    d = new XMLDecoder(
                            new BufferedInputStream(
                                    new FileInputStream("~" + appInfo.getEditorName() + ".cfg")));
                    config = (Config) d.readObject();
                    d.close();
                    File f = new File(appInfo.getEditorName() + ".cfg");
                    File f2 = new File("~" + appInfo.getEditorName() + ".cfg");
                    // After a read from the backup, the primary file is recreated from it, so the
                    // next start reads the primary again.
                    Utils.copyFile(f2, f);
                    JOptionPane.showMessageDialog(this.editor,
                            "sto utilizzando la copia", Utils.getText("warning"),
                            JOptionPane.WARNING_MESSAGE);
                } catch (Exception ex) {
                    int n1;
                    Config conf;
                    if (appInfo.isMac) {
                        JOptionPane.showMessageDialog(this.editor,
                                Utils.getText("firstInstallMAC"),
                                Utils.getText("warning"),
                                JOptionPane.WARNING_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(this.editor,
                                Utils.getText("firstInstall"),
                                Utils.getText("warning"),
                                JOptionPane.WARNING_MESSAGE);
                    }
                    n1 = JOptionPane.showConfirmDialog(this.editor,
                            "Demo version:\nEnable Sample Making Advanced functionality",
                            "First Start",
                            JOptionPane.YES_NO_OPTION);
                    // Unlike loadConfig, both answers set an activation code, so a first-run
                    // Config here never keeps the default.
                    conf = new Config();
                    if (n1 == JOptionPane.YES_OPTION) {
                        conf.setCodAtt("0001-000000");
                    } else {
                        conf.setCodAtt("0003-000000");
                    }
                    return conf;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (d != null) {
                    d.close();
                }
                JOptionPane.showMessageDialog(this.editor,
                        Utils.getText("noCFGFile"),
                        Utils.getText("error"),
                        JOptionPane.ERROR_MESSAGE);
            }
            return config;
        } catch (HeadlessException ex) {
            // A HeadlessException from the first-run dialogs ends here with null instead of a
            // Config.
            return null;
        }
    }

}

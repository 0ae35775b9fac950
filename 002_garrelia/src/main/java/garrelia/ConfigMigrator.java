/*
 * Runs version-dependent upgrade steps when constructed with the previous software version and the
 * main frame. For the Base edition before 1.2.0_07, it rewrites the legacy NSTLabelEditor.cfg in
 * the working directory so that a moved class name decodes. It then loads the result into
 * frame.config and renames the old file aside. Before 1.8.0 it only warns the user.
 */
package garrelia;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

/**
 * Migrates old configuration files between software versions.
 */
public final class ConfigMigrator {

    private MainFrame frame;

    public ConfigMigrator(String oldVersion, MainFrame frame) {

        this.frame = frame;
        // Versions are compared as plain strings, character by character, e.g. "1.2.0_05" sorts
        // before "1.2.0_07". Both checks run, so a very old version gets the migration and the
        // warning.
        if (oldVersion.compareTo("1.2.0_07") < 0
                && frame.appInfo.getEdition().equals("Base")) {
            migrateOldConfig();
        }
        if (oldVersion.compareTo("1.8.0") < 0) {
            JOptionPane.showMessageDialog(
                    this.frame, Utils.getText("Update_1.8_SW"),
                    Utils.getText("warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    private void migrateOldConfig() {
        File f;
        String s;

        try {

            // Writes a rewritten copy next to the legacy file. Any exception, including a missing
            // legacy file, ends the migration with only a console message and leaves frame.config
            // unchanged.
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("NSTLabelEditor.cfg")));
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("NSTLabelEditorNew.cfg")));
            while (true) {
                if ((s = in.readLine()) != null) {
                    // indexOf > 0 requires the class name to sit past the first column, as it does
                    // inside an XML attribute; the replacement moves it under the PrinterDrivers
                    // package.
                    if (s.indexOf("garrelia.PrinterDriver") > 0) {
                        s = s.replaceAll(
                                "garrelia.PrinterDriver",
                                "garrelia.PrinterDrivers.PrinterDriver");
                        System.out.println("****");
                    }
                    System.out.print(s + "\n");
                    out.write(s);
                }
                // stop at end of file or at the first empty line
                if (s == null || s.length() == 0) {
                    in.close();
                    out.close();
                    break;
                }
            }
        } catch (Exception ex) {
            System.out.println("impossibile aggiornare il file di configurazione:" + ex);
            return;
        }
        try {
            XMLDecoder d = new XMLDecoder(
                    new BufferedInputStream(
                            new FileInputStream("NSTLabelEditorNew.cfg")));
            // Replaces the frame's Config directly, so the caller sees the migrated settings
            // without another load.
            this.frame.config = (Config) d.readObject();
            d.close();
        } catch (Exception ex) {
            System.out.println("impossibile:" + ex);
            return;
        }
        // The rename runs only when both the copy and the decoding succeeded; otherwise the
        // method returns early.
        f = new File("NSTLabelEditor.cfg");
        f.renameTo(new File("NSTLabelEditorOLD.cfg"));
    }
}

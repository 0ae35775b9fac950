/*
 * Tests configuration persistence and text lookup. One test saves a Config through ConfigManager,
 * reloads it, then corrupts the main file so the backup copy is used. Another saves an old-version
 * configuration and builds MainFrame to see it migrated once. A third walks the resource bundles
 * of four languages. Option-pane messages are captured by a handler queued in
 * TestSupport.handlers.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void saveAndLoadRoundTripFallingBackToTheBackupCopy() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        Config c = frame.config;
        c.setDimGriglia(9);
        c.setLingua("fr");
        c.setMostraWizard(false);
        c.setTie2Addr("127.0.0.1");
        c.aggiungiARecenti("/tmp/a.nst");
        ConfigManager cm = new ConfigManager(frame);
        cm.saveConfig(c);
        File cfg = new File(TestSupport.home, ".NstLabelEditorAdvanced/NSTLE.cfg");
        assertTrue(cfg.isFile());
        // A good load must return the saved values and also leave ~NSTLE.cfg beside NSTLE.cfg; the
        // corrupted-file load below relies on that copy.
        assertSame(c, cm.loadConfig());
        assertTrue(new File(cfg.getParentFile(), "~NSTLE.cfg").isFile(), "a good load refreshes the backup copy");

        // With the main file no longer a configuration, the next load can only get these values
        // from the backup written by the previous load.
        Files.writeString(cfg.toPath(), "not a configuration");
        List<String> warned = record();
        assertSame(c, cm.loadConfig());
        assertEquals(List.of("sto utilizzando la copia"), warned, "the backup copy is used, and the user told");
    }

    @Test
    void anOldConfigurationIsMigratedAtStart() throws Exception {
        TestSupport.startAdvanced();
        ApplicationInfo info = new ApplicationInfo();
        Config old = new Config();
        old.setVersione("1.7.0");
        old.setDimGriglia(8);
        new ConfigManager(info).saveConfig(old);
        List<String> warned = record();
        MainFrame[] frame = new MainFrame[1];
        // MainFrame is built on the event thread; the one-element array carries it out of the
        // lambda, which cannot assign a local.
        SwingUtilities.invokeAndWait(() -> frame[0] = new MainFrame(info));
        // Exactly one message, the 1.8 update note, is expected for version 1.7.0, and the grid
        // size 8 survives the migration.
        assertEquals(List.of(Utils.getText("Update_1.8_SW")), warned, "the 1.8.0 note for a configuration older than 1.8.0");
        assertEquals(8, frame[0].config.getDimGriglia());
        assertEquals(info.getVersion(), frame[0].config.getVersione(), "then stamped with this version");

        warned.clear();
        // Once stamped with the current version and saved, the configuration must raise no dialog
        // at the next start.
        new ConfigManager(info).saveConfig(frame[0].config);
        SwingUtilities.invokeAndWait(() -> new MainFrame(info));
        assertTrue(warned.isEmpty(), "a current configuration is left alone: " + warned);
    }

    @Test
    void getTextFallsBackForAMissingKeyAndLanguage() throws Exception {
        String before = Utils.getCurrentLanguage();
        // Utils keeps the language in static state, so the finally block restores it for the other
        // tests.
        try {
            assertEquals("noSuchKey", Utils.getText("noSuchKey"), "a missing key gives the key itself");
            Utils.setLanguage("it");
            assertEquals("Aiuto", Utils.getText("menuHelp"));
            // A key counts as present when getText gives back something other than the key, since
            // a missing key returns the key.
            for (String lang : new String[] { "it", "en", "es", "fr" }) {
                Utils.setLanguage(lang);
                for (String key : new String[] { "menuToolsImportListDBSel", "updateBackup", "reportPrototype", "reportWaterfall", "reportPrinterSetting", "reportHeaderWaterfall", "wizardRepo01", "wizardRepo10", "preferDisplayTrim", "preferSquareDistance" })
                    assertTrue(!key.equals(Utils.getText(key)), lang + " lacks " + key);
            }
            Utils.setLanguage("xx");
            assertEquals(Utils.getDefaultLanguage(), Utils.getCurrentLanguage(), "a missing language falls back to the default one");
            // The default bundle is loaded by reflection from garrelia.Testi, so the fallback text
            // is compared without going through Utils.
            ResourceBundle fallback = (ResourceBundle) Class.forName("garrelia.Testi.Testi_" + Utils.getDefaultLanguage())
                    .getDeclaredConstructor().newInstance();
            assertEquals(fallback.getString("menuHelp"), Utils.getText("menuHelp"));
        } finally {
            Utils.setLanguage(before);
        }
    }

    /**
     * Compares only grid size, language, wizard flag, address and recent files; recent files are
     * compared as lists, so their order must match too.
     */
    private static void assertSame(Config expected, Config loaded) {
        assertEquals(expected.getDimGriglia(), loaded.getDimGriglia());
        assertEquals(expected.getLingua(), loaded.getLingua());
        assertEquals(expected.isMostraWizard(), loaded.isMostraWizard());
        assertEquals(expected.getTie2Addr(), loaded.getTie2Addr());
        assertEquals(Arrays.asList(expected.getRecenti()), Arrays.asList(loaded.getRecenti()));
    }

    /** Records the message of every option pane shown from now on; each is then answered as usual. */
    private static List<String> record() {
        List<String> messages = new ArrayList<String>();
        // It only reads the JOptionPane message and returns false, so it never counts as the
        // answer to the dialog.
        TestSupport.handlers.add(d -> {
            JOptionPane p = TestSupport.find(d.getContentPane(), JOptionPane.class, null);
            if (p != null)
                messages.add(String.valueOf(p.getMessage()));
            return false;
        });
        return messages;
    }
}

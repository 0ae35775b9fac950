/*
 * Drives the About dialog through the real main window. One test checks the demo note and the
 * system-information, thanks and close buttons. The other walks the registration panel, expecting
 * the key-file save to stop inside RegistrationData.writeToFile and the key-file load to fill the
 * key field. Helpers open the dialog, read its text area, find the open-key button and gather all
 * label text.
 */
package garrelia;

import static garrelia.TestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class AboutTest {

    @Test
    void aboutShowsTheDemoEditionSystemInformationAndThanks() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        AboutDialog about = openAbout(frame);
        assertTrue(TestSupport.onEdt(() -> texts(about.getContentPane()).contains(Utils.getText("aboutVersionDemo"))),
                "unregistered: the demo note");
        TestSupport.click(TestSupport.find(about.getContentPane(), JButton.class, Utils.getText("aboutSystemInfo")));
        TestSupport.waitFor("the system information", () -> shown(about).contains("Version : " + System.getProperty("java.version")));
        TestSupport.click(TestSupport.find(about.getContentPane(), JButton.class, Utils.getText("aboutThanks")));
        TestSupport.waitFor("the thanks", () -> shown(about).startsWith(Utils.getText("aboutAutor")));
        TestSupport.click(TestSupport.find(about.getContentPane(), JButton.class, Utils.getText("aboutClose")));
        TestSupport.waitFor("the about box closed", () -> !about.isShowing());
    }

    @Test
    void registrationKeyFileSaveStopsAtTheWithheldDataAndLoadReadsTheKey() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        AboutDialog about = openAbout(frame);
        TestSupport.click(TestSupport.find(about.getContentPane(), JButton.class, Utils.getText("aboutRegister")));
        // customer, key and activation code fields, in the order the registration panel adds them
        List<JTextField> fields = new ArrayList<JTextField>();
        // The list is refilled on each poll, so the wait passes only once the panel has exactly
        // three fields, and those fields are then kept in order.
        TestSupport.waitFor("the registration form", () -> {
            fields.clear();
            return TestSupport.all(about.getContentPane(), JTextField.class, fields).size() == 3;
        });
        TestSupport.onEdt(() -> {
            fields.get(0).setText("Acme test");
            fields.get(2).setText("TEST-CODE");
            return true;
        });

        // The save fails on the event thread, where the exception is not caught, so a temporary
        // default handler collects it. The old handler is restored in finally even if the wait
        // fails.
        List<Throwable> thrown = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        File keyGen = new File(TestSupport.home, "KeyGenFile.txt");
        try {
            // Replies are queued before the click: answer 0 to the collect-data prompt, then the
            // key-generation file for the chooser.
            TestSupport.handlers.add(TestSupport.option(Utils.getText("aboutCollectData"), 0));
            TestSupport.handlers.add(TestSupport.chooseFile(keyGen));
            TestSupport.click(TestSupport.find(about.getContentPane(), JButton.class, Utils.getText("aboutSetButton")));
            TestSupport.waitFor("the key-file save to run", () -> !thrown.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        // The top stack frame names the method where the save stopped, and the key-generation file
        // must not have been written.
        StackTraceElement stop = thrown.get(0).getStackTrace()[0];
        assertEquals("garrelia.RegistrationData.writeToFile", stop.getClassName() + "." + stop.getMethodName(),
                "the save runs to the empty shiftLevel table: " + thrown.get(0));
        assertFalse(keyGen.exists(), "no key file without the withheld data");

        File key = new File(TestSupport.home, "Acme_key.txt");
        // The file has two lines, and only the first should land in the key field.
        Files.writeString(key.toPath(), "KEY-FROM-FILE\nsecond line\n");
        TestSupport.handlers.add(TestSupport.chooseFile(key));
        TestSupport.click(openKeyButton(about.getContentPane()));
        TestSupport.waitFor("the key read from the file", () -> fields.get(1).getText().equals("KEY-FROM-FILE"));
        assertTrue(frame.config.getCodAtt().startsWith("0000"), "still unregistered");
        TestSupport.click(TestSupport.find(about.getContentPane(), JButton.class, Utils.getText("aboutClose")));
    }

    private static String shown(AboutDialog about) {
        JTextArea text = TestSupport.find(about.getContentPane(), JTextArea.class, null);
        // Returns empty while the text area is missing or hidden, so waitFor keeps polling until
        // the wanted text is actually on screen.
        return text == null || !text.isShowing() ? "" : text.getText();
    }

    private static AboutDialog openAbout(MainFrame frame) throws Exception {
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuHelpInfo")));
        return TestSupport.window(AboutDialog.class, null);
    }

    private static JButton openKeyButton(Container c) {
        // The button is found by the type of its first listener rather than by its text.
        return TestSupport.findWhere(c, JButton.class,
                b -> b.getActionListeners().length > 0 && b.getActionListeners()[0] instanceof OpenKeyFileListener);
    }

    private static String texts(Container c) {
        StringBuilder s = new StringBuilder();
        for (Component child : c.getComponents()) {
            // JLabel is itself a Container, so it is tested first: its text is taken and its
            // children are not walked, while other containers are searched recursively.
            if (child instanceof JLabel)
                s.append(((JLabel) child).getText()).append('\n');
            else if (child instanceof Container)
                s.append(texts((Container) child));
        }
        return s.toString();
    }
}

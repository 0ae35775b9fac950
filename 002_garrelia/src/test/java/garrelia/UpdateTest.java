/*
 * Two end-to-end tests of the Help menu's update paths, each on a started main window with the
 * dialog answerer of TestSupport running. The web test serves an update list and one jar from an
 * embedded HTTP server on a loopback port, and points the program at it through the
 * garrelia.updateSite property. The local test writes a JNLP file that names two jars, and makes a
 * temporary folder the program's own by swapping user.dir while the dialog opens. Both wait for
 * buttons and results by polling on the event thread.
 */
package garrelia;

import static garrelia.TestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class UpdateTest {

    @Test
    void webUpdateListsTheNewerFilesDownloadsAndInstallsThemFromALocalServer() throws Exception {
        // Port 0 lets the system pick a free port, so the site address has to be read back from
        // the server rather than fixed.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/updates/";
        // The list is tab separated as version, file and address. old-test.jar is never served,
        // and the assertions below expect its older line not to be offered at all.
        serve(server, "/updates/NstLabelEditorAdvanced.txt", "# version\tfile\taddress\n"
                + "1.F.0\tweb-update-test.jar\t" + site + "web-update-test.jar\n"
                + "1.0.0\told-test.jar\t" + site + "old-test.jar\n");
        serve(server, "/updates/web-update-test.jar", "new jar");
        server.start();
        // Set before the frame starts, and never cleared afterwards.
        System.setProperty("garrelia.updateSite", site);
        // Resolved against the run's working folder, where the install is expected to copy the
        // jar. The finally block deletes it so a later run starts without it.
        File installed = new File("web-update-test.jar").getAbsoluteFile();
        try {
            MainFrame frame = TestSupport.startAdvanced();
            TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuHelpWebUpdates")));
            WebUpdateDialog dialog = TestSupport.window(WebUpdateDialog.class, null);
            TestSupport.click(TestSupport.find(dialog.getContentPane(), JButton.class, Utils.getText("updateButtonCheck")));
            // The install button appears only once the check has finished, so the report is read
            // after waiting for it.
            JButton install = waitForButton(dialog, Utils.getText("updateInstallButton"));
            String report = TestSupport.find(dialog.getContentPane(), JTextArea.class, null).getText();
            assertTrue(report.contains("web-update-test.jar : 1.F.0"), report);
            assertFalse(report.contains("old-test.jar"), "an older file is not offered");
            TestSupport.click(install);
            TestSupport.waitFor("the update installed", installed::isFile);
            assertEquals("new jar", Files.readString(new File(TestSupport.home,
                    ".NstLabelEditorAdvanced/Updates/web-update-test.jar").toPath()), "downloaded into the configuration folder");
            assertEquals("new jar", Files.readString(installed.toPath()), "copied beside the application");
            // The close button's caption is the text key followed by the program name and a
            // newline, and it must match exactly for the lookup to find it.
            TestSupport.click(waitForButton(dialog, Utils.getText("updateSuccessButtonClose") + "NstLabelEditorAdvanced\n"));
            TestSupport.waitFor("the dialog closed", () -> !dialog.isShowing());
        } finally {
            server.stop(0);
            installed.delete();
        }
    }

    /** Leaves the dialog open at the end: closing it after an update exits the program. */
    @Test
    void localUpdateReplacesTheListedJarsInMyFolderKeepingEachOldOneAsBak() throws Exception {
        // The folder plays the application's folder, and app-a.jar already exists there so it can
        // be replaced.
        File mine = Files.createTempDirectory("garrelia-app").toFile();
        File source = Files.createTempDirectory("garrelia-update").toFile();
        Files.writeString(new File(mine, "app-a.jar").toPath(), "old a");
        Files.writeString(new File(source, "app-a.jar").toPath(), "new a");
        Files.writeString(new File(source, "app-b.jar").toPath(), "new b");
        File jnlp = new File(source, "update.jnlp");
        // One href carries a lib/ folder part, yet the assertions expect both jars directly in
        // mine.
        Files.writeString(jnlp.toPath(), "<?xml version=\"1.0\"?>\n<jnlp><information><title>NstLabelEditorAdvanced: 1.F.0</title>"
                + "</information><resources><jar href=\"lib/app-a.jar\"/><jar href=\"app-b.jar\"/></resources></jnlp>\n");
        MainFrame frame = TestSupport.startAdvanced();
        String dir = System.getProperty("user.dir");
        // The swap covers only the opening of the dialog and is restored in finally. The dialog is
        // expected to take the folder at that moment.
        System.setProperty("user.dir", mine.getPath());
        UpdateDialog dialog;
        try {
            TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuHelpLocalUpdates")));
            dialog = TestSupport.window(UpdateDialog.class, null);
        } finally {
            System.setProperty("user.dir", dir);
        }
        // Registered before the click, so the answerer thread already holds it when the Find
        // button's file chooser shows.
        TestSupport.handlers.add(TestSupport.chooseFile(jnlp));
        TestSupport.click(TestSupport.find(dialog.getContentPane(), JButton.class, Utils.getText("updateButtonFind")));
        TestSupport.click(waitForButton(dialog, Utils.getText("updateInstallButton")));
        // finished is read on the event thread through waitFor.
        TestSupport.waitFor("the update finished", () -> dialog.finished);
        assertEquals("new a", Files.readString(new File(mine, "app-a.jar").toPath()));
        assertEquals("old a", Files.readString(new File(mine, "app-a.jar.bak").toPath()), "the old jar kept as .bak");
        assertEquals("new b", Files.readString(new File(mine, "app-b.jar").toPath()));
        assertTrue(TestSupport.onEdt(() -> TestSupport.find(dialog.getContentPane(), JTextArea.class, null).getText()
                .contains(Utils.getText("updateInstallationSuccess"))));
    }

    /**
     * Every request under the path gets status 200, with the body's UTF-8 length sent before the
     * bytes.
     */
    private static void serve(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * waitFor returns no value, so the button is looked up again once it is known to be there.
     */
    private static JButton waitForButton(JDialog dialog, String text) throws Exception {
        TestSupport.waitFor("the button " + text, () -> TestSupport.find(dialog.getContentPane(), JButton.class, text) != null);
        return TestSupport.find(dialog.getContentPane(), JButton.class, text);
    }
}

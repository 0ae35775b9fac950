/*
 * Starts a private sshd on loopback port 22 from a generated host key and config. It then exports
 * a TIE² job and an EtiTab job by walking each frame's cards to its export card. Each export opens
 * a remote file dialog listing the remote folder; the test records that listing, names the upload
 * and waits for the file to appear in the folder the SSH account writes to. The finally block
 * stops sshd and deletes the four remote files even when an assertion fails.
 */
package garrelia;

import static garrelia.TestSupport.clickField;
import static garrelia.TestSupport.field;
import static garrelia.TestSupport.internal;
import static garrelia.TestSupport.menuItem;
import static garrelia.TestSupport.panel;
import static garrelia.TestSupport.press;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Export to the TIE² and EtiTab machines over SSH (SSHWrapper): Debian's sshd on
 * 127.0.0.1, port 22 as SSHWrapper connects there, with the account it names (user operator, made
 * by .ci/run) and /media/network as its remote folder.
 */
class SshUploadTest {

    @Test
    void tieExportListsAndUploadsOverSshToTheAddressInThePreferences() throws Exception {
        File remote = new File("/media/network");
        // Fails at once with setup guidance when the sshd binary or the remote folder is missing.
        assertTrue(new File("/usr/sbin/sshd").canExecute() && remote.isDirectory(),
                "needs Debian's openssh-server, the user operator and /media/network (.ci/run sets them up)");
        File dir = Files.createTempDirectory("sshd").toFile();
        // Generates an RSA host key with an empty passphrase in a fresh temporary directory, so
        // each run gets its own key.
        Process keygen = new ProcessBuilder("ssh-keygen", "-q", "-t", "rsa", "-b", "2048", "-N", "", "-f",
                new File(dir, "host_rsa").getPath()).inheritIO().start();
        assertTrue(keygen.waitFor() == 0, "host key");
        File conf = new File(dir, "sshd_config");
        // Password login is allowed for the one account only, and with PAM off sshd checks the
        // password itself; the trailing empty string gives the file a final newline.
        Files.write(conf.toPath(), String.join("\n", "ListenAddress 127.0.0.1", "Port 22",
                "HostKey " + new File(dir, "host_rsa"), "PidFile " + new File(dir, "sshd.pid"),
                "UsePAM no", "PasswordAuthentication yes", "KbdInteractiveAuthentication no", "AllowUsers operator",
                // the old key exchange and host key the SSH library of the machine speaks
                "KexAlgorithms +diffie-hellman-group14-sha1,diffie-hellman-group-exchange-sha1",
                "HostKeyAlgorithms +ssh-rsa", "").getBytes());
        // sshd will not start without this runtime directory, and mkdirs does nothing if it
        // already exists.
        new File("/run/sshd").mkdirs();
        // -D keeps sshd in the foreground so this Process handle can stop it, and -e sends its log
        // to stderr, which inheritIO shows.
        Process sshd = new ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", conf.getPath()).inheritIO().start();
        File old = new File(remote, "old.tie");
        File up = new File(remote, "up.tie");
        File oldTab = new File(remote, "old.tab");
        File upTab = new File(remote, "up.tab");
        try {
            waitForPort(sshd);
            // A one-byte old.tie gives the remote listing a known entry to look for.
            Files.write(old.toPath(), new byte[] {1});
            System.setProperty("sun.awt.disableGtkFileDialogs", "true");
            MainFrame frame = TestSupport.startAdvanced();
            frame.job = LabellingMachinesTest.job(frame.config);
            // Label > Options: the TIE² network address
            TestSupport.handlers.add(d -> {
                if (!(d instanceof PreferenceDialog))
                    return false;
                ((JTextField) field(d, "tie2AddrField")).setText("127.0.0.1");
                return clickField(d, "okButton");
            });
            TestSupport.click(menuItem(frame, "menuLabelOptions"));
            // Waits until the OK press has stored the address in the configuration before opening
            // the export, which uploads to that address.
            TestSupport.waitFor("address in the preferences", () -> "127.0.0.1".equals(frame.config.getTie2Addr()));
            TestSupport.click(menuItem(frame, "menuDispWater"));
            TestSupport.waitFor("TIE frame", () -> internal(frame, TieFrame.class) != null);
            TieFrame tie = internal(frame, TieFrame.class);
            // These presses walk the frame's cards to the export card: simple work, next, then
            // export.
            press(panel(tie, "SceltaLav"), "lavSempButton");
            press(panel(tie, "LavSemplNonFaldato"), "nextButton");
            press(panel(tie, "PosEtiNon"), "exportButton");
            List<Object> listed = upload(panel(tie, "EsportaATie"), up);
            assertTrue(listed.contains("old.tie"), "remote files listed: " + listed);
            // A file with content may still be growing, so the test pauses before opening it as a
            // zip.
            Thread.sleep(300);
            try (ZipFile zip = new ZipFile(up)) {
                assertNotNull(zip.getEntry("lavoroTIE2.xml"));
            }
            // EtiTab: its export lists the remote .tab files
            Files.write(oldTab.toPath(), new byte[] {1});
            TestSupport.click(TestSupport.item(frame.getJMenuBar(), "Etichettatore EtiTab"));
            EtiTabFrame etiTab = TestSupport.waitForFrame(frame, EtiTabFrame.class);
            press(panel(etiTab, "SceltaLav"), "lavSempButton");
            press(panel(etiTab, "LavSemplNonFaldato"), "nextButton");
            press(panel(etiTab, "PosEtiNon"), "exportButton");
            listed = upload(panel(etiTab, "EsportaATie"), upTab);
            assertTrue(listed.contains("old.tab") && !listed.contains("old.tie"), "remote files listed: " + listed);
        } finally {
            sshd.destroy();
            for (File f : new File[] {old, up, oldTab, upTab})
                f.delete();
        }
    }

    /** Selects all the records on the export card, presses OK, names the upload in the remote file dialog; the names the dialog listed. */
    private static List<Object> upload(Object export, File up) throws Exception {
        press(export, "selectAllButton");
        final List<Object> listed = new ArrayList<Object>();
        // The handler copies every entry of the remote file combo before typing the name, so the
        // returned list is the listing as the dialog showed it.
        TestSupport.handlers.add(d -> {
            if (!(d instanceof RemoteFileNameDialog))
                return false;
            JComboBox<?> files = (JComboBox<?>) field(d, "fileCombo");
            for (int i = 0; i < files.getItemCount(); i++)
                listed.add(files.getItemAt(i));
            ((JTextField) field(d, "fileNameField")).setText(up.getName());
            return clickField(d, "okButton");
        });
        TestSupport.click((AbstractButton) field(export, "okButton"));
        // The upload counts as done once the named file has content in the remote folder.
        TestSupport.waitFor("upload", () -> up.length() > 0);
        return listed;
    }

    private static void waitForPort(Process sshd) throws Exception {
        // Makes up to 100 tries 100 ms apart, about ten seconds, and a dead sshd fails the test at
        // once instead of waiting them all out.
        for (int i = 0; i < 100; i++) {
            assertTrue(sshd.isAlive(), "sshd on 127.0.0.1:22 did not start (root needed, port free)");
            // A successful connect is the readiness signal, and the socket is closed right away.
            try (Socket s = new Socket("127.0.0.1", 22)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("sshd does not answer on 127.0.0.1:22");
    }
}

/*
 * Exercises the script editor against a printer installed on a loopback socket that records each
 * connection's bytes as one string. The first test saves a job through File > Save as and writes a
 * script that prints a label, a tape and a tape list. It opens that script in the editor, checks
 * the declaration counters and confirms that Run from the menu sends nothing. It then calls
 * runScript directly and expects three payloads in order. The second test reaches the editor
 * through the start-up wizard, saves a script with an undefined name and checks the error text in
 * the message pane.
 */
package garrelia;

import static garrelia.TestSupport.all;
import static garrelia.TestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Scripting > Script editor. The program runs unregistered, so Run from the menu refuses; the
 * run itself is then called behind that check, as the frame runs it for a registered user.
 */
class ScriptingTest {

    /**
     * Started once for the class in start() and shared by both tests, so anything one test
     * installs or opens stays on this frame for the other.
     */
    private static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        // the AWT file dialog, whose fields the test fills, in place of the GTK one
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        frame = TestSupport.startAdvanced();
    }

    @Test
    void scriptLoadsAJobAndPrintsALabelAndATapeOnTheInstalledPrinter() throws Exception {
        List<String> received = new ArrayList<String>();
        // listen binds port 0, which picks a free port, and installPrinter then writes that port
        // into the printer configuration.
        ServerSocket printer = listen(received);
        installPrinter(printer.getLocalPort());

        // a job with a label and the cut sample its tapes are spread over, saved by File > Save as
        Label label = new Label(new LabelDimension(30, 20));
        label.getOggettiVettoriali().add(new Line(2f, 10f, 28f, 10f, Color.BLACK, 2f));
        DimensioniCampionario cuts = new DimensioniCampionario();
        cuts.setLarghezzaTessuto(100);
        cuts.setLunghezzaStesa(40);
        cuts.getRitorno().setMisura(0, 5, 1);
        cuts.getRitorno().setMisura(1, 30, 2);
        cuts.getAndata().setMisura(1, 40, 1);
        frame.job.setEtichetta(label);
        frame.job.setCampionario(cuts);
        File jobFile = new File(TestSupport.home, "job.nst");
        TestSupport.handlers.add(TestSupport.chooseFile(jobFile));
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuFileSaveAs")));
        TestSupport.waitFor("the job file", jobFile::exists);

        File script = new File(TestSupport.home, "print.js");
        // The script declares one printer variable (printer1), two job variables (job1, job2) and
        // one list (list1), so the counters checked after Open must read 1, 2 and 1; the localized
        // area text sits at the top so Open has to skip its mention of Printers.
        Files.writeString(script.toPath(), "function run() {\n" + Utils.getText("scriptPrtArea") + "\n"
                + "\tvar printer1=Printers.get(0);\n"
                + "\tvar job1=File.loadJob(\"" + jobFile.getPath() + "\");\n"
                + "\tvar list1 = [1];\n"
                + "\tPrintJob.print( job1 , printer1 ,1);\n"
                + "\tPrintJob.printTape( job1 , printer1 ,1,0,0);\n"
                + "\tvar job2=File.loadJob(\"" + new File(LabelPrintTest.class.getResource("label.nst").toURI()).getPath() + "\");\n"
                + "\tPrintJob.printTapeList( job2 , printer1 , 1 , 0 , 0 , list1 , true);\n"
                + "}\n");
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuScriptEditor")));
        ScriptingFrame editor = editor();
        TestSupport.click(item(editor.getJMenuBar(), Utils.getText("scriptOpen")));
        TestSupport.typeIntoFileDialog(script);
        // Waiting for printTape in the area confirms that the file's content was loaded, not only
        // that the dialog closed.
        TestSupport.waitFor("the script", () -> scriptArea(editor).getText().contains("printTape"));
        // Open counts the declarations as the wizards write them, not the area comment's "Printers"
        assertEquals(List.of(1, 2, 1), List.of(TestSupport.field(editor, "printerCounter"),
                TestSupport.field(editor, "labelCounter"), TestSupport.field(editor, "listCounter")));

        // unregistered, Run refuses and nothing reaches the printer
        TestSupport.handlers.add(TestSupport.option(Utils.getText("wrongVerStp"), 0));
        TestSupport.click(item(editor.getJMenuBar(), Utils.getText("scriptRun")));
        // The wait ends when the handler list is empty, taken here as the warning having been
        // shown and answered.
        TestSupport.waitFor("the refusal", TestSupport.handlers::isEmpty);
        // The pause gives any connection that the refused run might still open time to arrive
        // before the emptiness check.
        Thread.sleep(300);
        // The listener thread adds under the same lock, so this read sees a consistent list.
        synchronized (received) {
            assertTrue(received.isEmpty(), "printed unregistered: " + received);
        }

        // invokeAndWait runs the script on the event thread and returns after runScript does, but
        // printing can finish later, hence the wait below.
        SwingUtilities.invokeAndWait(editor::runScript);
        // Three connections are expected: the label, the tape and the tape list, in that order.
        TestSupport.waitFor("a label, a tape and a tape list", () -> {
            synchronized (received) {
                return received.size() == 3;
            }
        });
        // Every payload must carry the ~DGR: block, and the first also carries ^PQ1, matching the
        // quantity 1 passed to PrintJob.print.
        assertTrue(received.get(0).contains("~DGR:") && received.get(0).contains("^PQ1"), received.get(0));
        // the tape carries the label twice across the cut sample's width
        assertTrue(received.get(1).contains("~DGR:") && received.get(1).contains("^PQ2"), received.get(1));
        // the tape list reaches the printer when its session is closed
        assertTrue(received.get(2).contains("~DGR:"), received.get(2));
        assertTrue(editor.outputArea.getText().contains(Utils.getText("scriptOKMessage")), editor.outputArea.getText());
        // Closing the server makes accept throw, which ends the listener thread's loop.
        printer.close();
    }

    @Test
    void scriptErrorIsReportedInTheMessagePane() throws Exception {
        // Help > Wizard, Scripting
        TestSupport.handlers.add(d -> {
            if (!(d instanceof StartupWizardDialog))
                return false;
            // The wizard's Scripting button opens the editor, and editor() waits for it below.
            TestSupport.find(d.getContentPane(), JButton.class, Utils.getText("menuScripting")).doClick();
            return true;
        });
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuHelpWizard")));
        ScriptingFrame editor = editor();
        TestSupport.click(item(editor.getJMenuBar(), Utils.getText("menuInstruction")));
        HtmlViewer.HtmlViewer_2 help = TestSupport.window(HtmlViewer.HtmlViewer_2.class, null);
        // Help opened from the editor must keep a title that starts with exactly this text.
        assertTrue(help.getTitle().startsWith("Scrpting:"), "the editor's help keeps its own title: " + help.getTitle());
        // The script uses Printer, not Printers, so running it raises a ReferenceError whose text
        // names Printer.
        String typed = "function run() {\n\tvar printer1=Printer.get(0);\n}\n";
        SwingUtilities.invokeAndWait(() -> scriptArea(editor).setText(typed));
        File saved = new File(TestSupport.home, "typo.js");
        TestSupport.click(item(editor.getJMenuBar(), Utils.getText("scriptSaveAs")));
        // The name is typed without an extension, and the check below expects Save as to add .js.
        TestSupport.typeIntoFileDialog(new File(TestSupport.home, "typo"));
        TestSupport.waitFor("the saved script", saved::exists);
        // The file must hold exactly the typed text, with nothing added and line endings
        // unchanged.
        assertEquals(typed, Files.readString(saved.toPath()));

        SwingUtilities.invokeAndWait(editor::runScript);
        String messages = editor.outputArea.getText();
        // The message pane must show the error message, then the error's type on its own line.
        assertTrue(messages.contains(Utils.getText("scriptErrorMessage") + "\nReferenceError\n"), messages);
        assertTrue(messages.contains("Printer"), messages);
    }

    private static ScriptingFrame editor() throws Exception {
        // Polls until a ScriptingFrame inside the desktop pane is showing, then looks it up again
        // to return it, so a frame that exists but is hidden does not count.
        TestSupport.waitFor("the script editor", () -> {
            ScriptingFrame f = TestSupport.find(frame.desktopPane, ScriptingFrame.class, null);
            return f != null && f.isShowing();
        });
        return TestSupport.find(frame.desktopPane, ScriptingFrame.class, null);
    }

    private static JTextArea scriptArea(ScriptingFrame editor) {
        // Returns the first editable text area in traversal order, which the tests treat as the
        // script text, and fails the test with an AssertionError if none is editable.
        for (JTextArea a : all(editor.getContentPane(), JTextArea.class, new ArrayList<JTextArea>()))
            if (a.isEditable())
                return a;
        throw new AssertionError("no script area");
    }

    /** Printers > Install: the Zebra ZT410 200 dpi, on Ethernet with Socket at 127.0.0.1 and the port. */
    private static void installPrinter(int port) throws Exception {
        // The first handler selects the maker in the first list, then the model by its exact text
        // in the second list, and confirms.
        TestSupport.handlers.add(d -> {
            if (!(d instanceof DialogPrinterInst))
                return false;
            TestSupport.find(d.getContentPane(), JList.class, null).setSelectedValue("Zebra", false);
            // The second JList found holds the models, and its entries are matched by toString
            // because the element type is not known here.
            JList<?> models = all(d.getContentPane(), JList.class, new ArrayList<JList>()).get(1);
            for (int i = 0; i < models.getModel().getSize(); i++)
                if (models.getModel().getElementAt(i).toString().equals("ZT410 200 dpi"))
                    models.setSelectedIndex(i);
            TestSupport.find(d.getContentPane(), JButton.class, Utils.getText("OK")).doClick();
            return true;
        });
        TestSupport.handlers.add(d -> {
            if (!(d instanceof PrinterConfigDialog))
                return false;
            for (JTextField f : all(d.getContentPane(), JTextField.class, new ArrayList<JTextField>())) {
                // Fields are recognised by their default values: the address field gets the
                // loopback address and its tab's radio button is selected, while the port field
                // gets the listening port.
                if (f.getText().equals("192.168.0.151")) { // the Ethernet tab's address
                    f.setText("127.0.0.1");
                    TestSupport.find(f.getParent(), JRadioButton.class, null).setSelected(true);
                } else if (f.getText().equals("8000")) {
                    f.setText(String.valueOf(port));
                }
            }
            TestSupport.find(d.getContentPane(), JButton.class, Utils.getText("OK")).doClick();
            return true;
        });
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuOptionInstallStp")));
        // Waits for exactly one installed printer and an empty handler list, so the script's
        // Printers.get(0) finds this printer.
        TestSupport.waitFor("the installed printer",
                () -> frame.config.getStampantiInstallate().size() == 1 && TestSupport.handlers.isEmpty());
    }

    /** The printer stand-in: records what each connection to it sends. */
    private static ServerSocket listen(List<String> received) throws Exception {
        // Port 0 asks for any free port, with a backlog of 5, and the socket is bound to the
        // loopback address only.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    // Each connection is read to end of stream, giving one entry per connection;
                    // ISO-8859-1 maps every byte to one char, so binary graphic data stays intact
                    // in the string.
                    try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        in.transferTo(out);
                        synchronized (received) {
                            received.add(out.toString(StandardCharsets.ISO_8859_1));
                        }
                    }
                }
            } catch (Exception e) {
                // closed
            }
        }, "printer stand-in");
        // As a daemon, the thread does not keep the JVM running if the server is never closed.
        t.setDaemon(true);
        t.start();
        return server;
    }
}

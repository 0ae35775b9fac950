/*
 * Tests printing of a job's variants (S, M, XL) to a PrinterRecorder on a loopback port. Most
 * tests start the job with LabelPrintTest.start and install a printer driver addressed to the
 * recorder through PrinterCommandsTest.install. They then queue a print manager or task through
 * TestSupport.queue, with a handler that answers its dialog, and count command marks in the
 * captured text. The unregistered test instead drives the menus and the editor's button, answers
 * each refusal, and checks that nothing reached the queue or the recorder. The picture test only
 * draws, and passes if drawing does not throw.
 */
package garrelia;

import static garrelia.TestSupport.queue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import garrelia.PrinterDrivers.PrinterDriver;
import printer.PrinterRecorder;

/**
 * The job's variable list (sizes S, M, XL): label list and tape list from the menu, and the tape
 * prototype from the editor's button, refused unregistered; behind the licence check, the label
 * list, the tape list and the tape prototype.
 */
class VariablePrintTest {

    @Test
    void unregisteredTheListMenusAndThePrototypeButtonRefuseAndQueueNothing() throws Exception {
        // startAdvanced leaves the program unregistered, which is what this test's refusals depend
        // on.
        MainFrame frame = TestSupport.startAdvanced();
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterDriver tec = PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BEV4Tp8", "Ethernet", "Socket",
                    "127.0.0.1," + printer.getPort());
            // with a printer installed, the label editor of the loaded job has its print toolbar
            String job = new java.io.File(LabelPrintTest.class.getResource("label.nst").toURI()).getPath();
            SwingUtilities.invokeAndWait(() -> frame.loadJob(job));
            // Found by its action command, not by its caption.
            javax.swing.JButton prototype = button(frame.desktopPane, LabelEditorFrame.printButtonLabels[4]);
            final boolean[] told = new boolean[1];
            // Handlers are tried in order, so a variants dialog is confirmed before the catch-all
            // below can take it.
            TestSupport.handlers.add(d -> d instanceof UnionVariantsDialog && confirm((PrintUnionDialog) d));
            // The empty text is contained in every message, so this takes any option pane with its
            // first button and records that one came.
            TestSupport.handlers.add(d -> told[0] = TestSupport.option("", 0).test(d));
            TestSupport.click(prototype);
            TestSupport.waitFor("the prototype refusal", () -> told[0]);
            final int[] refused = new int[1];
            // The increment runs only when the option matched, and it always leaves a value above
            // zero. The predicate therefore keeps the match result while counting each refusal:
            // the first makes 1, the second 2.
            Predicate<JDialog> refusal = d -> TestSupport.option(Utils.getText("wrongVerStp"), 0).test(d) && ++refused[0] > 0;
            // Added before the refusal, so if the list dialog shows first it is answered, and the
            // refusal is then still waiting.
            TestSupport.handlers.add(union(1, false));
            TestSupport.handlers.add(refusal);
            TestSupport.click(TestSupport.menuItem(frame, "menuProdLabelList"));
            TestSupport.waitFor("the label list refusal", () -> refused[0] == 1);
            TestSupport.handlers.add(tapeList(1));
            TestSupport.handlers.add(refusal);
            TestSupport.click(TestSupport.menuItem(frame, "menuProdTapeList"));
            TestSupport.waitFor("the tape list refusal", () -> refused[0] == 2);
            // Gives any job that slipped through time to reach the queue or the recorder before
            // the checks.
            Thread.sleep(500);
            assertEquals(0, tec.getGestoreStampe().getState(), "nothing queued");
            assertEquals(0, printer.received().length);
        }
    }

    @Test
    void aPictureFieldNamingAFileThatIsNoImagePrintsTheStoredPicture() throws Exception {
        // Started only for the setup it does; the frame itself is not used.
        TestSupport.startAdvanced();
        java.io.File png = java.nio.file.Files.createTempFile("picture", ".png").toFile();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        Picture picture = new Picture(png, new LabelPoint(1, 1), new LabelPoint(9, 5), new LabelDimension(20, 10));
        java.io.File text = java.nio.file.Files.createTempFile("photo", ".txt").toFile();
        java.nio.file.Files.write(text.toPath(), "no image".getBytes("UTF-8"));
        picture.setEditable(true);
        // The variable text names a text file whose content is no image. Nothing is asserted after
        // the draw.
        picture.setVariableText(text.getPath());
        picture.drawObject(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics(), 2, 2);
    }

    @Test
    void labelListPrintsEachVariantWithItsCopies() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        // Index 2 holds a Counter (the group test casts it to one), so this job prints without it.
        frame.job.getEtichetta().getOggettiVettoriali().remove(2);
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            PrintingManagerEtiVariabile pm = new PrintingManagerEtiVariabile(false, frame, frame.job, frame.config);
            queue(pm, union(2, true));
            // Each label ends with ^XZ, so three of them means one label per variant.
            TestSupport.waitFor("three variants", () -> PrinterCommandsTest.count(LabelPrintTest.text(printer), "^XZ\r\n") == 3);
            String zpl = LabelPrintTest.text(printer);
            // With two copies asked, every variant carries ^PQ2 once.
            assertEquals(3, PrinterCommandsTest.count(zpl, "^PQ2\r\n"), zpl);
            // Each ~DGR: download up to the next ^XA is collected as a set, so three distinct
            // texts means no two variants share a graphic.
            assertEquals(3, graphics(zpl, "~DGR:", "^XA\r\n").size(), "each variant its own size text");
        }
    }

    @Test
    void labelListAdvancesACounterInsideAGroup() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        java.util.ArrayList objects = frame.job.getEtichetta().getOggettiVettoriali();
        java.util.ArrayList grouped = new java.util.ArrayList();
        // The counter leaves the top-level list and returns inside a group appended at the end.
        grouped.add(objects.remove(2));
        objects.add(new GraphicObjectsGroup(grouped, frame.job.getEtichetta().getDimensioneEtichetta()));
        Counter counter = (Counter) grouped.get(0);
        long before = counter.getCounter();
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            PrintingManagerEtiVariabile pm = new PrintingManagerEtiVariabile(false, frame, frame.job, frame.config);
            queue(pm, union(1, false));
            TestSupport.waitFor("three variants", () -> PrinterCommandsTest.count(LabelPrintTest.text(printer), "^XZ\r\n") == 3);
            // One copy of each of three variants moves the counter by three, e.g. from 5 to 8.
            assertEquals(before + 3, counter.getCounter(), "the live counter advances once a variant");
        }
    }

    @Test
    void tapeListPrintsTheTapesOfEachVariant() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BEV4Tp8", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            PrintingManagerNstVariabile pm = new PrintingManagerNstVariabile(false, frame, frame.job, frame.config);
            queue(pm, tapeList(1));
            // Waits both for the queue to empty and for three tape marks, so the text read below
            // is complete.
            TestSupport.waitFor("the tapes", () -> pm.getStampanteUtilizzata().getGestoreStampe().getState() == 0
                    && PrinterCommandsTest.count(LabelPrintTest.text(printer), "{U1;0100|}") == 3);
            String tpcl = LabelPrintTest.text(printer);
            // one tape per variant: 3 + 3 labels between the feeds of the segments
            assertEquals(6, PrinterCommandsTest.count(tpcl, "{XS;I,0003,"), tpcl);
            assertEquals(3, graphics(tpcl, "{SG;", "{U1;").size(), "each variant its own size text");
        }
    }

    @Test
    void tapePrototypePrintsOneOfEachVariantTurned() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        frame.job.getEtichetta().getOggettiVettoriali().remove(2);
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            // as MainFrame.printLabelJob builds it, on a clone of the job, for a registered user
            Lavoro clone = (Lavoro) frame.job.clone();
            VariableLabelPrintTask task = new VariableLabelPrintTask(false, frame, clone, frame.config);
            queue(task, d -> d instanceof UnionVariantsDialog && confirm((PrintUnionDialog) d));
            TestSupport.waitFor("three variants", () -> PrinterCommandsTest.count(LabelPrintTest.text(printer), "^XZ\r\n") == 3);
            String zpl = LabelPrintTest.text(printer);
            assertEquals(3, PrinterCommandsTest.count(zpl, "^PQ1\r\n"), zpl);
            // turned a quarter: the 20 mm side across the head, at most 20 bytes a row
            String size = zpl.substring(zpl.indexOf("~DGR:0.GRF,") + 11).split(",", 3)[1];
            assertTrue(Integer.parseInt(size) <= 20, zpl.substring(0, 60));
        }
    }

    /**
     * Matches the action command, so the lookup does not depend on a translated caption.
     */
    private static javax.swing.JButton button(java.awt.Container root, String command) {
        return TestSupport.findWhere(root, javax.swing.JButton.class, b -> command.equals(b.getActionCommand()));
    }

    /** The distinct graphics of a job: the text from each start mark to the next end mark. */
    private static Set<String> graphics(String job, String start, String end) {
        Set<String> found = new HashSet<String>();
        // Searching again from i + 1 moves past the current mark. A mark with no end mark after it
        // runs to the end of the job.
        for (int i = job.indexOf(start); i >= 0; i = job.indexOf(start, i + 1)) {
            int e = job.indexOf(end, i);
            found.add(job.substring(i, e < 0 ? job.length() : e));
        }
        return found;
    }

    /**
     * Always true, so it can serve as a handler's "dialog taken" result.
     */
    private static boolean confirm(PrintUnionDialog d) {
        d.confirm();
        return true;
    }

    /** Answers the label list dialog: copies of each variant, in sequence or not. */
    static Predicate<JDialog> union(int copies, boolean ordered) {
        return d -> {
            if (!(d instanceof PrintUnionDialog))
                return false;
            PrintUnionDialog u = (PrintUnionDialog) d;
            ((JSpinner) u.copiesSpinner).setValue(copies);
            u.orderCheckBox.setSelected(ordered);
            u.confirm();
            return true;
        };
    }

    /** Answers the tape list dialog: tapes of each variant, no spaces. */
    static Predicate<JDialog> tapeList(int tapes) {
        return d -> {
            if (!(d instanceof PrintSetupDialog))
                return false;
            PrintSetupDialog p = (PrintSetupDialog) d;
            ((javax.swing.JTextField) TestSupport.field(d, "totalTapeField")).setText("" + tapes);
            p.postSpaceField.setText("0");
            p.antSpaceField.setText("0");
            // confirmUnion is the setup dialog's confirm; all three fields are set before it runs.
            p.confirmUnion();
            return true;
        };
    }
}

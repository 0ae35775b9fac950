/*
 * Each test loads label.nst from the test resources into a started frame and installs a printer
 * driver through PrinterCommandsTest.install. The driver writes either to a file or to a local
 * PrinterRecorder socket. The test then queues copies and reads back what the printer received.
 * queue builds the print manager directly and answers its copies dialog with copies(n), while
 * print polls a callable until it returns the finished output. Confirm dialogs listing printers or
 * jobs are answered by yes and listOk, which match the option pane's message text.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import garrelia.PrinterDrivers.PrinterDriver;
import printer.PrinterRecorder;

/**
 * Label copies: refused from the menu unregistered; behind the licence check, the label in each
 * command language with its raster, size and copies, counters advanced per copy; the print queue's
 * pause, cancel and restart.
 */
class LabelPrintTest {

    @Test
    void unregisteredTheMenuRefusesAndQueuesNothing() throws Exception {
        MainFrame frame = start();
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterDriver zebra = PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket",
                    "127.0.0.1," + printer.getPort());
            // The copies answer is queued anyway, so a print dialog would be answered if the menu
            // let the job through.
            TestSupport.handlers.add(copies(2));
            final boolean[] refused = new boolean[1];
            TestSupport.handlers.add(d -> refused[0] = TestSupport.option(Utils.getText("wrongVerStp"), 0).test(d));
            TestSupport.click(TestSupport.menuItem(frame, "menuProdLabelSimpl"));
            TestSupport.waitFor("the refusal", () -> refused[0]);
            // The sleep gives any job that slipped through time to reach the printer before the
            // checks that nothing was queued or sent.
            Thread.sleep(500);
            assertEquals(0, zebra.getGestoreStampe().getState(), "nothing queued");
            assertEquals(0, printer.received().length);
            assertEquals(0, frame.job.getEtichetta().getEtichetteStampate());
        }
    }

    @Test
    void tpclCopiesAdvanceTheCounter() throws Exception {
        MainFrame frame = start();
        File out = new File(TestSupport.home, "tec.prn");
        PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BFV4T_TS", "LPT - Centronics", null, out.getPath());
        // The output counts as finished once the file is non-empty and its length is unchanged
        // after 300 ms, so a file still being written is not read early.
        String tpcl = print(frame, 3, () -> out.length() > 0 && out.length() == lengthAfter(out, 300)
                ? new String(java.nio.file.Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1) : null);
        // 40 x 20 mm, 2 mm gap at 300 dpi; one graphic and one issue per copy, since the counter changes
        assertTrue(tpcl.startsWith("{D0220,0400,0200|}\r\n{C|}\r\n{SG;"), tpcl.substring(0, 40));
        // Three issue commands mean one for each copy.
        assertEquals(3, PrinterCommandsTest.count(tpcl, "{XS;I,0001,"));
        // Splitting on the issue command leaves one piece per copy; the pieces differ because the
        // counter is drawn again on each copy.
        String[] copies = tpcl.split("\\{XS;I,0001,[^}]*\\}\r\n");
        assertNotEquals(copies[0], copies[1], "the counter is printed anew on each copy");
        // Index 2 of the loaded label is the counter. It ends at 10 after three copies, and the
        // label records three printed.
        Counter counter = (Counter) frame.job.getEtichetta().getOggettiVettoriali().get(2);
        assertEquals(10, counter.getCounter());
        assertEquals(3, frame.job.getEtichetta().getEtichetteStampate());
    }

    @Test
    void aPrintFileThatCannotBeCreatedEndsTheJob() throws Exception {
        MainFrame frame = start();
        // The parent folder "missing" does not exist, so the print file cannot be created.
        File out = new File(TestSupport.home, "missing/tec.prn");
        PrinterDriver tec = PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BFV4T_TS", "LPT - Centronics", null, out.getPath());
        final boolean[] refused = new boolean[1];
        TestSupport.handlers.add(d -> refused[0] = TestSupport.option(Utils.getText("printingParallelOpenError"), 0).test(d));
        queue(frame, 1);
        // The job must both report the open error and leave the queue at state 0.
        TestSupport.waitFor("the job's end", () -> refused[0] && tec.getGestoreStampe().getState() == 0);
        assertEquals(0, frame.job.getEtichetta().getEtichetteStampate(), "nothing printed");
    }

    @Test
    void zplAndEplCopies() throws Exception {
        MainFrame frame = start();
        // Removing the counter at index 2 leaves nothing that changes between copies, so the
        // copies can be sent as one format with a quantity.
        frame.job.getEtichetta().getOggettiVettoriali().remove(2);
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            String zpl = print(frame, 4, () -> text(printer).endsWith("^XZ\r\n") ? text(printer) : null);
            // the graphic, within the 40 x 20 mm label at 8 dots/mm, in hex; then the format with 4 copies
            assertTrue(zpl.startsWith("~ED\r\n^XA^IDR:*.GRF^XZ\n\r~DGR:0.GRF,"), zpl.substring(0, 40));
            // The three fields after the header are the total byte count, the bytes per row and
            // the rest of the data.
            String[] size = zpl.substring(zpl.indexOf("~DGR:0.GRF,") + 11).split(",", 3);
            int rowBytes = Integer.parseInt(size[1]);
            // At 8 dots a millimetre, 40 bytes a row is 320 dots, or 40 mm. 160 rows is 20 mm, so
            // the raster fits the label.
            assertTrue(rowBytes <= 40 && Integer.parseInt(size[0]) / rowBytes <= 160, "the graphic within 40 x 20 mm: " + zpl.substring(0, 60));
            // Two hex digits per byte means exactly 2 x total bytes of hex, followed by the start
            // of the format.
            assertTrue(size[2].matches("(?s)[0-9A-F]{" + 2 * Integer.parseInt(size[0]) + "}\r\n\\^XA.*"), "the hex raster");
            assertTrue(zpl.contains("^MNY\r\n^PON\r\n^LH0,0\r\n^FO"), zpl);
            assertTrue(zpl.endsWith("^PQ4\r\n^XZ\r\n"), zpl);
            // The recorder is cleared, so the second driver's output is read on its own.
            printer.clear();
            PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_TPL2844", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            String epl = print(frame, 5, () -> text(printer).endsWith("P5\r\n") ? text(printer) : null);
            assertTrue(epl.startsWith("\r\nN\r\n"), epl.substring(0, 20));
            // 40 mm at 8 dots a millimetre gives a width of 320 dots.
            assertTrue(epl.contains("q320\r\n"), "label width in dots: " + epl.substring(0, 60));
            // the raster: GWx,y,bytes a row,rows, then exactly bytes x rows of binary data
            String[] gw = epl.substring(epl.indexOf("GW") + 2).split(",", 5);
            // For example, 40 bytes a row by 160 rows gives 6400 bytes, and the line break must
            // come right after them.
            int data = Integer.parseInt(gw[2]) * Integer.parseInt(gw[3]);
            assertTrue(Integer.parseInt(gw[2]) <= 40 && gw[4].length() > data && gw[4].startsWith("\r\n", data), epl.substring(0, 60));
        }
    }

    @Test
    void aSampleOfOverAThousandCopiesKeepsThePrintButton() throws Exception {
        MainFrame frame = start();
        DimensioniCampionario sample = new DimensioniCampionario(frame.config);
        sample.getRitorno().setMisura(1, 200, 50);
        sample.getAndata().setMisura(1, 200, 5);
        sample.setLunghezzaStesa(4000);
        frame.job.setCampionario(sample);
        final LabelPrintDialog[] dialog = new LabelPrintDialog[1];
        SwingUtilities.invokeAndWait(() -> (dialog[0] = new LabelPrintDialog(frame, "", true)).buildLayout(frame.job));
        // The sample would call for over a thousand copies, so the count spinner shows 999 and the
        // print button must still be offered.
        assertEquals(999, ((JSpinner) TestSupport.field(dialog[0], "countSpinner")).getValue());
        assertTrue(TestSupport.find(dialog[0].getContentPane(), javax.swing.JButton.class, Utils.getText("printingStartTip")) != null, "the print button");
        // labels 60 mm across the return cuts and 40 mm along the outbound ones
        sample.getRitorno().setMisura(1, 60, 2);
        sample.getAndata().setMisura(1, 40, 3);
        SwingUtilities.invokeAndWait(() -> (dialog[0] = new LabelPrintDialog(frame, "", true)).buildLayout(frame.job));
        // With the new measures, the count is 2 across times 3 along times getNumeroQuadri(0).
        assertEquals(2 * 3 * sample.getNumeroQuadri(0), ((JSpinner) TestSupport.field(dialog[0], "countSpinner")).getValue());
    }

    @Test
    void pauseCancelAndRestartActOnTheQueue() throws Exception {
        MainFrame frame = start();
        frame.job.getEtichetta().getOggettiVettoriali().remove(2);
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterDriver zebra = PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket",
                    "127.0.0.1," + printer.getPort());
            // Pausing first shows the printer list, answered here with OK.
            TestSupport.handlers.add(listOk()); // the printer list: OK
            TestSupport.click(TestSupport.menuItem(frame, "printingProcessPause"));
            // State 2 is the paused state the queue must reach before jobs are added.
            TestSupport.waitFor("paused", () -> zebra.getGestoreStampe().getState() == 2);
            // two jobs queued on the paused printer; the first is cancelled
            for (int copies = 2; copies <= 3; copies++) {
                // Queuing on a paused printer brings a question whose message contains "pausa",
                // answered with OK.
                TestSupport.handlers.add(yes("pausa"));
                queue(frame, copies);
            }
            // Cancel shows the printer list and then the job list. With the selection left as it
            // is, cancelling removes the job of 2 copies, as the final check on the output shows.
            TestSupport.handlers.add(listOk());
            TestSupport.handlers.add(listOk());
            TestSupport.click(TestSupport.menuItem(frame, "printingProcessCancel"));
            TestSupport.waitFor("answered", () -> TestSupport.handlers.isEmpty());
            // The sleep lets any output that got out during the pause arrive before checking that
            // there is none.
            Thread.sleep(300);
            assertEquals(0, printer.received().length, "nothing printed while paused");
            TestSupport.handlers.add(listOk());
            TestSupport.click(TestSupport.menuItem(frame, "printingProcessRestart"));
            TestSupport.waitFor("the second job", () -> text(printer).endsWith("^XZ\r\n"));
            String zpl = text(printer);
            // Only the remaining job of 3 copies may reach the printer after the restart.
            assertTrue(zpl.contains("^PQ3\r\n") && !zpl.contains("^PQ2"), zpl);
        }
    }

    @Test
    void cancelRemovesEverySelectedJob() throws Exception {
        MainFrame frame = start();
        frame.job.getEtichetta().getOggettiVettoriali().remove(2);
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterDriver zebra = PrinterCommandsTest.install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket",
                    "127.0.0.1," + printer.getPort());
            TestSupport.handlers.add(listOk());
            TestSupport.click(TestSupport.menuItem(frame, "printingProcessPause"));
            TestSupport.waitFor("paused", () -> zebra.getGestoreStampe().getState() == 2);
            for (int copies = 2; copies <= 4; copies++) {
                TestSupport.handlers.add(yes("pausa"));
                queue(frame, copies);
            }
            TestSupport.handlers.add(listOk());
            TestSupport.handlers.add(d -> {
                javax.swing.JList jobs = TestSupport.find(d.getContentPane(), javax.swing.JList.class, null);
                // Jobs 0 and 1 hold the 2-copy and 3-copy jobs, so only the 4-copy job should
                // print.
                jobs.setSelectedIndices(new int[] {0, 1}); // the first two jobs
                return listOk().test(d);
            });
            TestSupport.click(TestSupport.menuItem(frame, "printingProcessCancel"));
            TestSupport.waitFor("answered", () -> TestSupport.handlers.isEmpty());
            TestSupport.handlers.add(listOk());
            TestSupport.click(TestSupport.menuItem(frame, "printingProcessRestart"));
            TestSupport.waitFor("the third job", () -> text(printer).endsWith("^XZ\r\n"));
            // The extra wait catches any output that would follow the third job.
            Thread.sleep(500);
            String zpl = text(printer);
            assertTrue(zpl.contains("^PQ4\r\n") && !zpl.contains("^PQ2") && !zpl.contains("^PQ3"), zpl);
        }
    }

    static MainFrame start() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        String job = new File(LabelPrintTest.class.getResource("label.nst").toURI()).getPath();
        // The resource job is loaded on the event thread, as the frame's menu actions would load
        // it.
        SwingUtilities.invokeAndWait(() -> frame.loadJob(job));
        return frame;
    }

    /** The label print manager as MainFrame.printSimpleLabel builds it for a registered user, its dialog answered, queued. */
    static void queue(MainFrame frame, int copies) throws Exception {
        TestSupport.queue(new PrintingManagerEtiSemplice(false, frame, frame.job, frame.config), copies(copies));
    }

    /**
     * Queues the copies and waits until done returns non-null output. An exception thrown by done
     * fails the test as an AssertionError.
     */
    private static String print(MainFrame frame, int copies, java.util.concurrent.Callable<String> done) throws Exception {
        queue(frame, copies);
        final String[] got = new String[1];
        TestSupport.waitFor("the job", () -> {
            try {
                return (got[0] = done.call()) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return got[0];
    }

    /**
     * Sleeps and then reads the length, so a caller can compare it with an earlier length to tell
     * that writing has stopped.
     */
    private static long lengthAfter(File f, long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return f.length();
    }

    /** Answers a confirm dialog (a list of printers or jobs) with OK. */
    static java.util.function.Predicate<javax.swing.JDialog> listOk() {
        // Every message contains the empty string, so this answers any option pane with OK.
        return yes("");
    }

    static java.util.function.Predicate<javax.swing.JDialog> yes(String text) {
        return d -> {
            javax.swing.JOptionPane p = TestSupport.find(d.getContentPane(), javax.swing.JOptionPane.class, null);
            // A dialog with no option pane, or whose message lacks the text, is not claimed.
            if (p == null || !String.valueOf(p.getMessage()).contains(text))
                return false;
            // Setting the value is how a JOptionPane's dialog learns the user's choice and closes.
            p.setValue(javax.swing.JOptionPane.OK_OPTION);
            return true;
        };
    }

    static String text(PrinterRecorder printer) {
        // ISO-8859-1 maps each byte to exactly one character, so binary raster data survives and
        // string offsets match byte counts.
        return new String(printer.received(), StandardCharsets.ISO_8859_1);
    }

    static java.util.function.Predicate<javax.swing.JDialog> copies(int n) {
        return d -> {
            if (!(d instanceof LabelPrintDialog))
                return false;
            ((JSpinner) TestSupport.field(d, "countSpinner")).setValue(n);
            ((LabelPrintDialog) d).confirm();
            return true;
        };
    }
}

/*
 * Prints tapes to a printer recorded on a local socket. The menu path must refuse with the
 * unregistered warning and leave both the printer's queue and the socket empty. The other tests
 * build PrintingManagerNstSemplice directly, answer its tape dialog through tapes(), and inspect
 * the commands the printer received: feed and cut steps, stripe and label counts, and the label
 * width across two lanes.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import garrelia.PrinterDrivers.PrinterDriver;
import printer.PrinterRecorder;

/** Tapes: refused from the menu unregistered; behind the licence check, the tape segments and spacing. */
class TapePrintTest {

    @Test
    void unregisteredTheMenuRefusesAndQueuesNothing() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterDriver tec = PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BEV4Tp8", "Ethernet", "Socket",
                    "127.0.0.1," + printer.getPort());
            TestSupport.handlers.add(tapes(1, 0, 0));
            final boolean[] refused = new boolean[1];
            // The flag records whether the warning handler matched, and the wait below polls it.
            TestSupport.handlers.add(d -> refused[0] = TestSupport.option(Utils.getText("wrongVerStp"), 0).test(d));
            TestSupport.click(TestSupport.menuItem(frame, "menuProdTapeSimpl"));
            TestSupport.waitFor("the refusal", () -> refused[0]);
            // The pause lets any late print job reach the queue or the socket before both are
            // checked empty.
            Thread.sleep(500);
            assertEquals(0, tec.getGestoreStampe().getState(), "nothing queued");
            assertEquals(0, printer.received().length);
        }
    }

    @Test
    void tapeSegmentsAndSpacingReachThePrinter() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BEV4Tp8", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            // the tape manager as MainFrame.printSimpleTape builds it for a registered user, its dialog answered
            PrintingManagerNstSemplice pm = new PrintingManagerNstSemplice(false, frame, frame.job, frame.config);
            TestSupport.queue(pm, tapes(2, 20, 30));
            // Printing counts as done when the printer's manager state is back to 0 and some text
            // has arrived.
            TestSupport.waitFor("the tapes", () -> pm.getStampanteUtilizzata().getGestoreStampe().getState() == 0
                    && LabelPrintTest.text(printer).length() > 0);
            String tpcl = LabelPrintTest.text(printer);
            List<String> steps = new ArrayList<String>();
            Matcher m = Pattern.compile("\\{(XS;I,\\d{4}|U1;\\d{4})").matcher(tpcl);
            while (m.find())
                steps.add(m.group(1));
            // fabric 300 mm, cuts 10 x1, 40 x3, 60 x1 and a 3 mm trim: segments (10, 3), (43, 3), (7, 0),
            // walked from the last; each tape after its reference stripe of 30 + 20 mm, and the closing stripe
            String tape = "U1;0070, XS;I,0003, U1;0430, XS;I,0003, U1;0100";
            // With two tapes, XS;I,0001 comes before each tape and once at the end. Each tape's
            // segments appear as feeds 0070, 0430 and 0100 (7, 43 and 10 times ten), separated by
            // XS;I,0003 for the 3 mm trim.
            assertEquals("[XS;I,0001, " + tape + ", XS;I,0001, " + tape + ", XS;I,0001]", steps.toString());
            // Three stripes are expected: one before each of the two tapes, plus the closing one.
            assertEquals(3, PrinterCommandsTest.count(tpcl, "{D0520,0200,0500|}"), "the reference stripes: 50 mm");
            assertEquals(2, PrinterCommandsTest.count(tpcl, "{D0420,0200,0400|}"), "the label along the tape: 40 mm");
        }
    }

    @Test
    void aLabelUnlikeTheMostRepeatedReturnCutIsRefusedWithoutTheTapeDialog() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BEV4Tp8", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            // A 50 mm wide label no longer matches the most repeated return cut, so choose ends in
            // the error instead of the tape dialog.
            frame.job.getEtichetta().getDimensioneEtichetta().setWidth(50);
            PrintingManagerNstSemplice pm = new PrintingManagerNstSemplice(false, frame, frame.job, frame.config);
            Predicate<JDialog> answer = tapes(1, 0, 0);
            TestSupport.handlers.add(answer);
            final boolean[] cancelled = new boolean[1];
            // init and choose run on the event thread, and the test reads true from both as the
            // refusal.
            SwingUtilities.invokeAndWait(() -> cancelled[0] = pm.init() && pm.choose(false));
            // The tape dialog never appears, so this handler is removed here rather than left to
            // answer a dialog in a later test.
            TestSupport.handlers.remove(answer);
            assertTrue(cancelled[0], "the error shown, nothing to queue");
        }
    }

    @Test
    void everyTapeOnTwoLanesHasTheSameWidth() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        // Two lanes 2 mm apart produce the width worked out below.
        frame.job.getEtichetta().setVie(2);
        frame.job.getEtichetta().setDistVie(2);
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            PrinterCommandsTest.install(frame, "PrinterDriver_Tec_BEV4Tp8", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            PrintingManagerNstSemplice pm = new PrintingManagerNstSemplice(false, frame, frame.job, frame.config);
            TestSupport.queue(pm, tapes(2, 20, 30));
            TestSupport.waitFor("the tapes", () -> pm.getStampanteUtilizzata().getGestoreStampe().getState() == 0
                    && LabelPrintTest.text(printer).length() > 0);
            // two lanes of 20 mm, 2 mm apart: (200 + 20) * 2 - 20 = 420, on each tape
            assertEquals(2, PrinterCommandsTest.count(LabelPrintTest.text(printer), "{D0420,0420,0400|}"));
        }
    }

    /** Answers the tape print dialog: tapes, space after and before. */
    static Predicate<JDialog> tapes(int count, int after, int before) {
        return d -> {
            if (!(d instanceof PrintSetupDialog))
                return false;
            PrintSetupDialog p = (PrintSetupDialog) d;
            ((javax.swing.JTextField) TestSupport.field(d, "totalTapeField")).setText("" + count);
            p.postSpaceField.setText("" + after);
            p.antSpaceField.setText("" + before);
            p.confirm();
            return true;
        };
    }
}

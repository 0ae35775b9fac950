/*
 * Sends commands from the Production and Options menus to printers registered straight into the
 * configuration, which skips the install dialogs, and checks the bytes produced. Network printers
 * are PrinterRecorder instances whose received() bytes are compared with the command. The LPT
 * printer writes to a file that is read back. Serial and USB are followed only as far as the
 * serial error message or the RawPrint message. Bytes are decoded as ISO-8859-1 so that each byte
 * maps to exactly one character.
 */
package garrelia;

import static garrelia.TestSupport.field;
import static garrelia.TestSupport.menuItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import garrelia.PrinterDrivers.PrinterDriver;
import printer.PrinterRecorder;

/** Send command, printing power and printer fine tuning from the menus, unregistered, to a printer on this machine. */
class PrinterCommandsTest {

    @Test
    void sendCommandReachesTheSocketPrinter() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // The recorder is created with 0, and the port it reports is what goes into the socket
        // parameters.
        try (PrinterRecorder printer = new PrinterRecorder(0, false)) {
            install(frame, "PrinterDriver_Zebra_ZT410_200", "Ethernet", "Socket", "127.0.0.1," + printer.getPort());
            TestSupport.handlers.add(d -> {
                if (!(d instanceof PrinterSendCommandDialog))
                    return false;
                ((JTextField) field(d, "commandField")).setText("~WC");
                ((PrinterSendCommandDialog) d).confirm();
                return true;
            });
            TestSupport.click(menuItem(frame, "menuProdPrintCMD"));
            // The wait holds until all three bytes of "~WC" have arrived.
            TestSupport.waitFor("the command", () -> printer.received().length == 3);
            assertEquals("~WC", new String(printer.received(), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    void printingPowerReachesTheLprPrinter() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // The LPR parameters name host, queue and host but no port, so the recorder is set up at
        // 515, the standard LPR port.
        try (PrinterRecorder printer = new PrinterRecorder(515, true)) {
            install(frame, "PrinterDriver_Tec_B372", "Ethernet", "LPR", "127.0.0.1,lp,127.0.0.1");
            TestSupport.handlers.add(d -> {
                if (!(d instanceof PrintingPowerDialog))
                    return false;
                ((JSlider) field(d, "powerSlider")).setValue(-3);
                ((PrintingPowerDialog) d).confirm();
                return true;
            });
            TestSupport.click(menuItem(frame, "menuProdPrintngPower"));
            TestSupport.waitFor("the power command", () -> printer.received().length > 0);
            // The slider value -3 appears in the command as "-03".
            assertEquals("{AY;-03,0|}\r\n", new String(printer.received(), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    void fineTuningPrintsTheCalibrationTapeAndStoresTheCalibers() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        File out = new File(TestSupport.home, "tec.prn");
        // A LPT driver whose parameter is a file path, so the calibration job is written to
        // tec.prn; its printing caliber of 1.2 must be replaced by tuning.
        PrinterDriver tec = install(frame, "PrinterDriver_Tec_BFV4T_TS", "LPT - Centronics", null, out.getPath());
        tec.setPrintingCaliber(1.2f);
        TestSupport.handlers.add(d -> d instanceof PrinterSelectDialog && click(((PrinterSelectDialog) d).okButton));
        TestSupport.handlers.add(TestSupport.option(Utils.getText("printerTuningStep1"), 0));
        // The measured lengths 505 and 1003 are typed into the input dialogs of steps 3 and 4,
        // found by their message text.
        TestSupport.handlers.add(input(Utils.getText("printerTuningStep3"), "505"));
        TestSupport.handlers.add(input(Utils.getText("printerTuningStep4"), "1003"));
        TestSupport.handlers.add(TestSupport.option(Utils.getText("printerTuningStep6"), 0));
        TestSupport.click(menuItem(frame, "menuOptionCaliberStp"));
        // The feeding caliber starts at 1, so a change shows tuning has stored its result.
        TestSupport.waitFor("the calibers", () -> tec.getFeedingCaliber() != 1f);
        assertEquals(1.01f, tec.getPrintingCaliber(), 1e-6);
        assertEquals(0.996f, tec.getFeedingCaliber(), 1e-6);
        // the calibration tape, printed with calibers 1: two 500 mm strips, each followed by a 500 mm feed
        String tpcl = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(tpcl.startsWith("{D"), tpcl.substring(0, Math.min(80, tpcl.length())));
        // The tape's two strips each carry one such command, so it must occur exactly twice.
        assertEquals(2, count(tpcl, "{XS;I,0001"), tpcl);
    }

    @Test
    void serialAndUsbGoAsFarAsThisMachineAllows() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // serial: purejavacomm lists the ports; this machine has no COM1, so the port is refused
        install(frame, "PrinterDriver_Zebra_ZT410_200", "EIA - Rs232", "none", "COM1,9600,8,1,0");
        // The option handler's result is stored, so refused turns true only when the serial error
        // dialog was the one answered.
        final boolean[] refused = new boolean[1];
        TestSupport.handlers.add(d -> d instanceof PrinterSendCommandDialog && command(d, "~WC"));
        TestSupport.handlers.add(d -> refused[0] = TestSupport.option(Utils.getText("printingNoSerialError"), 0).test(d));
        TestSupport.click(menuItem(frame, "menuProdPrintCMD"));
        TestSupport.waitFor("no serial port", () -> refused[0]);
        // USB: the job goes to a spool file handed to the Windows program RawPrint with the print service's name
        File spool = new File(System.getProperty("java.io.tmpdir") + "USB_001");
        // The old spool file is deleted so the bytes read below can only come from this job.
        spool.delete();
        install(frame, "PrinterDriver_Zebra_ZT410_200", "USB", null, "PDF");
        final String[] rawPrint = new String[1];
        TestSupport.handlers.add(d -> d instanceof PrinterSendCommandDialog && command(d, "~HS"));
        // The assignment runs only when the RawPrint message matched; comparing it with null is
        // always true, so the handler still reports a match.
        TestSupport.handlers.add(d -> TestSupport.option("RawPrint", 0).test(d) && (rawPrint[0] = "called") != null);
        TestSupport.click(menuItem(frame, "menuProdPrintCMD"));
        TestSupport.waitFor("RawPrint", () -> rawPrint[0] != null);
        assertEquals("~HS", new String(Files.readAllBytes(spool.toPath()), StandardCharsets.ISO_8859_1));
        // the TEC BEV4T 300 dpi lists USB too
        install(frame, "PrinterDriver_Tec_BEV4Tp12", "USB", null, "PDF");
        // Cleared so that the second wait sees only the TEC's call.
        rawPrint[0] = null;
        TestSupport.handlers.add(d -> d instanceof PrinterSendCommandDialog && command(d, "{WS|}"));
        TestSupport.handlers.add(d -> TestSupport.option("RawPrint", 0).test(d) && (rawPrint[0] = "called") != null);
        TestSupport.click(menuItem(frame, "menuProdPrintCMD"));
        TestSupport.waitFor("RawPrint for the TEC", () -> rawPrint[0] != null);
    }

    /**
     * Fills in and confirms the command dialog; it returns true so that it can end a handler's &&
     * chain.
     */
    private static boolean command(JDialog d, String text) {
        ((JTextField) field(d, "commandField")).setText(text);
        ((PrinterSendCommandDialog) d).confirm();
        return true;
    }

    /**
     * Returns true so a button press can serve as a handler's result.
     */
    static boolean click(javax.swing.AbstractButton b) {
        b.doClick();
        return true;
    }

    /**
     * Searching again from i + 1 counts overlapping matches as well: "aa" occurs twice in "aaa".
     */
    static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1))
            n++;
        return n;
    }

    /** A printer installed as Printers > Install printer leaves it, and made the default. */
    static PrinterDriver install(MainFrame frame, String model, String type, String protocol, String params)
            throws Exception {
        // The driver class is found by name in garrelia.PrinterDrivers and built with its
        // no-argument constructor, so model must be the simple class name; that name also becomes
        // the printer name.
        PrinterDriver d = (PrinterDriver) Class.forName("garrelia.PrinterDrivers." + model).getDeclaredConstructor().newInstance();
        d.setPrinterName(model);
        d.setInterfaceType(type);
        // A null protocol leaves the driver's own default in place, as for LPT and USB.
        if (protocol != null)
            d.setProtocol(protocol);
        d.setInterfaceParameters(params);
        frame.config.getStampantiInstallate().add(d);
        // The last index is the driver just added, so the menus act on it.
        frame.config.setDefaultPrinter(frame.config.getStampantiInstallate().size() - 1);
        return d;
    }

    /** Answers the input dialog whose message holds the text with the value. */
    static Predicate<JDialog> input(String text, String value) {
        // Returns false when the dialog has no option pane or its message lacks the text, leaving
        // the dialog to the other handlers; otherwise it types the value into the first text field
        // and presses the first button found in the pane.
        return d -> {
            JOptionPane p = TestSupport.find(d.getContentPane(), JOptionPane.class, null);
            if (p == null || !String.valueOf(p.getMessage()).contains(text))
                return false;
            TestSupport.find(p, JTextField.class, null).setText(value);
            TestSupport.find(p, javax.swing.JButton.class, null).doClick();
            return true;
        };
    }
}

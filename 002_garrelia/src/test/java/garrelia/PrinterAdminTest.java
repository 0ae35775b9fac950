/*
 * Walks one printer configuration through the Printers menu: two models are installed through the
 * install and config dialogs, one is reconfigured for LPR over Ethernet and the other for USB,
 * then one is made the default and removed. Each step queues handlers that fill dialog components
 * found by field name, then waits for the configuration change that step should cause. The last
 * part saves the configuration and builds a second MainFrame, which must read back the one
 * remaining printer with its settings.
 */
package garrelia;

import static garrelia.TestSupport.field;
import static garrelia.TestSupport.menuItem;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import garrelia.PrinterDrivers.PrinterDriver;

/** Printers menu: install, configure, select, remove; the configuration read again at the next start. */
class PrinterAdminTest {

    @Test
    void installConfigureSelectRemoveAndRestart() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // A one-slot array lets the lambda hand out the drivers map it reads from the dialog,
        // since a lambda can only capture effectively final locals.
        final Map<?, ?>[] listed = new Map<?, ?>[1];
        // install a TEC and a Zebra model; the dialog lists every driver of the application jar
        install(frame, "Toshiba TEC", "B-FV4T-TS (300dpi)", d -> listed[0] = (Map<?, ?>) field(d, "driversByManufacturer"));
        // The map groups model lists by manufacturer; the counts are those of the drivers found in
        // the application jar.
        assertEquals(17, ((Vector<?>) listed[0].get("Toshiba TEC")).size(), "TEC models");
        assertEquals(11, ((Vector<?>) listed[0].get("Zebra")).size(), "Zebra models");
        install(frame, "Zebra", "ZT410 200 dpi", null);
        assertEquals(2, frame.config.getStampantiInstallate().size());

        // configure the second, tuned as Printer fine tuning and Printing power leave it: the Ethernet tab, LPR to this machine
        PrinterDriver tuned = (PrinterDriver) frame.config.getStampantiInstallate().get(1);
        // Calibers and power are set on the driver before the config dialog runs and checked after
        // it, showing that reconfiguring leaves them as they were.
        tuned.setPrintingCaliber(1.01f);
        tuned.setFeedingCaliber(0.996f);
        tuned.setPrintingPower(3);
        // The config menu first opens a printer selection dialog, so its handler is queued before
        // the one for the config dialog.
        TestSupport.handlers.add(select(1));
        TestSupport.handlers.add(d -> {
            if (!(d instanceof PrinterConfigDialog))
                return false;
            ((JTextField) field(d, "printerNameField")).setText("zebra here");
            ((JRadioButton) field(d, "ethernetRadio")).setSelected(true);
            ((JComboBox<?>) field(d, "protocolCombo")).setSelectedItem("LPR");
            ((JTextField) field(d, "destAddrField")).setText("127.0.0.1");
            ((JTextField) field(d, "queueField")).setText("lp");
            ((PrinterConfigDialog) d).applyChanges();
            return true;
        });
        TestSupport.click(menuItem(frame, "menuOptionCfgStp"));
        // The new name is awaited before any field of the driver is read.
        TestSupport.waitFor("configured", () -> "zebra here".equals(
                ((PrinterDriver) frame.config.getStampantiInstallate().get(1)).getPrinterName()));
        PrinterDriver zebra = (PrinterDriver) frame.config.getStampantiInstallate().get(1);
        assertEquals("zebra here", zebra.getPrinterName());
        assertEquals("Ethernet", zebra.getInterfaceType());
        assertEquals("LPR", zebra.getProtocol());
        // The LPR parameters are the destination address, the queue and a further host value, here
        // also 127.0.0.1.
        assertEquals("127.0.0.1,lp,127.0.0.1", zebra.getInterfaceParameters());
        assertEquals("1.01 0.996 3", zebra.getPrintingCaliber() + " " + zebra.getFeedingCaliber() + " " + zebra.getPrintingPower());

        // the first on the USB tab: the print services of this machine are listed (CUPS's PDF printer);
        // the start, NstLabelEditorAdvanced, marks a Linux machine so, which the harness's ApplicationInfo does not
        frame.appInfo.isLinux = true;
        TestSupport.handlers.add(select(0));
        TestSupport.handlers.add(d -> {
            if (!(d instanceof PrinterConfigDialog))
                return false;
            ((JRadioButton) field(d, "usbRadio")).setSelected(true);
            ((JComboBox<?>) field(d, "usbPrinterCombo")).setSelectedItem("PDF");
            ((PrinterConfigDialog) d).applyChanges();
            return true;
        });
        TestSupport.click(menuItem(frame, "menuOptionCfgStp"));
        TestSupport.waitFor("configured", () -> "USB".equals(
                ((PrinterDriver) frame.config.getStampantiInstallate().get(0)).getInterfaceType()));
        // For USB the print service name is the only interface parameter.
        assertEquals("PDF", ((PrinterDriver) frame.config.getStampantiInstallate().get(0)).getInterfaceParameters());

        // select the first as default, then remove it: the other stays
        TestSupport.handlers.add(select(0));
        TestSupport.click(menuItem(frame, "menuOptionSelectStp"));
        TestSupport.waitFor("default printer", () -> frame.config.getDefaultPrinter() == 0);
        TestSupport.handlers.add(select(0));
        // The removal confirmation is answered with its first option; the Zebra at index 1 then
        // moves to index 0.
        TestSupport.handlers.add(TestSupport.option(Utils.getText("chooseOKToDisinst"), 0));
        TestSupport.click(menuItem(frame, "menuOptionDisinstallStp"));
        TestSupport.waitFor("removal", () -> frame.config.getStampantiInstallate().size() == 1);

        // what exitApplication saves, the next start reads
        new ConfigManager(frame).saveConfig(frame.config);
        final MainFrame[] next = new MainFrame[1];
        // The frame is built on the event thread; invokeAndWait returns only once construction is
        // done, and the array slot carries the frame out.
        SwingUtilities.invokeAndWait(() -> next[0] = new MainFrame(new ApplicationInfo()));
        List<?> printers = next[0].config.getStampantiInstallate();
        assertEquals(1, printers.size());
        PrinterDriver kept = (PrinterDriver) printers.get(0);
        // The survivor is the Zebra configured over LPR earlier, so both its name and its
        // parameters must have been saved.
        assertEquals("zebra here", kept.getPrinterName());
        assertEquals("LPR", kept.getProtocol());
        assertEquals("127.0.0.1,lp,127.0.0.1", kept.getInterfaceParameters());
    }

    /** Installs a model through Printers > Install printer; the configuration dialog gets the file tab's first port or a socket. */
    private static void install(MainFrame frame, String maker, String model, java.util.function.Consumer<JDialog> look)
            throws Exception {
        // The new driver is expected at index before, the end of the list as it stood.
        int before = frame.config.getStampantiInstallate().size();
        TestSupport.handlers.add(d -> {
            if (!(d instanceof DialogPrinterInst))
                return false;
            // look lets a caller inspect the dialog before any selection is made.
            if (look != null)
                look.accept(d);
            ((JList<?>) field(d, "manufacturersList")).setSelectedValue(maker, false);
            JList<?> models = (JList<?>) field(d, "modelsList");
            // The model is matched on its toString; if none matches, the selection is left
            // unchanged.
            for (int i = 0; i < models.getModel().getSize(); i++)
                if (models.getModel().getElementAt(i).toString().equals(model))
                    models.setSelectedIndex(i);
            ((JButton) field(d, "okButton")).doClick();
            return true;
        });
        TestSupport.handlers.add(d -> {
            if (!(d instanceof PrinterConfigDialog))
                return false;
            ((JRadioButton) field(d, "ethernetRadio")).setSelected(true);
            ((JComboBox<?>) field(d, "protocolCombo")).setSelectedItem("Socket");
            ((JTextField) field(d, "destAddrField")).setText("127.0.0.1");
            ((JTextField) field(d, "socketPortField")).setText("9100");
            ((JButton) field(d, "okButton")).doClick();
            return true;
        });
        TestSupport.click(menuItem(frame, "menuOptionInstallStp"));
        TestSupport.waitFor("installed " + model, () -> frame.config.getStampantiInstallate().size() == before + 1);
        PrinterDriver d = (PrinterDriver) frame.config.getStampantiInstallate().get(before);
        assertEquals(model, d.getModel());
        assertEquals("127.0.0.1,9100", d.getInterfaceParameters());
    }

    /**
     * Builds a handler for the printer selection dialog that picks one row by index and confirms.
     */
    private static java.util.function.Predicate<JDialog> select(int index) {
        return d -> {
            if (!(d instanceof PrinterSelectDialog))
                return false;
            JList<?> list = (JList<?>) field(d, "printerList");
            // Clearing first leaves the given index as the only selected row.
            list.clearSelection();
            list.setSelectedIndex(index);
            ((JButton) field(d, "okButton")).doClick();
            return true;
        };
    }
}

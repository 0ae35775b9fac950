/*
 * Passes each action event to uninstallPrinter on the stored MainFrame; the event's contents are
 * not read.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UninstallPrinterActionListener
    implements ActionListener {
    UninstallPrinterActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.uninstallPrinter();
    }

    private MainFrame f;
}

/*
 * Passes every action event to restartPrinterSpooler on the MainFrame given at construction; the
 * event itself is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestartPrinterSpoolerActionListener
    implements ActionListener {
    RestartPrinterSpoolerActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.restartPrinterSpooler();
    }

    private MainFrame f;
}

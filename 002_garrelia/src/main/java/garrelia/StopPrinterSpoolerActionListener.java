/*
 * Hands each action event to stopPrinterSpooler on the MainFrame supplied at construction; the
 * event itself is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopPrinterSpoolerActionListener
    implements ActionListener {
    StopPrinterSpoolerActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.stopPrinterSpooler();
    }

    private MainFrame f;
}

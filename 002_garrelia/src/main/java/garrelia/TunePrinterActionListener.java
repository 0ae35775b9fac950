/*
 * Routes every action event to tunePrinter on the MainFrame given at construction; the event
 * itself is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TunePrinterActionListener
    implements ActionListener {
    TunePrinterActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.tunePrinter();
    }

    private MainFrame f;
}

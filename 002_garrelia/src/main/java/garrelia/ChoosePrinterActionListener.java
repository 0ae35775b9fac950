/*
 * Routes any action event to choosePrinter on the stored MainFrame, without looking at the event's
 * contents.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChoosePrinterActionListener
    implements ActionListener {
    ChoosePrinterActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.choosePrinter();
    }

    private MainFrame f;
}

/*
 * Hands each action event to clearPrintQueue on the MainFrame captured at construction; the
 * event's details are not used.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearPrintQueueActionListener
    implements ActionListener {
    ClearPrintQueueActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.clearPrintQueue();
    }

    private MainFrame f;
}

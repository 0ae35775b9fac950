/*
 * Hands every action event to sendRawPrintJob on the MainFrame supplied at construction; the
 * event's contents are unused.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendRawPrintJobActionListener
    implements ActionListener {
    SendRawPrintJobActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.sendRawPrintJob();
    }

    private MainFrame f;
}

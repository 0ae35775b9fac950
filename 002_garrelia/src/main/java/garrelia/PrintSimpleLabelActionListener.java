/*
 * Hands every action event to printSimpleLabel on the MainFrame supplied at construction; the
 * event is not used.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintSimpleLabelActionListener
    implements ActionListener {
    PrintSimpleLabelActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.printSimpleLabel();
    }

    private MainFrame f;
}

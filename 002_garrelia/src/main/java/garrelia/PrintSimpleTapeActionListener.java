/*
 * Forwards each action event to printSimpleTape on the stored MainFrame, ignoring the event's
 * contents.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintSimpleTapeActionListener
    implements ActionListener {
    PrintSimpleTapeActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.printSimpleTape();
    }

    private MainFrame f;
}

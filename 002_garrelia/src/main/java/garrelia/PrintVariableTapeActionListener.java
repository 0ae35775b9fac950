/*
 * Calls printVariableTape on the stored MainFrame whenever an action fires; nothing from the event
 * is passed.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintVariableTapeActionListener
    implements ActionListener {
    PrintVariableTapeActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.printVariableTape();
    }

    private MainFrame f;
}

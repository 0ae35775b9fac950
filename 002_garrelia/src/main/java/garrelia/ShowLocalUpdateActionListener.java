/*
 * Forwards each action event to showLocalUpdate on the stored MainFrame, ignoring the event
 * itself.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowLocalUpdateActionListener
    implements ActionListener {
    ShowLocalUpdateActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.showLocalUpdate();
    }

    private MainFrame f;
}

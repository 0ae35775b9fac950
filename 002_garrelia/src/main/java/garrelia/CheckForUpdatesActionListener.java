/*
 * Forwards every action event to checkForUpdates on the MainFrame given at construction; the event
 * itself is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckForUpdatesActionListener
    implements ActionListener {
    CheckForUpdatesActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.checkForUpdates();
    }

    private MainFrame f;
}

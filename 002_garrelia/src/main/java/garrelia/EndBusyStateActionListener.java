/*
 * Forwards each action event to endBusyState on the stored MainFrame; the event's contents are not
 * read.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EndBusyStateActionListener
    implements ActionListener {
    EndBusyStateActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.endBusyState();
    }

    private MainFrame f;
}

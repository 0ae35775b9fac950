/*
 * Calls newJob on the MainFrame given at construction whenever an action fires.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewJobActionListener
    implements ActionListener {
    NewJobActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.newJob();
    }

    private MainFrame f;
}

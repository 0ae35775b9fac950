/*
 * Forwards every action event to openJob on the stored MainFrame; the event is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenJobActionListener
    implements ActionListener {
    OpenJobActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.openJob();
    }

    private MainFrame f;
}

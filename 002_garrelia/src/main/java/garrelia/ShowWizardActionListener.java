/*
 * Forwards every action event to showWizard on the stored MainFrame; the event's details are
 * unused.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowWizardActionListener
    implements ActionListener {
    ShowWizardActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.showWizard();
    }

    private MainFrame f;
}

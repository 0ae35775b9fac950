/*
 * Forwards each action event it receives to the owning FontDialog's cancel(), ignoring the event's
 * details, so a button can cancel the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates the action to the dialog's cancel().
 */
final class CancelActionDelegate
        implements ActionListener {

    private FontDialog owner;

    CancelActionDelegate(FontDialog d) {
        this.owner = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.cancel();
    }
}

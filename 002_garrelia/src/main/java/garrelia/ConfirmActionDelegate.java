/*
 * Forwards each action event it receives to the owning FontDialog's confirm(), ignoring the
 * event's details, so a button can confirm the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates the action to the dialog's confirm().
 */
final class ConfirmActionDelegate
        implements ActionListener {

    private FontDialog owner;

    ConfirmActionDelegate(FontDialog d) {
        this.owner = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.confirm();
    }
}

/*
 * Calls hideDialog on the dialog given at construction whenever an action is fired, discarding the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inoltra l'azione a {@link FontChooserDialog#hideDialog()}.
 */
final class HideDialogListener implements ActionListener {
    private FontChooserDialog target;
    HideDialogListener(FontChooserDialog target) {
        this.target = target;
    }
    
    public final void actionPerformed(ActionEvent ae) {
        target.hideDialog();
    }
}

/*
 * Adapts an action event to the dialog passed at construction by calling its dismissDialog method;
 * the event itself is never inspected.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inoltra l'azione a {@link FontChooserDialog#dismissDialog()}.
 */
final class DismissDialogListener implements ActionListener {
    private FontChooserDialog target;
    DismissDialogListener(FontChooserDialog target) {
        this.target = target;
    }
    
    public final void actionPerformed(ActionEvent ae) {
        target.dismissDialog();
    }
}

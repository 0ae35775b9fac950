/*
 * Calls openHelp on the dialog passed to the constructor each time an action event arrives; the
 * event object is not inspected.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inoltra l'azione a {@link FontChooserDialog#openHelp()}.
 */
final class OpenHelpListener implements ActionListener {
    private FontChooserDialog target;
    OpenHelpListener(FontChooserDialog target) {
        this.target = target;
    }
    
    public final void actionPerformed(ActionEvent ae) {
        target.openHelp();
    }
}

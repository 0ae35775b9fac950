/*
 * Forwards a click on the registration form's activate button to AboutDialog.activate, which
 * validates the fields and stores the key.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateListener implements ActionListener {
    private AboutDialog ad;

    ActivateListener(AboutDialog aboutDialog) {
        this.ad = aboutDialog;
    }

    public final void actionPerformed(ActionEvent e) {
            this.ad.activate();
    }

}

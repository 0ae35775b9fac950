/*
 * Forwards a click on the form's open-file button to AboutDialog.loadKeyFile, which fills the key
 * field from a chosen file.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenKeyFileListener implements ActionListener {
    private AboutDialog ad;

    OpenKeyFileListener(AboutDialog aboutDialog) {
        this.ad = aboutDialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.ad.loadKeyFile();
    }
}

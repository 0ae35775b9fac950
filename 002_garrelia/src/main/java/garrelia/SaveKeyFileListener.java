/*
 * Forwards a click on the form's data button to AboutDialog.saveKeyFile, which writes the entered
 * customer and activation code to a file.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveKeyFileListener implements ActionListener {
    private AboutDialog ad;

    SaveKeyFileListener(AboutDialog aboutDialog) {
        this.ad = aboutDialog;
    }

    public final void actionPerformed(ActionEvent e) {
       this.ad.saveKeyFile();
    }
}

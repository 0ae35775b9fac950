/*
 * Opens the fine-settings dialog, centred on the print setup dialog, when the gear button is
 * pressed.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FineSettingsListener implements ActionListener {

    private PrintSetupDialog dialog;

    FineSettingsListener(PrintSetupDialog pd){
        dialog = pd;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.openFineSettings();
    }
}

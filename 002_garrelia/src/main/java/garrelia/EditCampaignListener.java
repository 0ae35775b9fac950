/*
 * Forwards a button click to the startup dialog it was built with, as the edit-campaign choice.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditCampaignListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    EditCampaignListener(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Sets result 3 and then hides the dialog.
        dialogBox.chooseEdit();
    }
}

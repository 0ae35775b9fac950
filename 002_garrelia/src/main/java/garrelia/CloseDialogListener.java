/*
 * Forwards a button click to the startup dialog it was built with, as the choice to close the
 * wizard.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    CloseDialogListener(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Sets result 0, hides the dialog and stores the show-wizard checkbox in the config.
        dialogBox.chooseClose();
    }
}

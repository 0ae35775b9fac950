/*
 * Forwards a button click to the startup dialog it was built with, as the new-label choice.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewLabelListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    NewLabelListener(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Sets result 2 and then hides the dialog.
        dialogBox.chooseNewLabel();
    }
}

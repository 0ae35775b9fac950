/*
 * Forwards a button click to the startup dialog it was built with, as the choice to use the
 * wizard.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WizardListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    WizardListener(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Sets result 6 and then hides the dialog.
        dialogBox.chooseWizard();
    }
}

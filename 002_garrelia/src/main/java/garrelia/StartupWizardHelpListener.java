/*
 * Passes each action event from the startup wizard's help button to the dialog's chooseHelp,
 * ignoring the event itself.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupWizardHelpListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    StartupWizardHelpListener(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        dialogBox.chooseHelp();
    }
}

/*
 * Forwards a button click to the startup dialog it was built with, as the campaign-scripting
 * choice.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptingListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    ScriptingListener(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Sets result 5 and then hides the dialog.
        dialogBox.chooseScripting();
    }
}

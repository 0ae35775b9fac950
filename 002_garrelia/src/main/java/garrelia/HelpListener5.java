package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener5 implements ActionListener {
    private StartupWizardDialog dialogBox;

    HelpListener5(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        dialogBox.chooseHelp();
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenFileListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    OpenFileListener(final StartupWizardDialog dialog) {
        dialogBox = dialog;
    }

    public final void actionPerformed(final ActionEvent event) {
        dialogBox.chooseOpenFile();
    }
}

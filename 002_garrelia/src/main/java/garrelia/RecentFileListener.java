/*
 * Forwards a click on one recent-file button to the startup dialog, which opens that entry.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentFileListener implements ActionListener {
    private StartupWizardDialog dialogBox;

    /**
     * Position of this button in the recent-files array returned by the config.
     */
    private int file;

    RecentFileListener(final StartupWizardDialog dialog, final int file) {
        dialogBox = dialog;
        this.file = file;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Copies the path at that position into selectedFile and sets result 1.
        dialogBox.selectRecent(file);
    }
}

/*
 * Hides the print setup dialog on cancel without changing aborted, so the caller treats the setup
 * as abandoned.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintSetupCancelListener implements ActionListener {

    private PrintSetupDialog dialog;

    PrintSetupCancelListener(PrintSetupDialog tsd) {
        dialog = tsd;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.closeDialog();
    }
}

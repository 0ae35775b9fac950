/*
 * Forwards the start button's action to the dialog's single-tape confirmation, which parses the
 * fields and then hides the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {

    private PrintSetupDialog dialog;

    ConfirmListener(PrintSetupDialog tsd) {
        dialog = tsd;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.confirm();
    }
}

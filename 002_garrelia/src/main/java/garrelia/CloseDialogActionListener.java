package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ignores the event; closing is left entirely to WebUpdateDialog.closeDialog.
 */
final class CloseDialogActionListener
    implements ActionListener {
    CloseDialogActionListener(WebUpdateDialog u) {
        d = u;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        d.closeDialog();
    }

    private WebUpdateDialog d;
}

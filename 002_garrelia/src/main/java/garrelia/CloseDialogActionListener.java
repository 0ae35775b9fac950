package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ignores the event; closing is left entirely to UpdateDialog2.closeDialog.
 */
final class CloseDialogActionListener
    implements ActionListener {
    CloseDialogActionListener(UpdateDialog2 u) {
        d = u;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        d.closeDialog();
    }

    private UpdateDialog2 d;
}

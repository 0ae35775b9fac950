/*
 * Swaps the direction icon on the print setup dialog whenever the application-direction combo
 * fires an action.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplDirListener implements ActionListener {

    private PrintSetupDialog dialog;

    ApplDirListener(PrintSetupDialog tsd) {

        dialog = tsd;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.updateDirectionIcon();
    }
}

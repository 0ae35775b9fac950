/*
 * Opens the owner's help for the dialog's current print mode when the help button is pressed.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintSetupHelpListener implements ActionListener {

    private PrintSetupDialog dialog;

    PrintSetupHelpListener(PrintSetupDialog tsd){
        dialog = tsd;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.showHelp();
    }
}

/*
 * Sends the start button's action in the union layout to confirmUnion, which parses the fields,
 * updates the label and hides the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintSetupUnionConfirmListener implements ActionListener {

    private PrintSetupDialog dialog;

    PrintSetupUnionConfirmListener(PrintSetupDialog usd) {
        dialog = usd;
    }

    // Conferma della stampa di unione
    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.confirmUnion();
    }
}

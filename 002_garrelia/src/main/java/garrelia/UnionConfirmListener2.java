package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start button handler for the union dialog; delegates to confirmUnion().
 */
final class UnionConfirmListener2 implements ActionListener {

    private PrintSetupDialog dialog;

    UnionConfirmListener2(PrintSetupDialog usd) {
        dialog = usd;
    }

    // Conferma della stampa di unione
    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.confirmUnion();
    }
}

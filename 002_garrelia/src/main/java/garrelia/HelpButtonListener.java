/*
 * Forwards the help button's action to the dialog's showHelp, which opens the main frame's help at
 * the barcode section anchor.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpButtonListener implements ActionListener {

    private BarcodeSelectionDialog barcodeSelectionDialog;

    HelpButtonListener(BarcodeSelectionDialog barcodeSelectionDialog1) {
        barcodeSelectionDialog = barcodeSelectionDialog1;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        barcodeSelectionDialog.showHelp();
    }
}

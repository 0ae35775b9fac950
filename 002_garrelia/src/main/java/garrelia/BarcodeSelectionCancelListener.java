/*
 * Action listener for the barcode selection dialog's cancel button. It keeps the dialog passed to
 * its constructor and calls its cancel method for every action event.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BarcodeSelectionCancelListener implements ActionListener {

    private BarcodeSelectionDialog barcodeSelectionDialog;

    BarcodeSelectionCancelListener(BarcodeSelectionDialog barcodeSelectionDialog1) {
        barcodeSelectionDialog = barcodeSelectionDialog1;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Clears confirmed and hides the dialog, leaving the barcode untouched.
        barcodeSelectionDialog.cancel();
    }
}

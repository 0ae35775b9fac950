/*
 * Action listener for the barcode selection dialog's OK button. It keeps the dialog passed to its
 * constructor and hands every action event to its confirm method.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BarcodeSelectionOkListener implements ActionListener {

    private BarcodeSelectionDialog barcodeSelectionDialog;

    BarcodeSelectionOkListener(BarcodeSelectionDialog barcodeSelectionDialog1) {
        barcodeSelectionDialog = barcodeSelectionDialog1;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The dialog closes only when confirm() encodes successfully.
        barcodeSelectionDialog.confirm();
    }
}

/*
 * Forwards every item event from the barcode type combo, selected or deselected alike, to the
 * dialog's onBarcodeChanged, which rebuilds the editor for the current selection.
 */
package garrelia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BarcodeComboListener implements ItemListener {

    private BarcodeSelectionDialog barcodeSelectionDialog;

    BarcodeComboListener(BarcodeSelectionDialog barcodeSelectionDialog1) {
        barcodeSelectionDialog = barcodeSelectionDialog1;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        barcodeSelectionDialog.onBarcodeChanged();
    }
}

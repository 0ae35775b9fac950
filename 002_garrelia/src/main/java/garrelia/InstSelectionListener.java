/*
 * Reacts to every list selection change, including adjusting events, by calling updateModelList on
 * the DialogPrinterInst given at construction.
 */
package garrelia;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class InstSelectionListener
    implements ListSelectionListener {
    private DialogPrinterInst dialog;

    InstSelectionListener(DialogPrinterInst dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(ListSelectionEvent e) {
        dialog.updateModelList();
    }

}

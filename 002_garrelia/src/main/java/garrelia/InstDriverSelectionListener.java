package garrelia;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener per la selezione di un driver da abilitare all'installazione
 */
final class InstDriverSelectionListener
    implements ListSelectionListener {
    private DialogPrinterInst dialog;

    InstDriverSelectionListener(DialogPrinterInst dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs on every selection event, including those fired while the selection is still adjusting.
     */
    public void valueChanged(ListSelectionEvent e) {
        dialog.enableInstallButton();
    }

}

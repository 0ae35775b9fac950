package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Esegue la conferma della sequenza immessa.
 * 
 */
final class FreeSequenceConfirmListener implements ActionListener {
    /**
     * riferimento al pannello che genera l'evento
     */
    private FreeSequencePanel panel;

    /**
     * crea il listener
     * 
     * @param panel
     *            pannello associato
     */
    FreeSequenceConfirmListener(FreeSequencePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // OK button handler: copies the non-empty table cells into the job and leaves the panel.
        panel.confirmSequence();
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Also fires on programmatic selection changes, so it is registered only after the saved protocol
 * is restored.
 */
final class ProtocolChangeListener
    implements ActionListener {
    private PrinterConfigDialog owner;
    
    ProtocolChangeListener(PrinterConfigDialog owner) {
        this.owner = owner;
    }

    /**
     * Aggiorna l'interfaccia utente quando viene selezionato un nuovo
     * protocollo di trasporto
     * @param e Evento di selezione.
     */
    public final void actionPerformed(ActionEvent e) {
        owner.updateProtocolFields();
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener relativo al cambiamento di allineamento per le immagini associate ai
 * contatori.
 * 
 *
 */
final class CounterSelectListener implements ActionListener {

    /**
     * Indice richiesto.
     */
    private int index;

    /**
     * Oggetto contatore.
     */
    private Counter counter;

    /**
     * Costruttore.
     * 
     * @param c
     *            Contatore.
     * @param set
     *            Indice dell'allineamento desiderato.
     */
    public CounterSelectListener(final Counter c, final int set) {
        counter = c;
        index = set;
    }

    /**
     * Aggiorna la variabile <code>alignment</code> contenuta nell'oggetto
     * {@link garrelia.Counter} di riferimento.
     * 
     * @param event
     *            Evento attivato.
     */
    public final void actionPerformed(final ActionEvent event) {
        counter.alignment = index;
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CascadeCancelListener è un ActionListener per il pulsante
 * che conferma la cancellazione della cascata
 */
final class CascadeCancelListener implements ActionListener {

    private CancelCascadeDialog ccDialog;

    CascadeCancelListener(CancelCascadeDialog ccd) {
        ccDialog = ccd;
    }

    /**
     * Quando l'utente preme il pulsante, memorizziamo
     * la risposta ricevuta e facciamo scomparire il dialogo stesso
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        // The result is stored before hiding. The blocked modal setVisible(true) call then returns
        // with the delete choice already set.
        ccDialog.result = EsitoCancellazione.ESITO_CANCELLA_CASCATA;
        ccDialog.setVisible(false);
    }
}

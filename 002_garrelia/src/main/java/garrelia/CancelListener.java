package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

	private CancelCascadeDialog cascad = null;
	
	/**
	 * Crea il listener
	 * @param c
	 */
	CancelListener(CancelCascadeDialog c) {
		super();
		cascad = c;
	}

	/**
	 * Annulla e chiude il dialogo
	 */
    public final void actionPerformed(ActionEvent ae) {
    	// The result is set before hiding, so it is already in place when the dialog closes.
    	cascad.result=EsitoCancellazione.ESITO_ANNULLA;
    	cascad.setVisible(false); 
    }

}

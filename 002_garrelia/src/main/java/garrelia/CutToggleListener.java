package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggle handler that stores the cut state in the current cascade on every click, not only on
 * save.
 */
final class CutToggleListener implements ActionListener {
	private WorkPanelBase panel;


	    	//costruttore
	CutToggleListener(WorkPanelBase panel) {
		this.panel = panel;
	}


	    	//fa si che il cambio di stato del bottone vada a modificare la variabile corrispondente
	@Override
	public final void actionPerformed(ActionEvent a) {
		panel.syncCut();
	}
}

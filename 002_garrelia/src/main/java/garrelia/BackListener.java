/*
 * Forwards each click to the panel's goBack, which either steps back a cascata or leaves to the
 * SceltaLav card.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackListener implements ActionListener {
	private WorkPanelBase panel;


			//costruttore
	BackListener(WorkPanelBase a) {
		panel = a;
	}


			//torna alla cascata precedente
	@Override
	public final void actionPerformed(ActionEvent a) {
		panel.goBack();
	}
}

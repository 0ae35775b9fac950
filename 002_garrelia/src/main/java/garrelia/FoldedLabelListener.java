/*
 * Switches the folded panel's window to the PosEtiFaldato card, reaching the window through the
 * panel's mainWindow2 field.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FoldedLabelListener implements ActionListener {
	private FoldedWorkPanel panel;


				//costruttore
	FoldedLabelListener(FoldedWorkPanel panel) {
		this.panel = panel;
	}


				//avvia la schermata piazzamento posizione tag
	@Override
	public final void actionPerformed(ActionEvent a) {
		panel.mainWindow2.showCard("PosEtiFaldato");
	}
}

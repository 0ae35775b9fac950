/*
 * Forwards each click to the panel's goNext, which may append a new cascata before stepping
 * forward.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextListener implements ActionListener {
	private WorkPanelBase panel;


			//costruttore
	NextListener(WorkPanelBase panel) {
		this.panel = panel;
	}


			//passa alla cascata successiva
	@Override
	public final void actionPerformed(ActionEvent a) {
		panel.goNext();
	}
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remove button handler; deletion happens only if the dialog is not cancelled.
 */
final class RemoveListener implements ActionListener {
	private WorkPanelBase panel;


			//costruttore
	RemoveListener(WorkPanelBase a) {
		panel = a;
	}


			//chiama la funzione per cancellazione della cascata
	@Override
	public final void actionPerformed(ActionEvent a) {
		panel.removeCascade();
	}
}

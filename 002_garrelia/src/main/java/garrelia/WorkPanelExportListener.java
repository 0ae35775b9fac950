package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Export button handler; it only switches to card "EsportaATie" and exports nothing itself.
 */
final class WorkPanelExportListener implements ActionListener {
	private WorkPanelBase panel;


			//costruttore
	WorkPanelExportListener(WorkPanelBase panel) {
		this.panel = panel;
	}


			//apre la schermata per l'esportazione del tie aperto
	@Override
	public final void actionPerformed(ActionEvent a) {
		panel.mainWindow.showCard("EsportaATie");
	}
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler for unfolded screens; it opens the tag-position card "PosEtiNon".
 */
final class LabelListener implements ActionListener {
	private WorkPanelBase panel;


			//costruttore
	LabelListener(WorkPanelBase a) {
		panel = a;
	}


			//apre la finestra per il piazzamento dell'etichetta
	@Override
	public final void actionPerformed(ActionEvent a) {
		panel.mainWindow.showCard("PosEtiNon");
	}
}

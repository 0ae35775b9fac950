/*
 * Rebuilds the dialog's variant list each time the method combo it is registered on fires an
 * action.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HaltMethodChangeListener implements ActionListener {

	private ImageSizeDialog ted;

	HaltMethodChangeListener(ImageSizeDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.updateHaltVarCombo();
	}
}

/*
 * Forwards each action event to the update dialog's chooseUpdateFile method, with no other
 * handling.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateFileActionListener implements ActionListener {

	private UpdateDialog ted;

	UpdateFileActionListener(UpdateDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.chooseUpdateFile();
	}
}

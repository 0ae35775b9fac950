/*
 * Forwards each action event to the frame's jButtonSetFile_actionPerformed method, with no other
 * handling.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetFileActionListener implements ActionListener {

	private SamplingDisplayFrame ted;

	SetFileActionListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.jButtonSetFile_actionPerformed();
	}
}

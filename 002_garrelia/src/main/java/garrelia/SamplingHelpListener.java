/*
 * Forwards each action event to the sampling frame's showHelp method, with no other handling.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SamplingHelpListener implements ActionListener {

	private SamplingDisplayFrame ted;

	SamplingHelpListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.showHelp();
	}
}

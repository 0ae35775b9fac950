/*
 * Forwards each action event to the sampling frame's cancel method, with no other handling.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SamplingCancelListener implements ActionListener {

	private SamplingDisplayFrame ted;

	SamplingCancelListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.cancel();
	}
}

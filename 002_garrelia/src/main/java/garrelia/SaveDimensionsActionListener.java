/*
 * Forwards each action event to the sampling frame's saveDimensions method, with no other
 * handling.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveDimensionsActionListener implements ActionListener {

	private SamplingDisplayFrame ted;

	SaveDimensionsActionListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.saveDimensions();
	}
}

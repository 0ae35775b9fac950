/*
 * Forwards every action event from the component it is attached to onto the frame's onModelChanged
 * method.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModelChangeActionListener implements ActionListener {

	private SamplingDisplayFrame ted;

	ModelChangeActionListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.onModelChanged();
	}
}

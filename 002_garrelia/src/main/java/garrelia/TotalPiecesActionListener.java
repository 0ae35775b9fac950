/*
 * Forwards each action event to the sampling frame's computeTotalPieces method, with no other
 * handling.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TotalPiecesActionListener implements ActionListener {

	private SamplingDisplayFrame ted;

	TotalPiecesActionListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.computeTotalPieces();
	}
}

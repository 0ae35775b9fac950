package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the refresh button beside the length field to the frame's static updateLengthFromSamples.
 */
final class AiAccessActionListener implements ActionListener {

	private SamplingDisplayFrame ted;

	AiAccessActionListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		SamplingDisplayFrame.updateLengthFromSamples(ted);
	}
}

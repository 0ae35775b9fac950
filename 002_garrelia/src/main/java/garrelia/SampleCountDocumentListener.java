/*
 * Rereads the sample count on each text insertion or removal, using the static
 * SamplingDisplayFrame.suppressUpdate flag as a guard shared with any other code that sets it.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SampleCountDocumentListener implements DocumentListener {

	private SamplingDisplayFrame ted;

	SampleCountDocumentListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void insertUpdate(DocumentEvent de) {
        // Returning while the flag is set stops a document change made during readSampleCount, or
        // during other suppressed work, from calling it again.
        if (SamplingDisplayFrame.suppressUpdate) return;
        SamplingDisplayFrame.suppressUpdate = true;
		ted.readSampleCount();
        SamplingDisplayFrame.suppressUpdate = false;
	}

	public final void removeUpdate(DocumentEvent de) {
        if (SamplingDisplayFrame.suppressUpdate) return;
        SamplingDisplayFrame.suppressUpdate = true;
		ted.readSampleCount();
        SamplingDisplayFrame.suppressUpdate = false;
	}

	public final void changedUpdate(DocumentEvent de) { //Evento di modifica attributo
	}
}

/*
 * Recomputes the frame's tape trans value whenever text is inserted into or removed from the
 * watched document, by calling updateTapeTrans.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TapeTransDocumentListener implements DocumentListener {

	private SamplingDisplayFrame ted;

	TapeTransDocumentListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void insertUpdate(DocumentEvent de) {
		ted.updateTapeTrans();
	}

	public final void removeUpdate(DocumentEvent de) {
		ted.updateTapeTrans();
	}

	/**
	 * Attribute changes leave the text as it is, so nothing needs recomputing here.
	 */
	public final void changedUpdate(DocumentEvent de) { //Evento di modifica attributo
	}
}

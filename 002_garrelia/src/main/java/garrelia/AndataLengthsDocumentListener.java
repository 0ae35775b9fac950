/*
 * Recomputes the frame's andata lengths whenever text is inserted into or removed from the watched
 * document, by calling updateAndataLengths on the frame given at construction.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AndataLengthsDocumentListener implements DocumentListener {

	private SamplingDisplayFrame ted;

	AndataLengthsDocumentListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void insertUpdate(DocumentEvent de) {
		ted.updateAndataLengths();
	}

	public final void removeUpdate(DocumentEvent de) {
		ted.updateAndataLengths();
	}

	/**
	 * Attribute changes leave the text as it is, so nothing needs recomputing here.
	 */
	public final void changedUpdate(DocumentEvent de) { //Evento di modifica attributo
	}
}

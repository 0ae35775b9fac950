/*
 * Recomputes the frame's andata rips whenever text is inserted into or removed from the watched
 * document, by calling updateAndataRips on the stored frame.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AndataRipsDocumentListener implements DocumentListener {

	private SamplingDisplayFrame ted;

	AndataRipsDocumentListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void insertUpdate(DocumentEvent de) {
		ted.updateAndataRips();
	}

	public final void removeUpdate(DocumentEvent de) {
		ted.updateAndataRips();
	}

	/**
	 * Attribute changes leave the text as it is, so nothing needs recomputing here.
	 */
	public final void changedUpdate(DocumentEvent de) { //Evento di modifica attributo
	}
}

/*
 * Recomputes the frame's tape widths whenever text is inserted into or removed from the watched
 * document, by calling updateTapeWidths.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TapeWidthsDocumentListener implements DocumentListener {

	private SamplingDisplayFrame ted;

	TapeWidthsDocumentListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void insertUpdate(DocumentEvent de) {
		ted.updateTapeWidths();
	}

	public final void removeUpdate(DocumentEvent de) {
		ted.updateTapeWidths();
	}

	/**
	 * Attribute changes leave the text as it is, so nothing needs recomputing here.
	 */
	public final void changedUpdate(DocumentEvent de) { //Evento di modifica attributo
	}
}

/*
 * Recomputes the fabric width whenever text is inserted into or removed from the watched document,
 * by calling updateFabricWidth on the stored frame.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FabricWidthDocumentListener implements DocumentListener {

	private SamplingDisplayFrame ted;

	FabricWidthDocumentListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void insertUpdate(DocumentEvent de) {
		ted.updateFabricWidth();
	}

	public final void removeUpdate(DocumentEvent de) {
		ted.updateFabricWidth();
	}

	/**
	 * Attribute changes leave the text as it is, so nothing needs recomputing here.
	 */
	public final void changedUpdate(DocumentEvent de) { //Evento di modifica attributo
	}
}

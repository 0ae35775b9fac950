/*
 * Recomputes the fabric length on each text insertion or removal, holding the static
 * SamplingDisplayFrame.suppressLengthUpdate flag true while updateFabricLength runs so code that
 * checks it can skip length updates set off by this one.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FabricLengthDocumentListener implements DocumentListener {

	private SamplingDisplayFrame ted;

	FabricLengthDocumentListener(SamplingDisplayFrame te) {
		ted = te;
	}

	public final void insertUpdate(DocumentEvent de) {
        //Evito cicli
        SamplingDisplayFrame.suppressLengthUpdate = true;
		ted.updateFabricLength();
        // Cleared straight after the call so later edits update normally again.
        SamplingDisplayFrame.suppressLengthUpdate = false;
	}

	public final void removeUpdate(DocumentEvent de) {
        //Evito cicli
        SamplingDisplayFrame.suppressLengthUpdate = true;
		ted.updateFabricLength();
        SamplingDisplayFrame.suppressLengthUpdate = false;
	}

	public final void changedUpdate(DocumentEvent de) { //Evento di modifica attributo
	}
}

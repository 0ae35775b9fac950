/*
 * Calls enableOkButton on the printer dialog whenever the watched list's selection changes,
 * including events still marked as adjusting, since getValueIsAdjusting is not checked.
 */
package garrelia;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PrinterListSelectionListener implements ListSelectionListener {

	private PrinterSelectDialog ted;

	PrinterListSelectionListener(PrinterSelectDialog te) {
		ted = te;
	}

	public final void valueChanged(ListSelectionEvent lse) {
		ted.enableOkButton();
	}
}

/*
 * Hides the command dialog on Cancel through hideDialog, which leaves the confirmed flag as it is,
 * so the caller sees no new confirmation.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrinterSendCommandCancelListener implements ActionListener {

	private PrinterSendCommandDialog ted;

	PrinterSendCommandCancelListener(PrinterSendCommandDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.hideDialog();
	}
}

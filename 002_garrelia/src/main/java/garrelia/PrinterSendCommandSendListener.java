/*
 * Routes the Send button's action to confirm, which marks the command dialog confirmed and hides
 * it.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrinterSendCommandSendListener implements ActionListener {

	private PrinterSendCommandDialog ted;

	PrinterSendCommandSendListener(PrinterSendCommandDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.confirm();
	}
}

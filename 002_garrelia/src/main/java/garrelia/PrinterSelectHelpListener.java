/*
 * Forwards each action event to the printer selection dialog's showHelp method, with no other
 * handling.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrinterSelectHelpListener implements ActionListener {

	private PrinterSelectDialog ted;

	PrinterSelectHelpListener(PrinterSelectDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.showHelp();
	}
}

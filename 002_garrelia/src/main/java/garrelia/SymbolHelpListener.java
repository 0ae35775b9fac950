/*
 * Forwards a help button click to SymbolDialog.showHelp, which opens the help page at the symbols
 * anchor.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SymbolHelpListener implements ActionListener {
	private SymbolDialog dialog;

	SymbolHelpListener(SymbolDialog symbolDialog) {
		dialog = symbolDialog;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.showHelp();
	}
}

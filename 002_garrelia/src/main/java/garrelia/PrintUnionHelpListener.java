/*
 * Clicking Help calls openHelp, which passes printMode ("Production_LBV" after initialize) to the
 * owner's help dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintUnionHelpListener implements ActionListener
{
	private PrintUnionDialog dialog;

	PrintUnionHelpListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.openHelp();
	}
}

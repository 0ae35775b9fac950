/*
 * Clicking Print runs confirm, which stores the order flag and copies, then hides the dialog
 * unless parsing fails.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintStartListener implements ActionListener
{
	private PrintUnionDialog dialog;

	PrintStartListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.confirm();
	}
}

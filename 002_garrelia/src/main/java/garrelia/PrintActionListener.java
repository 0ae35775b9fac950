/*
 * Passes each action event to disableSelection on the held PrintSetupDialog and ignores the
 * event's details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintActionListener implements ActionListener
{
	private PrintSetupDialog dialog;

	PrintActionListener(PrintSetupDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.disableSelection();
	}
}

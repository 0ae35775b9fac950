/*
 * Passes each action event to openItemSelection on the held PrintSetupDialog and ignores the
 * event's source and command.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainRefreshListener implements ActionListener
{
	private PrintSetupDialog dialog;

	MainRefreshListener(PrintSetupDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.openItemSelection();
	}
}

/*
 * Passes every action event to enableSelection on the held PrintSetupDialog and does not read the
 * event's contents.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainCancelListener implements ActionListener
{
	private PrintSetupDialog dialog;

	MainCancelListener(PrintSetupDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.enableSelection();
	}
}

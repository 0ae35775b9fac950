/*
 * Passes each action event to recalcFromLast on the held PrintSetupDialog and does not read the
 * event.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainPreviewListener implements ActionListener
{
	private PrintSetupDialog dialog;

	MainPreviewListener(PrintSetupDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.recalcFromLast();
	}
}

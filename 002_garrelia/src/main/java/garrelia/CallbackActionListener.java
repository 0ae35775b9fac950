/*
 * Passes every action event to the held UpdateDialog's closeDialog method and never reads the
 * event itself.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CallbackActionListener implements ActionListener
{
	private UpdateDialog dialog;

	CallbackActionListener(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.closeDialog();
	}
}

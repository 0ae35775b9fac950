/*
 * Clicking Cancel only hides the dialog, so cancelled stays true unless confirm has already
 * succeeded.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintUnionCancelListener implements ActionListener
{
	private PrintUnionDialog dialog;

	PrintUnionCancelListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.cancel();
	}
}

/*
 * Clicking the order check box swaps the dialog icon: the collate image when checked, the sort
 * image when unchecked.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderCheckListener implements ActionListener
{
	private PrintUnionDialog dialog;

	OrderCheckListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.updateOrderIcon();
	}
}

/*
 * Clicking the table button opens a 600x400 UnionTableDialog, centered over the union dialog and
 * linked to the range field.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowTableListener implements ActionListener
{
	private PrintUnionDialog dialog;

	ShowTableListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.showVariantTable();
	}
}

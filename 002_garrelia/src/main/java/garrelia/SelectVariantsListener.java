/*
 * Choosing the select-variants radio enables the range field and table button, then refreshes the
 * total from the current variantCount.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectVariantsListener implements ActionListener
{
	private PrintUnionDialog dialog;

	SelectVariantsListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.enableSelection();
	}
}

/*
 * Pressing Enter in the variant-count field refreshes the total label to variantCount times the
 * copies spinner value.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumVarActionListener implements ActionListener
{
	private PrintUnionDialog dialog;

	NumVarActionListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.updateTotalOnAction();
	}
}

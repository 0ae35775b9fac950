/*
 * Each key release in the variant-count field recomputes the dialog total as variantCount times
 * the spinner value.
 */
package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class NumVarKeyListener extends KeyAdapter
{
	private PrintUnionDialog dialog;

	NumVarKeyListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void keyReleased(KeyEvent keyEvent)
	{
		dialog.updateTotalOnKey();
	}
}

/*
 * Each key release in the range field recounts the selected variants and resets the total; parse
 * errors are only printed.
 */
package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SelectionKeyListener extends KeyAdapter
{
	private PrintUnionDialog dialog;

	SelectionKeyListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void keyReleased(KeyEvent keyEvent)
	{
		dialog.updateSelectedVariants();
	}
}

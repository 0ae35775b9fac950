/*
 * Every key release calls updateTotals on the held PrintSetupDialog; other key events keep
 * KeyAdapter's empty defaults.
 */
package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class MainRecountKeyListener extends KeyAdapter
{
	private PrintSetupDialog dialog;

	MainRecountKeyListener(PrintSetupDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void keyReleased(KeyEvent keyEvent)
	{
		dialog.updateTotals();
	}
}

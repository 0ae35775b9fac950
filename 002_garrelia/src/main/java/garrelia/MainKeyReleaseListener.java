/*
 * Each key release calls updateUnionTotal on the held PrintSetupDialog; key presses and typed keys
 * keep KeyAdapter's empty defaults.
 */
package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class MainKeyReleaseListener extends KeyAdapter
{
	private PrintSetupDialog dialog;

	MainKeyReleaseListener(PrintSetupDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void keyReleased(KeyEvent keyEvent)
	{
		dialog.updateUnionTotal();
	}
}

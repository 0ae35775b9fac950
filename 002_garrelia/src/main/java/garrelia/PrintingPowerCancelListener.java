/*
 * Forwards any action event to cancel on the PrintingPowerDialog, which hides it without setting
 * confirmed.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintingPowerCancelListener implements ActionListener
{
	private PrintingPowerDialog owner;
	
	PrintingPowerCancelListener(PrintingPowerDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.cancel();
	}
}

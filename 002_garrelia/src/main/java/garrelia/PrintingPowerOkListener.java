/*
 * Forwards any action event to confirm on the PrintingPowerDialog, which marks it confirmed and
 * hides it.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintingPowerOkListener implements ActionListener
{
	private PrintingPowerDialog owner;
	
	PrintingPowerOkListener(PrintingPowerDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.confirm();
	}
}

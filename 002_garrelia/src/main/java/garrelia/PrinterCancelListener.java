/*
 * Forwards any action event to cancel on the PrinterSelectDialog given as the second constructor
 * argument, ignoring the event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrinterCancelListener implements ActionListener
{
	private PrinterSelectDialog owner;
	
	PrinterCancelListener(PrinterSelectDialog outer, PrinterSelectDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.cancel();
	}
}

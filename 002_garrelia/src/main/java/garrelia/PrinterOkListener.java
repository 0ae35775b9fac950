/*
 * Forwards any action event to confirm on the PrinterSelectDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrinterOkListener implements ActionListener
{
	private PrinterSelectDialog owner;
	
	PrinterOkListener(PrinterSelectDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.confirm();
	}
}

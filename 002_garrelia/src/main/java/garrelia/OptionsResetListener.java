/*
 * Forwards any action event to choosePrinter on the PrintReportDialog it was built with, ignoring
 * the event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsResetListener implements ActionListener
{
	private PrintReportDialog owner;
	
	OptionsResetListener(PrintReportDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.choosePrinter();
	}
}

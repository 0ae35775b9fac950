/*
 * Forwards any action event to printReport on the PrintReportDialog it was built with, ignoring
 * the event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsApplyListener implements ActionListener
{
	private PrintReportDialog owner;
	
	OptionsApplyListener(PrintReportDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.printReport();
	}
}

/*
 * Forwards any action event to pageSetup on the PrintReportDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsOkListener implements ActionListener
{
	private PrintReportDialog owner;
	
	OptionsOkListener(PrintReportDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.pageSetup();
	}
}

/*
 * Forwards any action event to previewReport on the PrintReportDialog it was built with, ignoring
 * the event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsHelpListener implements ActionListener
{
	private PrintReportDialog owner;
	
	OptionsHelpListener(PrintReportDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.previewReport();
	}
}

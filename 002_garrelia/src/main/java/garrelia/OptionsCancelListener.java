/*
 * Forwards any action event to close on the PrintReportDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsCancelListener implements ActionListener
{
	private PrintReportDialog owner;
	
	OptionsCancelListener(PrintReportDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.close();
	}
}

/*
 * Forwards any action event to showHelp on the RoundedRectDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RoundedRectHelpListener implements ActionListener
{
	private RoundedRectDialog owner;
	
	RoundedRectHelpListener(RoundedRectDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.showHelp();
	}

}

/*
 * Forwards any action event to showHelp on the RemoteFileNameDialog it was built with, ignoring
 * the event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoteFileHelpListener implements ActionListener
{
	private RemoteFileNameDialog owner;
	
	RemoteFileHelpListener(RemoteFileNameDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.showHelp();
	}
}

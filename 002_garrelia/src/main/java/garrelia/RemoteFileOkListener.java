/*
 * Forwards any action event to confirm on the RemoteFileNameDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoteFileOkListener implements ActionListener
{
	private RemoteFileNameDialog owner;
	
	RemoteFileOkListener(RemoteFileNameDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.confirm();
	}
}

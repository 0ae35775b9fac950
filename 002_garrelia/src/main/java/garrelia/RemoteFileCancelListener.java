/*
 * Forwards any action event to cancel on the RemoteFileNameDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoteFileCancelListener implements ActionListener
{
	private RemoteFileNameDialog owner;
	
	RemoteFileCancelListener(RemoteFileNameDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.cancel();
	}
}

/*
 * Forwards any action event to installUpdate on the UpdateDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListener implements ActionListener
{
	private UpdateDialog owner;
	
	OwnerActionListener(UpdateDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.installUpdate();
	}
}

/*
 * Forwards any action event to cancel on the RoundedRectDialog it was built with, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RoundedRectCancelListener implements ActionListener
{
	private RoundedRectDialog owner;
	
	RoundedRectCancelListener(RoundedRectDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.cancel();
	}
}

/*
 * Forwards any action event to applyValues on the RoundedRectDialog, which writes the spinner
 * values into the rectangle and hides it.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RoundedRectOkListener implements ActionListener
{
	private RoundedRectDialog owner;
	
	RoundedRectOkListener(RoundedRectDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.applyValues();
	}
}

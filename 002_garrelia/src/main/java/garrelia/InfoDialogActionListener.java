/*
 * Forwards any button press to cancel on the PrintUnionDialog passed at construction, ignoring the
 * event details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InfoDialogActionListener implements ActionListener
{
	private  PrintUnionDialog owner;
	
	InfoDialogActionListener(PrintUnionDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		owner.cancel();
	}
}

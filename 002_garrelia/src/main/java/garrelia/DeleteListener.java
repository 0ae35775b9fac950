/*
 * Routes a delete-button press to its MetaCommandDialog, whose onDelete resets the edited command
 * to code 0 and closes the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteListener implements ActionListener
{
	// Instance field

	private MetaCommandDialog adaptee;

	// Constructor

	DeleteListener(MetaCommandDialog adaptee)
	{
		this.adaptee = adaptee;
	}

	// Interface implementations

	@Override
	public final void actionPerformed(ActionEvent ev)
	{
		adaptee.onDelete();
	}
}

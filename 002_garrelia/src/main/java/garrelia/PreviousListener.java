/*
 * Moves the record editor to the previous record on click, saving the shown record first.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousListener implements ActionListener
{
	private RecordEditorFrame owner;
	PreviousListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.moveToPrevious(true);
    }
}

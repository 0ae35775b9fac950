/*
 * Deletes the shown record on click and lets the editor pick the nearest remaining record to show.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordEditorDeleteListener implements ActionListener
{
	private RecordEditorFrame owner;
	RecordEditorDeleteListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.deleteRecord();
    }
}

/*
 * Forwards an add-button click to the editor frame's insertRecord, which saves the shown record
 * and inserts a blank one.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddListener implements ActionListener
{
	private RecordEditorFrame owner;
	AddListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.insertRecord();
    }
}

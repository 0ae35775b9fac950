/*
 * Closes the record editor on cancel by disposing its frame, without saving the shown record.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordEditorCancelListener implements ActionListener
{
	private RecordEditorFrame owner;
	RecordEditorCancelListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.closeForm();
    }
}

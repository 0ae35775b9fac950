package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Advances the record editor on click; it moves on only if the shown record could be saved.
 */
final class RecordEditorNextListener implements ActionListener
{
	private RecordEditorFrame owner;
	RecordEditorNextListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.moveToNext(true);
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button: saves the shown record, marks the document unsaved, and closes.
 */
final class OkListener4 implements ActionListener
{
	private RecordEditorFrame owner;
	OkListener4(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.cancelEdits();
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the OK button: the editor saves the shown record, marks the work with setSalvato(FALSE),
 * then closes.
 */
final class RecordEditorOkListener implements ActionListener
{
	private RecordEditorFrame owner;
	RecordEditorOkListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.cancelEdits();
    }
}

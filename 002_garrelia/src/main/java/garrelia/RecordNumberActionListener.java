package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Receives the record number field's action events and does nothing with them; Enter is handled by
 * the key listener.
 */
final class RecordNumberActionListener implements ActionListener
{
	private RecordEditorFrame owner;
	RecordNumberActionListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
    }
}

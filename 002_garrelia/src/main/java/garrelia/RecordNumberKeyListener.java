package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes every key release in the record number field to the editor, which acts only on Enter.
 */
final class RecordNumberKeyListener extends KeyAdapter
{
	private RecordEditorFrame owner;
	RecordNumberKeyListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void keyReleased(KeyEvent e)
    {
		owner.onRecordNumberKey(e);
    }
}

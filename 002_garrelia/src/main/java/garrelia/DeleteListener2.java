package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete button: removes the current record and shows its neighbour.
 */
final class DeleteListener2 implements ActionListener
{
	private RecordEditorFrame owner;
	DeleteListener2(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.deleteRecord();
    }
}

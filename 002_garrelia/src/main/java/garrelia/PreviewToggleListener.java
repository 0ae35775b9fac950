/*
 * Toggles the record editor's label preview window each time the preview button is clicked.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewToggleListener implements ActionListener
{
	private RecordEditorFrame owner;
	PreviewToggleListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.togglePreview();
    }
}

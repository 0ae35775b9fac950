/*
 * Binds one picture field's button to the editor frame, which opens an image file chooser and
 * writes the chosen path into that field.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PictureButtonListener implements ActionListener
{
	private RecordEditorFrame owner;
	private EditableComboBox field;
	PictureButtonListener(RecordEditorFrame owner, EditableComboBox field)
	{
		this.owner = owner;
		this.field = field;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.chooseImage(field);
    }
}

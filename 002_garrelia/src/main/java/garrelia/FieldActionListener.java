/*
 * Steers focus between the editor's field boxes. A "comboBoxEdited" command moves focus to the
 * next field, a "comboBoxChanged" command keeps focus on the box that fired, and any other command
 * is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FieldActionListener implements ActionListener
{
	private RecordEditorFrame owner;
	private EditableComboBox field;
	FieldActionListener(RecordEditorFrame owner, EditableComboBox field)
	{
		this.owner = owner;
		this.field = field;
	}
    public final void actionPerformed(ActionEvent e)
    {
		if ("comboBoxEdited".equals(e.getActionCommand()))
		{
			owner.focusNextField(field);
		}
		else if ("comboBoxChanged".equals(e.getActionCommand()))
		{
			field.requestFocus();
		}
    }
}

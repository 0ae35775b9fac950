package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Binds one symbol field's edit button to the editor frame, which opens the symbol dialog and
 * copies confirmed text back into that field.
 */
final class SymbolEditListener implements ActionListener
{
	private RecordEditorFrame owner;
	private EditableComboBox field;
	SymbolEditListener(RecordEditorFrame owner, EditableComboBox field)
	{
		this.owner = owner;
		this.field = field;
	}
    public final void actionPerformed(ActionEvent e)
    {
		owner.editSymbol(field);
    }
}

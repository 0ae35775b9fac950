package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the record editor's help page when the help button is clicked.
 */
final class RecordEditorHelpListener implements ActionListener
{
	private RecordEditorFrame owner;
	RecordEditorHelpListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent event)
    {
		owner.showHelp();
    }
}

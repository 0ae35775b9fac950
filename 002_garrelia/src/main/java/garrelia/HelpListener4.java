package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help button: opens the help page for this form.
 */
final class HelpListener4 implements ActionListener
{
	private RecordEditorFrame owner;
	HelpListener4(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
    public final void actionPerformed(ActionEvent event)
    {
		owner.showHelp();
    }
}

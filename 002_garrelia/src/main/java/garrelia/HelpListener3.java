package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clicks on the help button open the help pages for printMode.
 */
final class HelpListener3 implements ActionListener
{
	private PrintUnionDialog dialog;

	HelpListener3(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.openHelp();
	}
}

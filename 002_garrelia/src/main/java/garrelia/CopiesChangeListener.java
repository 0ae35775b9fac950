/*
 * Each change of the copies spinner calls updateTotalOnSpinner, which sets the total label to
 * variantCount times the spinner value.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CopiesChangeListener implements ChangeListener
{
	private PrintUnionDialog dialog;

	CopiesChangeListener(PrintUnionDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void stateChanged(ChangeEvent changeEvent)
	{
		dialog.updateTotalOnSpinner();
	}
}

/*
 * Forwards each change event from the digit-count spinner to its dialog, which then rebuilds the
 * format preview.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handler per l'evento ChangeEvent dello spinner integerFiguresSpinner.
 */
 final class IntegerFiguresListener implements ChangeListener
{
	private CounterDialog dialog;
	
	IntegerFiguresListener (CounterDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
    public final void stateChanged(ChangeEvent ce)
    {
    	dialog.onIntegerFiguresChanged();
    }
}

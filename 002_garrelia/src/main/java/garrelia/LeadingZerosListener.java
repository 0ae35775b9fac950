/*
 * Forwards each action event from the leading-zeros checkbox to its dialog, which then rebuilds
 * the format preview.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler per l'evento ActionEvent del checkbox leadingZerosCheck.
 */
 final class LeadingZerosListener implements ActionListener
{
	private CounterDialog dialog;
	
	LeadingZerosListener (CounterDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
    public final void actionPerformed(ActionEvent ae) 
	{
    	dialog.onLeadingZerosChanged();
	}
}

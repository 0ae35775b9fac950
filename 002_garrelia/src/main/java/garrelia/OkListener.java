package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gestisce l'evento generato dalla pressione del pulsante okButton.
 *
 */
 final class OkListener implements ActionListener
{
	private CounterDialog dialog;
	
	OkListener (CounterDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
    /**
     * Applies the dialog settings to the counter and then hides the dialog.
     */
    public final void actionPerformed(ActionEvent ae) 
	{
    	dialog.applyChanges();
	}
}

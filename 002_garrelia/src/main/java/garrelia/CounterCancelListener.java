package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gestisce l'evento generato dalla pressione del pulsante cancelButton.
 *
 */
 final class CounterCancelListener implements ActionListener
{
	private CounterDialog dialog;
	
	CounterCancelListener (CounterDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
    /**
     * Hides the dialog without applying the settings.
     */
    public final void actionPerformed(ActionEvent ae) 
	{
    	dialog.close();
	}
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gestisce l'evento generato dalla pressione del pulsante helpButton.
 *
 */
 final class CounterHelpListener implements ActionListener
{
	private CounterDialog dialog;
	
	CounterHelpListener (CounterDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
    /**
     * Opens the help page of the counter dialog.
     */
    public final void actionPerformed(ActionEvent ae) 
	{
    	dialog.showHelp();
	}
}

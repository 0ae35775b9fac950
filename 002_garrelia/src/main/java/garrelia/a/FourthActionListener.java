/*
 * Forwards each action event to the wizard's handleFourthClick and ignores the event object; the
 * wizard is fixed at construction.
 */
package garrelia.a;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FourthActionListener implements ActionListener {
	
	private WizardFrame wizard;
	
	FourthActionListener( WizardFrame wizard ) {
		this.wizard  = wizard;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {
		this.wizard.handleFourthClick();
	}
	
}

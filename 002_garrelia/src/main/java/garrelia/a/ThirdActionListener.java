/*
 * Forwards each action event to the wizard's handleThirdClick and ignores the event object; the
 * wizard is fixed at construction.
 */
package garrelia.a;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdActionListener implements ActionListener {
	
	private WizardFrame wizard;
	
	ThirdActionListener( WizardFrame wizard ) {
		this.wizard  = wizard;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {
		this.wizard.handleThirdClick();
	}
	
}

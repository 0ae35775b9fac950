/*
 * Keeps the wizard given at construction and implements ActionListener with a handler whose body
 * is empty.
 */
package garrelia.a;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpActionListener implements ActionListener {
	
	private WizardFrame wizard;
	
	NoOpActionListener( WizardFrame wizard ) {
		this.wizard  = wizard;
	}

	// Intentionally does nothing.
	@Override
	public final void actionPerformed( ActionEvent e ) {
	}
	
}

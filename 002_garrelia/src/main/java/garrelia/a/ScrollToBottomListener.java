/*
 * Each time the watched component gains focus, moves the wizard's preview scroll pane to the
 * bottom by setting its vertical bar to its maximum; losing focus has no effect.
 */
package garrelia.a;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JScrollBar;

final class ScrollToBottomListener implements FocusListener {
	
	private WizardFrame wizard;
	
	ScrollToBottomListener( WizardFrame wizard ) {
		this.wizard  = wizard;
	}

	@Override
	public final void focusGained( FocusEvent e ) {
		JScrollBar vertical = this.wizard.previewScroll.getVerticalScrollBar();
		vertical.setValue( vertical.getMaximum() );
	}
	
	@Override
	public final void focusLost( FocusEvent e ) { }
	
}

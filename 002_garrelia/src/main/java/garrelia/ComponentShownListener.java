package garrelia;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Marks the job type whenever the panel becomes visible, through the panel's own markUnfolded
 * override. Only componentShown does anything.
 */
final class ComponentShownListener implements ComponentListener {
	private WorkPanelBase panel;


			//costruttore
	ComponentShownListener(WorkPanelBase panel) {
		this.panel = panel;
	}


			//inutilizzato
	@Override
	public final void componentResized(ComponentEvent a) {}


			//inutilizzato
	@Override
	public final void componentMoved(ComponentEvent a) {}


			//quando la schermata di lavoro viene mostrata imposta il tipo del lavoro
	@Override
	public final void componentShown(ComponentEvent a) {
		panel.markUnfolded();
	}


			//inutilizzato
	@Override
	public final void componentHidden(ComponentEvent a) {}
}

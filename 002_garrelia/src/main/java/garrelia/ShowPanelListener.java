package garrelia;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Calls showPanel each time the panel becomes visible, which sets the job type and the wizard
 * link.
 */
final class ShowPanelListener extends ComponentAdapter {
    /**
     * riferimento al pannello che genera l'evento
     */
    private SimplePanel panel;

    /**
     * crea il listener
     * 
     * @param panel
     *            pannello associato
     */
    ShowPanelListener(SimplePanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        super.componentShown(e);
        panel.showPanel();
    }
}

package garrelia;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Rebuilds the free sequence table each time the panel becomes visible, through reloadTable.
 */
final class ReloadOnShowListener extends ComponentAdapter {
    /**
     * riferimento al pannello
     */
    private FreeSequencePanel panel;

    /**
     * crea il listener
     * 
     * @param panel
     *            riferimento al pannello associato
     */
    ReloadOnShowListener(FreeSequencePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        panel.reloadTable();
    }
};

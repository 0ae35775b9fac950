package garrelia;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * <p>Titolo: PanelShownListener</p>
 * <p>Descrizione: classe che implementa il listener del panel LabelSelectionPanel</p>
 */
final class PanelShownListener extends ComponentAdapter {
    /**
     * @uml.property  name="panel"
     * @uml.associationEnd  
     */
    private LabelSelectionPanel panel;

    /**
     * Costruttore
     *
     * @param panel istanza del panello LabelSelectionPanel
     */
    PanelShownListener(LabelSelectionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        // Reloads the table on every show, not just the first one.
        panel.reloadTable();
    }
}

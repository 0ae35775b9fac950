package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Titolo: ExportActionListener</p>
 * <p>Descrizione: classe che implementa il listener del bottone "OK" della finestra LabelSelectionPanel</p>
 */
final class ExportActionListener implements ActionListener {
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
    ExportActionListener(LabelSelectionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The OK button triggers the export of the checked variants.
        panel.exportSelection();
    }
}

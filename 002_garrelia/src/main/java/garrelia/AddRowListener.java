package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * comando che esegue l'aggiunta di una riga al termine della tabella
 * 
 */
final class AddRowListener implements ActionListener {
    
    private FreeSequencePanel panel;

    /**
     * Add row button handler: appends a row after the last one.
     */
    AddRowListener(FreeSequencePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addRow();
    }

}

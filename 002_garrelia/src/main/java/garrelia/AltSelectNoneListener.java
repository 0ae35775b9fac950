/*
 * Button listener that clears every row's tick by calling deselectAll on the AltLabelPanel given
 * at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltSelectNoneListener implements ActionListener {
    private AltLabelPanel panel;

    AltSelectNoneListener(AltLabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        this.panel.deselectAll();
    }
}

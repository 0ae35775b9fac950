/*
 * Button listener that ticks every row by calling selectAll on the AltLabelPanel given at
 * construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltSelectAllListener implements ActionListener {
    private AltLabelPanel panel;

    AltSelectAllListener(AltLabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        this.panel.selectAll();
    }
}

/*
 * Button listener that flips every row's tick by calling invertSelection on the AltLabelPanel
 * given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltInvertListener implements ActionListener {
    private AltLabelPanel panel;

    AltInvertListener(AltLabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        this.panel.invertSelection();
    }
}

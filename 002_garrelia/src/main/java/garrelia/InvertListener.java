/*
 * Button listener that flips every row's tick by calling invertSelection on the LabelPanel given
 * at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvertListener implements ActionListener {
    private LabelPanel panel;

    InvertListener(LabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        this.panel.invertSelection();
    }
}

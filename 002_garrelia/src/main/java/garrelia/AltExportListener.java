/*
 * Button listener that forwards each action event to the AltLabelPanel given at construction,
 * running its exportLabels step.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltExportListener implements ActionListener {
    private AltLabelPanel panel;

    AltExportListener(AltLabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        this.panel.exportLabels();
    }
}

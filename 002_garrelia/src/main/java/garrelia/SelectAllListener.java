/*
 * Button listener that ticks every row through selectAll on whichever target it was built with;
 * each constructor sets just one of the two fields.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener implements ActionListener {
    private LabelPanel panel;
    private LabelSelectionPanel selectionPanel;

    SelectAllListener(LabelPanel panel) {
        this.panel = panel;
    }

    SelectAllListener(LabelSelectionPanel panel) {
        this.selectionPanel = panel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        // When built from a LabelSelectionPanel, panel stays null, so the call goes to
        // selectionPanel.
        if (this.panel != null)
            this.panel.selectAll();
        else
            this.selectionPanel.selectAll();
    }
}

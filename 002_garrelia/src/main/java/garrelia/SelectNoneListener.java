/*
 * Button listener that clears every row's tick by calling deselectAll on the LabelPanel given at
 * construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectNoneListener implements ActionListener {
    private LabelPanel panel;

    SelectNoneListener(LabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        this.panel.deselectAll();
    }
}

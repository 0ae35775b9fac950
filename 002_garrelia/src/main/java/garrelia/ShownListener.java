/*
 * Component listener that rebuilds the LabelPanel each time it becomes visible, by calling refresh
 * from componentShown.
 */
package garrelia;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ShownListener extends ComponentAdapter {
    private LabelPanel panel;

    ShownListener(LabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ComponentAdapter, java.awt.event.ComponentListener
    public final void componentShown(ComponentEvent e) {
        this.panel.refresh();
    }
}

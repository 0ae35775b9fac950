/*
 * Component listener that rebuilds the AltLabelPanel each time it becomes visible, by calling
 * refresh from componentShown.
 */
package garrelia;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class AltShownListener extends ComponentAdapter {
    private AltLabelPanel panel;

    AltShownListener(AltLabelPanel panel) {
        this.panel = panel;
    }

    @Override // java.awt.event.ComponentAdapter, java.awt.event.ComponentListener
    public final void componentShown(ComponentEvent e) {
        this.panel.refresh();
    }
}

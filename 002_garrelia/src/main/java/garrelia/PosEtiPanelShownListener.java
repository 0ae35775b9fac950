/*
 * Component listener that revalidates and repaints PosEtiPanel each time it becomes visible.
 * Resize, move and hide events do nothing.
 */
package garrelia;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class PosEtiPanelShownListener implements ComponentListener
{
    private PosEtiPanel panel;

    PosEtiPanelShownListener(final PosEtiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentResized(final ComponentEvent componentEvent) {
    }

    @Override
    public final void componentMoved(final ComponentEvent componentEvent) {
    }

    @Override
    public final void componentShown(final ComponentEvent componentEvent) {
        this.panel.refresh();
    }

    @Override
    public final void componentHidden(final ComponentEvent componentEvent) {
    }
}

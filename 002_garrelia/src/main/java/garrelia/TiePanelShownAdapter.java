/*
 * Extends ComponentAdapter so that it reacts only to componentShown, revalidating and repainting
 * TiePosEtiPanel each time it becomes visible.
 */
package garrelia;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class TiePanelShownAdapter extends ComponentAdapter
{
    private TiePosEtiPanel panel;

    TiePanelShownAdapter(final TiePosEtiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentShown(final ComponentEvent componentEvent) {
        this.panel.refresh();
    }
}

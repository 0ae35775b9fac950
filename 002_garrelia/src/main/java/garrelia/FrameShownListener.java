/*
 * Re-fits the owning ObjectInfoFrame to the main window's current size each time the frame is
 * shown; the hidden event is overridden to do nothing.
 */
package garrelia;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FrameShownListener extends ComponentAdapter {
    private ObjectInfoFrame owner;

    FrameShownListener(ObjectInfoFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void componentShown(ComponentEvent event) {
        owner.fitToParent();
    }

    @Override
    public final void componentHidden(ComponentEvent event) {}
}

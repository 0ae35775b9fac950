/*
 * When the internal frame is being closed, asks ObjectInfoFrame to unselect its toolbar toggle so
 * the toggle matches the frame's state; the opened event is overridden to do nothing.
 */
package garrelia;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class ObjectInfoClosingListener extends InternalFrameAdapter {
    private ObjectInfoFrame owner;

    ObjectInfoClosingListener(ObjectInfoFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void internalFrameClosing(InternalFrameEvent event) {
        owner.onFrameClosing();
    }

    @Override
    public final void internalFrameOpened(InternalFrameEvent event) {}
}

/*
 * Forwards each change of the origin X spinner's model to ObjectInfoFrame.onOriginChanged, which
 * rereads both origin spinners.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OriginXListener implements ChangeListener {
    private ObjectInfoFrame owner;

    OriginXListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        owner.onOriginChanged();
    }
}

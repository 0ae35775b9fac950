/*
 * Forwards each change of the origin Y spinner's model to ObjectInfoFrame.onOriginChanged, which
 * rereads both origin spinners.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OriginYListener implements ChangeListener {
    private ObjectInfoFrame owner;

    OriginYListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        owner.onOriginChanged();
    }
}

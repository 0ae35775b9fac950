/*
 * Forwards each change of the height spinner's model to ObjectInfoFrame.onDimensionChanged, which
 * rereads both width and height and writes them back.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HeightListener implements ChangeListener {
    private ObjectInfoFrame owner;

    HeightListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        owner.onDimensionChanged();
    }
}

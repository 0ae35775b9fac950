/*
 * Forwards each change of the thickness spinner's model to ObjectInfoFrame.onThicknessChanged,
 * which reads the Float value and repaints the canvas.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ThicknessListener implements ChangeListener {
    private ObjectInfoFrame owner;

    ThicknessListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        owner.onThicknessChanged();
    }
}

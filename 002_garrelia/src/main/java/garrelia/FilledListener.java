/*
 * Forwards each checkbox action to ObjectInfoFrame.onFilledChanged, which copies the fill state
 * into the object and repaints the canvas.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilledListener implements ActionListener {
    private ObjectInfoFrame owner;

    FilledListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.onFilledChanged();
    }
}

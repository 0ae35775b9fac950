/*
 * Forwards each action from the direction combo box to ObjectInfoFrame.onDirectionChanged, which
 * writes the selected angle into the object.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DirectionListener implements ActionListener {
    private ObjectInfoFrame owner;

    DirectionListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.onDirectionChanged();
    }
}

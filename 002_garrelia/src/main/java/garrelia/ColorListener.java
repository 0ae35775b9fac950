/*
 * Forwards each action event from its button to the owning ObjectInfoFrame's chooseColor, which
 * opens the color dialog for the current object.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorListener implements ActionListener {
    private ObjectInfoFrame owner;

    ColorListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.chooseColor();
    }
}

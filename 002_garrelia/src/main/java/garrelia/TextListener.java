/*
 * Forwards each text field action, such as pressing Enter, to ObjectInfoFrame.onTextChanged, which
 * copies the text into the object.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextListener implements ActionListener {
    private ObjectInfoFrame owner;

    TextListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.onTextChanged();
    }
}

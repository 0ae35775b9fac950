/*
 * Forwards each hidden-checkbox action to ObjectInfoFrame.onPrintableChanged, which stores the
 * inverse of the checkbox as printable.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintableListener implements ActionListener {
    private ObjectInfoFrame owner;

    PrintableListener(ObjectInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.onPrintableChanged();
    }
}

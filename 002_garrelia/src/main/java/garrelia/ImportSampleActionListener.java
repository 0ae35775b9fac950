/*
 * Forwards every action event to importSample on the MainFrame supplied at construction, ignoring
 * the event.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportSampleActionListener
    implements ActionListener {
    ImportSampleActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.importSample();
    }

    private MainFrame f;
}

/*
 * Routes action events to exportLabelXml on the MainFrame supplied at construction; the event
 * itself is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportLabelXmlActionListener
    implements ActionListener {
    ExportLabelXmlActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.exportLabelXml();
    }

    private MainFrame f;
}

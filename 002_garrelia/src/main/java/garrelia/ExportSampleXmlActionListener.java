/*
 * Hands every action event to exportSampleXml on the stored MainFrame; nothing from the event is
 * passed along.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSampleXmlActionListener
    implements ActionListener {
    ExportSampleXmlActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.exportSampleXml();
    }

    private MainFrame f;
}

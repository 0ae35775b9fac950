package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ignores the event; all behaviour lives in MainFrame.exportFieldListXml.
 */
final class HandleMenuActionListener
    implements ActionListener {
    HandleMenuActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.exportFieldListXml();
    }

    private MainFrame f;
}

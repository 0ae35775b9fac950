/*
 * Hands each action event to installPrinter on the stored MainFrame; the event itself is unused.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InstallPrinterActionListener
    implements ActionListener {
    InstallPrinterActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.installPrinter();
    }

    private MainFrame f;
}

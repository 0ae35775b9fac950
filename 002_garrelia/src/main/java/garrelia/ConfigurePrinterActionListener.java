/*
 * Passes every action event to configurePrinter on the MainFrame supplied at construction; the
 * event itself is ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigurePrinterActionListener
    implements ActionListener {
    ConfigurePrinterActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.configurePrinter();
    }

    private MainFrame f;
}

/*
 * Calls showPrintingPower on the MainFrame given at construction whenever an action fires; the
 * event is not used.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPrintingPowerActionListener
    implements ActionListener {
    ShowPrintingPowerActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.showPrintingPower();
    }

    private MainFrame f;
}

/*
 * Its actionPerformed has an empty body, so the chosen print speed reaches the driver only when
 * applyChanges reads the combo.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpeedChangeListener
    implements ActionListener {
    private PrinterConfigDialog owner;

    SpeedChangeListener(PrinterConfigDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
    }

}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the configuration dialog without writing anything to the driver.
 */
final class CancelListener2
    implements ActionListener {
    private PrinterConfigDialog owner;
    
    CancelListener2(PrinterConfigDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.hideDialog();
    }
}

/*
 * Calls hideDialog on its PrinterConfigDialog for each action event, which only hides the dialog
 * and leaves the driver and the accepted flag unchanged.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrinterConfigCancelListener
    implements ActionListener {
    private PrinterConfigDialog owner;
    
    PrinterConfigCancelListener(PrinterConfigDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.hideDialog();
    }
}

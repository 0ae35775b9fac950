/*
 * Calls applyChanges on its PrinterConfigDialog for each action event, saving the form into the
 * driver and closing once an interface is chosen.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrinterConfigOkListener
    implements ActionListener {
    private PrinterConfigDialog owner;
    
    PrinterConfigOkListener(PrinterConfigDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.applyChanges();
    }
}

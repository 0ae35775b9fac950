package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reagisce ad un evento di pressione del tasto Help
 */
final class HelpListener
    implements ActionListener {
    private PrinterConfigDialog owner;

    HelpListener(PrinterConfigDialog owner) {
        this.owner = owner;
    }

    /**
     * Opens the help pages belonging to the printer configuration dialog.
     */
    public final void actionPerformed(ActionEvent e) {
        owner.showHelp();
    }
}

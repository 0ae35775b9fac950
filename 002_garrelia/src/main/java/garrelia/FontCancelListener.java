package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener del tasto di Annulla della finestra di configurazione del font.
 */
final class FontCancelListener implements ActionListener {
    /**
     * @uml.property  name="dialog"
     * @uml.associationEnd  
     */
    private FontChooserDialog2 dialog;

    /**
     * Costruttore
     */
    FontCancelListener(FontChooserDialog2 d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Leaves confirmed false and hides the dialog.
        dialog.cancel();
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener del tasto di Help della finestra di configurazione del font.
 */
final class FontHelpListener implements ActionListener {
    /**
     * @uml.property  name="dialog"
     * @uml.associationEnd  
     */
    private FontChooserDialog2 dialog;

    /**
     * Costruttore
     */
    FontHelpListener(FontChooserDialog2 d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Opens the help page through the dialog's MainFrame owner.
        dialog.showHelp();
    }
}

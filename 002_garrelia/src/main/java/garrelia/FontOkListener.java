package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener del tasto di Ok della finestra di configurazione del font.
 */
final class FontOkListener implements ActionListener {
    /**
     * @uml.property  name="dialog"
     * @uml.associationEnd  
     */
    private FontChooserDialog2 dialog;

    /**
     * Costruttore
     */
    FontOkListener(FontChooserDialog2 d)  {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Sets confirmed from the sample text and hides the dialog.
        dialog.confirm();
    }
}

/*
 * GraphicStyleDialog wires this to its cancel button: on every action, calls the dialog's cancel,
 * which closes it unchanged.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StyleDialogCancelListener implements ActionListener
{
    private GraphicStyleDialog dialog;
    
    StyleDialogCancelListener(GraphicStyleDialog dialog)
    { this.dialog = dialog; }
    
    public final void actionPerformed(final ActionEvent e) { this.dialog.cancel(); }
}

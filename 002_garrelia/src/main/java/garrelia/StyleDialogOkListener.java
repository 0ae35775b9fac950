/*
 * GraphicStyleDialog wires this to its OK button: on every action, calls applyChanges to store the
 * edits and close.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StyleDialogOkListener implements ActionListener
{
    private GraphicStyleDialog dialog;
    
    StyleDialogOkListener(GraphicStyleDialog dialog)
    { this.dialog = dialog; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.dialog.applyChanges(); }
}

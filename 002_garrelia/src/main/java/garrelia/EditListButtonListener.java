/*
 * MainToolBar wires this to its seventh button: on every action, calls showFieldListFrame on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditListButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    EditListButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showFieldListFrame(); }
}

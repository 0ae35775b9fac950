/*
 * MainToolBar wires this to its second button: on every action, calls openJob on the toolbar's
 * frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    OpenButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.openJob(); }
}

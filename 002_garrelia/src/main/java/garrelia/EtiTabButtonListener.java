/*
 * MainToolBar wires this to its ninth button: on every action, calls showEtiTabFrame on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EtiTabButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    EtiTabButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showEtiTabFrame(); }
}

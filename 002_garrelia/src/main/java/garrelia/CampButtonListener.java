/*
 * MainToolBar wires this to its fifth button: on every action, calls showSampleFrame on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CampButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    CampButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showSampleFrame(); }
}

/*
 * MainToolBar wires this to its sixth button: on every action, calls showLabelFrame on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EtichettaButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    EtichettaButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showLabelFrame(); }
}

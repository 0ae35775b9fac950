/*
 * MainToolBar wires this to its eighth button: on every action, calls showSempliceFrame on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SempliceButtonListener implements ActionListener
{
    private MainToolBar toolBar;

    SempliceButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showSempliceFrame(); }
}

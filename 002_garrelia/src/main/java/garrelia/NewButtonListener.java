/*
 * MainToolBar wires this to its first button: on every action, calls newJob on the toolbar's
 * frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewButtonListener implements ActionListener
{
    private MainToolBar toolBar;

     NewButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }

     public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.newJob(); }
}

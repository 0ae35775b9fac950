/*
 * MainToolBar wires this to its twelfth button: on every action, calls showTapeDesigner on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WizardButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    WizardButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showTapeDesigner(); }
}

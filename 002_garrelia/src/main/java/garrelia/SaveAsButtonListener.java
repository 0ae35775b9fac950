/*
 * MainToolBar wires this to its fourth button: on every action, calls saveJobAs on the toolbar's
 * frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAsButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    SaveAsButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.saveJobAs(); }
}

/*
 * MainToolBar wires this to its third button: on every action, calls saveJob on the toolbar's
 * frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener
{
    private MainToolBar toolBar;

    SaveButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }

    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.saveJob(); }
}

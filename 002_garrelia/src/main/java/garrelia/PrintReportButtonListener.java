/*
 * MainToolBar wires this to its eleventh button: on every action, calls showReport on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintReportButtonListener implements ActionListener
{
    private MainToolBar toolBar;
    
    PrintReportButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }

    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showReport(); }
}

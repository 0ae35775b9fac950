/*
 * MainToolBar wires this to its tenth button: on every action, calls showEticarFrame on the
 * toolbar's frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EticarButtonListener implements ActionListener
{
    private MainToolBar toolBar;

    EticarButtonListener(MainToolBar toolBar)
    { this.toolBar = toolBar; }

    public final void actionPerformed(final ActionEvent e)
    { this.toolBar.frame.showEticarFrame(); }
}

/*
 * On every action, calls showDefaultHelp on the MainFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultHelpListener implements ActionListener
{
    private MainFrame frame;

    DefaultHelpListener(MainFrame frame)
    { this.frame = frame; }

    public final void actionPerformed(final ActionEvent e)
    { this.frame.showDefaultHelp(); }
}

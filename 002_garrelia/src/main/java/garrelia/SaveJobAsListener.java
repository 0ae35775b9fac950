/*
 * On every action, calls saveJobAs on the MainFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveJobAsListener implements ActionListener
{
    private MainFrame frame;
    
    SaveJobAsListener(MainFrame frame)
    { this.frame = frame; }

    public final void actionPerformed(final ActionEvent e)
    { this.frame.saveJobAs(); }
}

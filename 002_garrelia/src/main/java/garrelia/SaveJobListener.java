/*
 * On every action, calls saveJob on the MainFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveJobListener implements ActionListener
{
    private MainFrame frame;
    
    SaveJobListener(MainFrame frame)
    { this.frame = frame; }

    public final void actionPerformed(final ActionEvent e)
    { this.frame.saveJob(); }
}

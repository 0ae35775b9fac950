/*
 * On every action, calls showReport on the MainFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowReportListener implements ActionListener
{
    private MainFrame frame;
    
    ShowReportListener(MainFrame frame)
    { this.frame = frame; }

    public final void actionPerformed(final ActionEvent e)
    { this.frame.showReport(); }
}

/*
 * On every action, calls showEticarFrame on the MainFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EticarFrameListener implements ActionListener
{
    private MainFrame frame;
    
    EticarFrameListener(MainFrame frame)
    { this.frame = frame; }

    public final void actionPerformed(final ActionEvent e)
    { this.frame.showEticarFrame(); }
}

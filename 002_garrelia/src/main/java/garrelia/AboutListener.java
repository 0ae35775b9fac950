/*
 * On every action, calls showAbout on the MainFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutListener implements ActionListener
{
    private MainFrame frame;
    
    AboutListener(MainFrame frame)
    { this.frame = frame; }

    public final void actionPerformed(final ActionEvent e)
    { this.frame.showAbout(); }
}

/*
 * Forwards each action event, event included, to the main frame's openRecent, so that method
 * receives the ActionEvent that fired.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenRecentActionListener implements ActionListener
{
    private MainFrame mainFrame;

    OpenRecentActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.openRecent(e); }
} // fine classe OpenRecentActionListener

/*
 * Forwards each action event to the main frame's showEtiTabFrame; the event itself is dropped, so
 * all sources act alike.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EtiTabFrameActionListener implements ActionListener
{
    private MainFrame mainFrame;

    EtiTabFrameActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.showEtiTabFrame(); }
} // fine classe EtiTabFrameActionListener

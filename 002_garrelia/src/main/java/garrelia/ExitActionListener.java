/*
 * Forwards each action event to the main frame's exitApplication; the event is dropped, so any
 * registered source ends the application.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitActionListener implements ActionListener
{
    private MainFrame mainFrame;

    ExitActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.exitApplication(); }
} // fine classe ExitActionListener

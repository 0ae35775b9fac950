package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action to the main frame's showTips without passing the event.
 */
final class MenuCommandActionListener implements ActionListener
{
    private MainFrame mainFrame;

    MenuCommandActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.showTips(); }
} // fine classe MenuCommandActionListener

/*
 * Forwards each action event to the main frame's printLabelSetup; the event is not passed on, so
 * every source acts alike.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintLabelSetupActionListener implements ActionListener
{
    private MainFrame mainFrame;

    PrintLabelSetupActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.printLabelSetup(); }
} // fine classe PrintLabelSetupActionListener

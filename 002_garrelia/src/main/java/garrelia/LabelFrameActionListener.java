/*
 * Forwards each action event to the main frame's showLabelFrame; the event is dropped, so every
 * source acts alike.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LabelFrameActionListener implements ActionListener
{
    private MainFrame mainFrame;

    LabelFrameActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.showLabelFrame(); }
} // fine classe LabelFrameActionListener

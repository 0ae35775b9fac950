/*
 * Forwards each action event to the main frame's showSempliceFrame; the event is dropped, so every
 * source behaves the same.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SempliceFrameActionListener implements ActionListener
{
    private MainFrame mainFrame;

    SempliceFrameActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.showSempliceFrame(); }
} // fine classe SempliceFrameActionListener

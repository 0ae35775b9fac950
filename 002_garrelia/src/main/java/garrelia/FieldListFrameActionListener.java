/*
 * Forwards each action event to the main frame's showFieldListFrame; the event is not passed on,
 * so all sources act alike.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FieldListFrameActionListener implements ActionListener
{
    private MainFrame mainFrame;

    FieldListFrameActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.showFieldListFrame(); }
} // fine classe FieldListFrameActionListener

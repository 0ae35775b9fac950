/*
 * Forwards each action event to the main frame's createFieldList; the event is not passed on, so
 * the source component makes no difference.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateFieldListActionListener implements ActionListener
{
    private MainFrame mainFrame;

    CreateFieldListActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.createFieldList(); }
} // fine classe CreateFieldListActionListener

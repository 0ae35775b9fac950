package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that starts the main frame's label import; the event is not used.
 */
final class ImportLabelActionListener implements ActionListener
{
    private MainFrame mainFrame;

    ImportLabelActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.importLabel(); }
} // fine classe ImportLabelActionListener

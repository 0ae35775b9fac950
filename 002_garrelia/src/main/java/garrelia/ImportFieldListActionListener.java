package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that starts the main frame's field list import; the event is not used.
 */
final class ImportFieldListActionListener implements ActionListener
{
    private MainFrame mainFrame;

    ImportFieldListActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.importFieldList(); }
} // fine classe ImportFieldListActionListener

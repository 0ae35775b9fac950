package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that starts the main frame's database list import; the event is not used.
 */
final class ImportDatabaseListActionListener implements ActionListener
{
    private MainFrame mainFrame;

    ImportDatabaseListActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.importDatabaseList(); }
} // fine classe ImportDatabaseListActionListener

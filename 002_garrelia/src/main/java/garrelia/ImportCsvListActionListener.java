package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that starts the main frame's CSV list import; the event is not used.
 */
final class ImportCsvListActionListener implements ActionListener
{
    private MainFrame mainFrame;

    ImportCsvListActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.importCsvList(); }
} // fine classe ImportCsvListActionListener

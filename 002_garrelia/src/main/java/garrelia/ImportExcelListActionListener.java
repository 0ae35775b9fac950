package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that starts the main frame's Excel list import; the event is not used.
 */
final class ImportExcelListActionListener implements ActionListener
{
    private MainFrame mainFrame;

    ImportExcelListActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.importExcelList(); }
} // fine classe ImportExcelListActionListener

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On every action, calls openFile on the frame with the argument given at construction.
 */
final class OpenFileListener implements ActionListener
{
    private MainFrame frame;
    private String argument;
    
    OpenFileListener(MainFrame frame, String argument)
    {
        this.frame = frame;
        this.argument = argument;
    }
    
    public final void actionPerformed(final ActionEvent e)
    { this.frame.openFile(this.argument); }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On every action, loads the job given at construction in the frame,
 * or lets the startup wizard choose the file to open.
 */
final class OpenFileListener implements ActionListener
{
    private MainFrame frame;
    private String argument;
    private StartupWizardDialog dialogBox;
    
    OpenFileListener(MainFrame frame, String argument)
    {
        this.frame = frame;
        this.argument = argument;
    }

    OpenFileListener(final StartupWizardDialog dialog)
    {
        dialogBox = dialog;
    }
    
    public final void actionPerformed(final ActionEvent e)
    {
        if (dialogBox != null)
            dialogBox.chooseOpenFile();
        else
            this.frame.loadJob(this.argument);
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the help button press to the dialog's showHelp.
 */
final class InstRefreshListener implements ActionListener
{
  private DialogPrinterInst dialog;

  InstRefreshListener(DialogPrinterInst dialog)
    {
    this.dialog = dialog;
    }
  
  public final void actionPerformed(ActionEvent e)
  {
    dialog.showHelp();
  }
}

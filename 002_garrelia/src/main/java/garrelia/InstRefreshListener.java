package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh button press to the dialog's refreshList.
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
    dialog.refreshList();
  }
}

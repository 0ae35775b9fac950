/*
 * Forwards each action event it receives to confirmSelection on the DialogPrinterInst given at
 * construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InstOkListener implements ActionListener
{
  private DialogPrinterInst dialog;
  InstOkListener(DialogPrinterInst dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e)
  {
    dialog.confirmSelection();
  }
}

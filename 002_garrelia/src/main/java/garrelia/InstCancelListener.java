/*
 * Forwards each action event it receives to hideDialog on the DialogPrinterInst given at
 * construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InstCancelListener implements ActionListener
{
  private DialogPrinterInst dialog;

  InstCancelListener(DialogPrinterInst dialog)
  {

    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e)
  {
    dialog.hideDialog();
  }
}

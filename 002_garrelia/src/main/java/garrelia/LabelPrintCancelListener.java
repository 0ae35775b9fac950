/*
 * Button listener that forwards each click to LabelPrintDialog.cancel, which only hides the dialog
 * and leaves copies and confirmed untouched.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LabelPrintCancelListener implements ActionListener
{
  private LabelPrintDialog adaptee;
  LabelPrintCancelListener(LabelPrintDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e)
  {
    adaptee.cancel();
  }
}

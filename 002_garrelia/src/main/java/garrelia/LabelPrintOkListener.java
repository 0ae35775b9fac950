/*
 * Print-button listener that forwards each click to LabelPrintDialog.confirm, which stores the
 * inputs and hides the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LabelPrintOkListener implements ActionListener
{
  private LabelPrintDialog adaptee;
  LabelPrintOkListener(LabelPrintDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e)
  {
    adaptee.confirm();
  }
}

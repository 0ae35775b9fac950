/*
 * Button listener that forwards each click to LabelPrintDialog.openHelp, which asks the host
 * MainFrame for help.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LabelPrintHelpListener implements ActionListener
{
  private LabelPrintDialog adaptee;
  LabelPrintHelpListener(LabelPrintDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e)
  {
    adaptee.openHelp();
  }
}

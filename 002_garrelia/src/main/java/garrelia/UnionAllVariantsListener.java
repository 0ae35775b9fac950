/*
 * Listener on the all-variants radio button that forwards each click to
 * PrintUnionDialog.disableSelection.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnionAllVariantsListener implements ActionListener
{
  private PrintUnionDialog adaptee;

  UnionAllVariantsListener(PrintUnionDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.disableSelection();
  }
}

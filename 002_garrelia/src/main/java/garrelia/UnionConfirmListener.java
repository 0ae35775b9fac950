/*
 * Listener on UnionVariantsDialog's print button that forwards each click to its confirm method.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnionConfirmListener implements ActionListener
{
  private UnionVariantsDialog adaptee;
  UnionConfirmListener(UnionVariantsDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e)
  {
    adaptee.confirm();
  }
}

/*
 * Listener on the select-variants radio button that forwards each click to enableSelection, which
 * UnionVariantsDialog inherits from PrintUnionDialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnionSelectVariantsListener implements ActionListener
{
  private UnionVariantsDialog adaptee;

  UnionSelectVariantsListener(UnionVariantsDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.enableSelection();
  }
}

/*
 * Listener on the select-variants table button that forwards each click to
 * UnionVariantsDialog.showVariantTable.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnionTabListener implements ActionListener
{
  private UnionVariantsDialog adaptee;

  UnionTabListener(UnionVariantsDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.showVariantTable();
  }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * classe accessoria per la tabella della dialog unionTable
 */
final class UnionTableSelectAllListener implements ActionListener {
  private UnionTableDialog adaptee;
    /**
     * costruttore
     */
  UnionTableSelectAllListener(UnionTableDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Checks every row. The target field changes only when OK applies the selection.
    adaptee.selectAll();
  }
}

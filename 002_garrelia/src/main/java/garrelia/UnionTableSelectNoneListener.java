/*
 * Forwards a button press to deselectAll on the given UnionTableDialog, which sets the selection
 * flag in column 1 of every table row to false.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * classe accessoria
 */
final class UnionTableSelectNoneListener implements ActionListener {
  private UnionTableDialog adaptee;

  UnionTableSelectNoneListener(UnionTableDialog adaptee) {
    this.adaptee = adaptee;
  }
 /** seleziona nessuno */
  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.deselectAll();
  }
}

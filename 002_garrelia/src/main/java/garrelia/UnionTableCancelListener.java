package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** classe per cancellare il dialog delle variabili*/
final class UnionTableCancelListener implements ActionListener {
  private UnionTableDialog adaptee;
  /** costruttore */
  UnionTableCancelListener(UnionTableDialog adaptee) {
    this.adaptee = adaptee;
  }
  /** metodo per chiudere la tabella*/
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Closes without writing the selection, so the target field keeps its old text.
    this.adaptee.close();
  }
}

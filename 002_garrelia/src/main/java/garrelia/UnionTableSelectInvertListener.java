package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * listener del pulsante che inverte la selezione della tabella
 */
final class UnionTableSelectInvertListener implements ActionListener {
  private UnionTableDialog adaptee;
  /** Costruttore */
  UnionTableSelectInvertListener(UnionTableDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * esegui la funzione di invert 
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Flips each row's checkbox. Nothing reaches the target field until OK is pressed.
    adaptee.invertSelection();
  }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * listener del pulsante ok del dialog di selezione delle varianti
 */
final class UnionTableOkListener implements ActionListener {
  private UnionTableDialog adaptee;
    /** costruttore
     */
  UnionTableOkListener(UnionTableDialog adaptee) {
    this.adaptee = adaptee;
  }
  /** applica al campo target la selezione */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Writes the checked rows back into the target field as ranges such as "1-3,5", then hides the
    // dialog.
    adaptee.applySelection();
  }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog delle variabili di import delle liste
 */
final class ListImportOkListener
    implements ActionListener {
/**
 * oggeto della classe dialog 
 */
  private ListImportDialog adaptee;
  // costruttore
  ListImportOkListener(ListImportDialog adaptee) {
    // Set once here. The listener holds no other state.
    this.adaptee = adaptee;
  }
/** esegui l'azione quando premi ok*/
  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.cancel();
  }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * classe per la cancellazione del dialog
 */
final class ListImportCancelListener
    implements ActionListener {
  private ListImportDialog adaptee;
  // costruttore
  ListImportCancelListener(ListImportDialog adaptee) {
    // Set once here. The listener only forwards the button press to this dialog.
    this.adaptee = adaptee;
  }
/** esegui l'azione quando premi cancel */
  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.confirm();
  }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * classe per cancellare il dialog 
 */
final class TapeSpreadCancelListener implements ActionListener {
  private TapeSpreadDialog adaptee;
  /** costruttore */
  TapeSpreadCancelListener(TapeSpreadDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * metodo per il cancel del dialog
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Closes the dialog without reading the fields, so every edit is dropped.
    adaptee.cancel();
  }
}

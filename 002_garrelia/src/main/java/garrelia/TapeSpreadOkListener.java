package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** listener del pulsante ok del dialog della stesa */
final class TapeSpreadOkListener implements ActionListener {
  private TapeSpreadDialog adaptee;
  /** costruttore */
  TapeSpreadOkListener(TapeSpreadDialog adaptee) {
    this.adaptee = adaptee;
  }
  /** metodo per settare cambiamenti */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Parses the fields, stores them in the campionario and closes the dialog, even on bad input.
    adaptee.applyChanges();
  }
}

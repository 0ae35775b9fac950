package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * classe relativa dialog lista di import.
 * helpListener
 */
final class ListImportHelpListener
    implements ActionListener {
/** dialog corrente */
  private ListImportDialog adaptee;
   /** costruttore */
  ListImportHelpListener(ListImportDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Opens the help page at the import section through the owning MainFrame.
    adaptee.openHelp();
  }
}

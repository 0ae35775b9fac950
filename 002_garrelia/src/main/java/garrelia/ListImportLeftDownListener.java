package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * classe accessoria a listimportDialog per gestire l'azione del singolo object
 */
final class ListImportLeftDownListener
    implements ActionListener {
  private ListImportDialog adaptee;
  // costruttore
  ListImportLeftDownListener(ListImportDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Moves the selected left-list item one place down. Does nothing when no item is selected or
    // it is already last.
    adaptee.moveLeftDown();
  }
}

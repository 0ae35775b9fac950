package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * classe accessoria per spostare in su l'elemento della lista sinistra
 */
final class ListImportLeftUpListener
    implements ActionListener {
  private ListImportDialog adaptee;
  // costruttore
  ListImportLeftUpListener(ListImportDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Moves the selected left-list item one place up. Does nothing at the top or without a
    // selection.
    adaptee.moveLeftUp();
  }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * classe accessoria per spostare in giu' l'elemento della lista destra
 */
final class ListImportRightDownListener implements ActionListener {
  private ListImportDialog adaptee;
  // costruttore
  ListImportRightDownListener(ListImportDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Moves the selected right-list item one place down. Does nothing at the end or without a
    // selection.
    adaptee.moveRightDown();
  }
}

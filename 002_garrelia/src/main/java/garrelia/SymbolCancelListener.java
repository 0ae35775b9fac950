/*
 * Forwards a cancel click to SymbolDialog.cancel, which clears the confirmed flag and hides the
 * dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SymbolCancelListener implements ActionListener {
  private SymbolDialog dialog;
  SymbolCancelListener(SymbolDialog symbolDialog) {
    dialog = symbolDialog;
  }
  public final void actionPerformed(ActionEvent actionEvent) {
    dialog.cancel();
  }
}

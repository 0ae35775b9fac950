/*
 * Forwards an OK click to SymbolDialog.confirm, which sets confirmed only when text is entered,
 * then hides the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SymbolOkListener implements ActionListener {
  private SymbolDialog dialog;
  SymbolOkListener(SymbolDialog symbolDialog) {
    dialog = symbolDialog;
  }
  public final void actionPerformed(ActionEvent actionEvent) {
    dialog.confirm();
  }
}

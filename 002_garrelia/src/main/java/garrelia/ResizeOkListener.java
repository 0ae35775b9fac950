/*
 * Forwards a click on the resize dialog's OK button to ResizeDialog.confirm, which stores the new
 * percentages.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResizeOkListener implements ActionListener {
  private ResizeDialog dialog;
  ResizeOkListener(ResizeDialog dialog) {
    this.dialog = dialog;
  }
  public final void actionPerformed(ActionEvent actionEvent) {
    dialog.confirm();
  }
}

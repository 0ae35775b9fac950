/*
 * Forwards a click on the resize dialog's cancel button to ResizeDialog.cancel, which flags the
 * operation cancelled and disposes the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResizeCancelListener implements ActionListener {
  private ResizeDialog dialog;
  ResizeCancelListener(ResizeDialog dialog) {
    this.dialog = dialog;
  }
  public final void actionPerformed(ActionEvent actionEvent) {
    dialog.cancel();
  }
}

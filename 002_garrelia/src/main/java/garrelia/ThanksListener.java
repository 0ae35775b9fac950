/*
 * Forwards a click on the thanks button to AboutDialog.showThanks, which puts the credits text in
 * the dialog's shared text area.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThanksListener implements ActionListener {
   private AboutDialog ad;

   ThanksListener(AboutDialog aboutDialog) {
      this.ad = aboutDialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.ad.showThanks();
   }
}

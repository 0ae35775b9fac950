/*
 * Forwards a click on the side panel's register or upgrade button to AboutDialog.showRegistration,
 * which shows the registration form.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegisterListener implements ActionListener {
   private AboutDialog ad;

   RegisterListener(AboutDialog aboutDialog) {
      this.ad = aboutDialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.ad.showRegistration();
   }
}

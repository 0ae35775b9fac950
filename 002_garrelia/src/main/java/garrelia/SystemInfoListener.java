/*
 * Forwards a click on the system information button to AboutDialog.showSystemInfo, which lists
 * memory, JVM, OS and locale details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SystemInfoListener implements ActionListener {
   private AboutDialog ad;

   SystemInfoListener(AboutDialog aboutDialog) {
      this.ad = aboutDialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.ad.showSystemInfo();
   }
}

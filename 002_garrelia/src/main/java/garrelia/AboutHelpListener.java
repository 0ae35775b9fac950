/*
 * Forwards each action event to the about dialog given at construction, which then shows its help.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutHelpListener implements ActionListener {
   private AboutDialog ad;

   AboutHelpListener(AboutDialog aboutDialog) {
      this.ad = aboutDialog;
   }

    public final void actionPerformed(ActionEvent e) {
           this.ad.showHelp();
    }
}

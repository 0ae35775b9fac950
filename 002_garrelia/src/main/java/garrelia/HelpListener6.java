package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener6 implements ActionListener {
   private AboutDialog ad;

   HelpListener6(AboutDialog aboutDialog) {
      this.ad = aboutDialog;
   }

    public final void actionPerformed(ActionEvent e) {
           this.ad.showHelp();
    }
}

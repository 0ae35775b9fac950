/*
 * Routes a click on Cancel to sendChoice, which moves to the panel's next card without storing the
 * entered values.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
   private CascataSettingsPanel panel;

   CancelButtonListener(CascataSettingsPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.sendChoice();
   }
}

/*
 * Runs computePitch when OK is clicked, which checks the fields, stores the pitch and moves to the
 * next card.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {
   private CascataSettingsPanel panel;

   OkButtonListener(CascataSettingsPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.computePitch();
   }
}

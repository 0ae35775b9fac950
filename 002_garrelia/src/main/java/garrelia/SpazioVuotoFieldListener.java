/*
 * Runs applySpazioVuoto when Enter is pressed in the spazio vuoto field, storing just that value
 * on the current Cascata.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpazioVuotoFieldListener implements ActionListener {
   private CascataSettingsPanel panel;

   SpazioVuotoFieldListener(CascataSettingsPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.applySpazioVuoto();
   }
}

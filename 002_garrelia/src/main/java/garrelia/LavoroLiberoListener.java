/*
 * On click, shows the LavoroLiberoTIE card through the panel's controller. The button it serves is
 * enabled only when getTipoEtichettatura returns 3.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LavoroLiberoListener implements ActionListener {
   private TieLavoroPanel panel;

   LavoroLiberoListener(TieLavoroPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.controller.showCard("LavoroLiberoTIE");
   }
}

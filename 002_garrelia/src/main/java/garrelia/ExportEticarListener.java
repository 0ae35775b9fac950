/*
 * Sends a click on the export button to the controller, which shows the EsportaAEticar card;
 * nothing else happens here.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportEticarListener implements ActionListener {
   private EtiCarPanel panel;

   ExportEticarListener(EtiCarPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.controller.showCard("EsportaAEticar");
   }
}

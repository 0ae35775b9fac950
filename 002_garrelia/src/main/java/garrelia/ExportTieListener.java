/*
 * On click, asks the panel's controller to show the EsportaATie card, whichever label the export
 * button carries.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportTieListener implements ActionListener {
   private TieLavoroPanel panel;

   ExportTieListener(TieLavoroPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.controller.showCard("EsportaATie");
   }
}

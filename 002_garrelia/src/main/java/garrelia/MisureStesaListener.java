/*
 * On click, asks the EtiCarPanel's controller to show the MisureStesa card; no other state is read
 * or changed.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MisureStesaListener implements ActionListener {
   private EtiCarPanel panel;

   MisureStesaListener(EtiCarPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.controller.showCard("MisureStesa");
   }
}

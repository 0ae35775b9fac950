/*
 * On click, asks the EtiCarPanel's controller to show the PosEti card directly, with no choice by
 * job type.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PosEtiEticarListener implements ActionListener {
   private EtiCarPanel panel;

   PosEtiEticarListener(EtiCarPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.controller.showCard("PosEti");
   }
}

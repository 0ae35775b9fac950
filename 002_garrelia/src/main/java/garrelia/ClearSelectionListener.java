/*
 * Forwards a button click to clearSelection on the LabelSelectionPanel given at construction; the
 * event's contents are ignored.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSelectionListener implements ActionListener {
   private LabelSelectionPanel panel;

   ClearSelectionListener(LabelSelectionPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.clearSelection();
   }
}

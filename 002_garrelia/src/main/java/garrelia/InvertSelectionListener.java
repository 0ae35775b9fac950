/*
 * Forwards a button click to invertSelection on the LabelSelectionPanel given at construction,
 * ignoring the event's contents.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvertSelectionListener implements ActionListener {
   private LabelSelectionPanel panel;

   InvertSelectionListener(LabelSelectionPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.invertSelection();
   }
}

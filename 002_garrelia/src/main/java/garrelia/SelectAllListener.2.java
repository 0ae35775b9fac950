package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the button action to LabelSelectionPanel.selectAll; it holds no other state.
 */
final class SelectAllListener implements ActionListener {
   private LabelSelectionPanel panel;

   SelectAllListener(LabelSelectionPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.selectAll();
   }
}

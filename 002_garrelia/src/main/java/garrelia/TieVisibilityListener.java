/*
 * Re-evaluates lavLiberoButton each time the menu panel is shown, so it follows the current job's
 * getTipoEtichettatura; other component events are ignored.
 */
package garrelia;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class TieVisibilityListener implements ComponentListener {
   private TieLavoroPanel panel;

   TieVisibilityListener(TieLavoroPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void componentShown(ComponentEvent event) {
      // This reads getTie without a null check, so a job must exist whenever the panel is shown.
      this.panel.lavLiberoButton.setEnabled(this.panel.controller.getTie().getTipoEtichettatura() == 3);
   }

   @Override
   public final void componentResized(ComponentEvent event) {
   }

   @Override
   public final void componentMoved(ComponentEvent event) {
   }

   @Override
   public final void componentHidden(ComponentEvent event) {
   }
}

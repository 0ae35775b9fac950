/*
 * Calls refreshLabels each time the settings panel becomes visible, so its title, picture and next
 * card match the current job type. Resize, move and hide events are ignored.
 */
package garrelia;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class CascataShownListener implements ComponentListener {
   private CascataSettingsPanel panel;

   CascataShownListener(CascataSettingsPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void componentShown(ComponentEvent event) {
      this.panel.refreshLabels();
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

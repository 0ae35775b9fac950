/*
 * Binds one fixed command string to a button. Each click passes that string to handleCommand,
 * which turns it into the card to show.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommandListener implements ActionListener {
   private TieLavoroPanel panel;
   private String command;

   CommandListener(TieLavoroPanel panel, String command) {
      this.panel = panel;
      this.command = command;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.handleCommand(this.command);
   }
}

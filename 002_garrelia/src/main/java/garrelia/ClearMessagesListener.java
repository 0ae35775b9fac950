/*
 * Forwards the clear-messages menu action to the scripting frame, which does the actual clearing.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearMessagesListener implements ActionListener {

   private ScriptingFrame frame ;

     ClearMessagesListener (ScriptingFrame segui) {
         frame=segui;
     }
        @Override
        public final void actionPerformed(ActionEvent e){
            frame.jMenuItemCancellaMessaggi_actionPerformed();

         }
    }

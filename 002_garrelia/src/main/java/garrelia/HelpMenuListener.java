/*
 * Sends the help menu action to the scripting frame's help handler.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpMenuListener implements ActionListener{
     private ScriptingFrame frame ;
     HelpMenuListener (ScriptingFrame segui) {
        frame=segui;
     }
      @Override
      public final void actionPerformed(ActionEvent e){
        frame.jMenuItemHelp_actionPerformed();
    }
}

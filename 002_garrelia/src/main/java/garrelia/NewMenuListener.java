/*
 * Passes the New menu action to the scripting frame, which handles creating the new item.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewMenuListener implements ActionListener{
            private ScriptingFrame frame ;
             NewMenuListener (ScriptingFrame segui) {
               frame=segui;
             }
             @Override
             public final void actionPerformed(ActionEvent e){
                frame.jMenuItemNuovo_actionPerformed();
            }
        }

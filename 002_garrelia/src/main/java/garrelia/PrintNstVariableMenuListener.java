/*
 * Forwards the variable print-Nst menu action to the scripting frame; it keeps no state of its
 * own.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintNstVariableMenuListener implements ActionListener {
            private ScriptingFrame frame ;
            PrintNstVariableMenuListener (ScriptingFrame segui) {
             frame=segui;
            }
             @Override
             public final void actionPerformed(ActionEvent e){
                frame.jMenuItemStampaNstVar_actionPerformed();
             }
        }

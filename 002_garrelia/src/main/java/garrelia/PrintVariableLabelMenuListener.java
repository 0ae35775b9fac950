/*
 * Forwards the variable-label print menu action to the scripting frame, which performs the print.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintVariableLabelMenuListener implements ActionListener {
            private ScriptingFrame frame ;
            PrintVariableLabelMenuListener (ScriptingFrame segui) {
                frame=segui;
            }
            @Override
            public final void actionPerformed(ActionEvent e){
                frame.jMenuItemStampaEtiVar_actionPerformed();
           }
   }

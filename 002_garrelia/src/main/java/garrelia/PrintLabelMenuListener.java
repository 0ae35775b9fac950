/*
 * Passes the print-label menu action to the scripting frame, which runs the printing.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintLabelMenuListener implements ActionListener{
        private ScriptingFrame frame ;
        PrintLabelMenuListener (ScriptingFrame segui) {
            frame=segui;
        }
        @Override
        public final void actionPerformed(ActionEvent e){
            frame.jMenuItemStampaEti_actionPerformed();
        }
 }

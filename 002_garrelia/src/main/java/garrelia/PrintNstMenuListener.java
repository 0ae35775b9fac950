/*
 * Forwards the print-Nst menu action to the scripting frame; the listener holds only that frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintNstMenuListener implements ActionListener{

             private ScriptingFrame frame ;
                PrintNstMenuListener (ScriptingFrame segui) {
                    frame=segui;
                }
                 @Override
                 public final void actionPerformed(ActionEvent e){
                    frame.jMenuItemStampaNst_actionPerformed();
                 }
}

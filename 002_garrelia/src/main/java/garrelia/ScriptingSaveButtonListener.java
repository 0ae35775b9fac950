/*
 * Passes each click on the scripting frame's Save button, with its event, to the frame's
 * jButtonSave_actionPerformed handler.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptingSaveButtonListener implements ActionListener {

    private ScriptingFrame frame ;
    ScriptingSaveButtonListener (ScriptingFrame segui) {
             frame=segui;
    }
    @Override
    public final void actionPerformed(ActionEvent e){
        frame.jButtonSave_actionPerformed(e);
    }
}

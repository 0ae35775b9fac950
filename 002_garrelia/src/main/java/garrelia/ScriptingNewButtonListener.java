/*
 * Passes each click on the scripting frame's New button, with its event, to the frame's
 * jButtonNew_actionPerformed handler.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptingNewButtonListener implements ActionListener {

    private ScriptingFrame frame ;
    ScriptingNewButtonListener (ScriptingFrame segui) {
            frame=segui;
    }
    @Override
    public final void actionPerformed(ActionEvent e){
        frame.jButtonNew_actionPerformed(e);
    }
}

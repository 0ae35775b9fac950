/*
 * Passes each click on the scripting frame's Open button, with its event, to the frame's
 * jButtonOpen_actionPerformed handler.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptingOpenButtonListener implements ActionListener {

    private ScriptingFrame frame ;
    ScriptingOpenButtonListener (ScriptingFrame segui) {
        frame=segui;
    }

    @Override
    public final void actionPerformed(ActionEvent e){
        frame.jButtonOpen_actionPerformed(e);
    }
}

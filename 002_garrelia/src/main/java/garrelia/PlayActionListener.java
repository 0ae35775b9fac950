/*
 * Passes the action event itself on to jButtonPlay_actionPerformed on the ScriptingFrame given at
 * construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayActionListener
    implements ActionListener {
    PlayActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jButtonPlay_actionPerformed(actionevent);
    }

    private ScriptingFrame frame;
}

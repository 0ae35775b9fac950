/*
 * Unlike most of these listeners, passes the action event itself on to
 * jButtonSaveAs_actionPerformed on the ScriptingFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAsActionListener
    implements ActionListener {
    SaveAsActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jButtonSaveAs_actionPerformed(actionevent);
    }

    private ScriptingFrame frame;
}

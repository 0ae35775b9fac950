/*
 * Forwards each action event to jMenuItemFor_actionPerformed on the ScriptingFrame given at
 * construction, ignoring the event itself.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForActionListener
    implements ActionListener {
    ForActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemFor_actionPerformed();
    }

    private ScriptingFrame frame;
}

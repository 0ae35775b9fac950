/*
 * Calls jMenuItemStartScript_actionPerformed on the ScriptingFrame given at construction whenever
 * an action fires, without passing the event.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartScriptActionListener
    implements ActionListener {
    StartScriptActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemStartScript_actionPerformed();
    }

    private ScriptingFrame frame;
}

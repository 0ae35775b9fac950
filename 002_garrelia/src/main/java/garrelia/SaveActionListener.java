/*
 * Forwards each action event to jMenuItemSave_actionPerformed on the stored ScriptingFrame; the
 * event is not passed along.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener
    implements ActionListener {
    SaveActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemSave_actionPerformed();
    }

    private ScriptingFrame frame;
}

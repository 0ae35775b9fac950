/*
 * Routes action events to jMenuItemSaveAs_actionPerformed on the stored ScriptingFrame, dropping
 * the event object.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAsMenuListener
    implements ActionListener {
    SaveAsMenuListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemSaveAs_actionPerformed();
    }

    private ScriptingFrame frame;
}

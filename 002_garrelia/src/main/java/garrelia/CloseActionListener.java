/*
 * Forwards action events to jMenuItemClose_actionPerformed on the stored ScriptingFrame; the event
 * object itself is dropped.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener
    implements ActionListener {
    CloseActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemClose_actionPerformed();
    }

    private ScriptingFrame frame;
}

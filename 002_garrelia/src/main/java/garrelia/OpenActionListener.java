/*
 * Routes action events to jMenuItemOpen_actionPerformed on the stored ScriptingFrame, without
 * passing the event along.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenActionListener
    implements ActionListener {
    OpenActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemOpen_actionPerformed();
    }

    private ScriptingFrame frame;
}

/*
 * Passes each action event to showScriptingFrame on the MainFrame supplied at construction,
 * ignoring the event itself.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowScriptingFrameActionListener
    implements ActionListener {
    ShowScriptingFrameActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.showScriptingFrame();
    }

    private MainFrame f;
}

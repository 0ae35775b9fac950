/*
 * Calls jMenuItemEtichetta_actionPerformed on the ScriptingFrame given at construction whenever an
 * action fires, without passing the event.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EtichettaActionListener
    implements ActionListener {
    EtichettaActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemEtichetta_actionPerformed();
    }

    private ScriptingFrame frame;
}

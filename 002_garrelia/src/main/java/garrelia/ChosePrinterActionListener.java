/*
 * Calls jMenuItemChosePrinter_actionPerformed on the ScriptingFrame given at construction whenever
 * an action fires; the event is not passed on.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChosePrinterActionListener
    implements ActionListener {
    ChosePrinterActionListener(ScriptingFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        frame.jMenuItemChosePrinter_actionPerformed();
    }

    private ScriptingFrame frame;
}

/*
 * Forwards each caret movement event unchanged to jTextArea1_caretUpdate on the ScriptingFrame
 * given at construction.
 */
package garrelia;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class TextAreaCaretListener
    implements CaretListener {
    TextAreaCaretListener(ScriptingFrame frame1) {
        frame = frame1;
    }

    public final void caretUpdate(CaretEvent e) {
        frame.jTextArea1_caretUpdate(e);
    }

    private ScriptingFrame frame;
}

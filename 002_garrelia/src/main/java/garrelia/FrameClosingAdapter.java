/*
 * Calls refreshUi on the given ScriptingFrame when the internal frame starts closing. Only
 * internalFrameClosing is overridden, so other internal-frame events get the adapter's empty
 * defaults.
 */
package garrelia;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

//classe per l'evento di chiusura della finestra
final class FrameClosingAdapter extends InternalFrameAdapter {
    FrameClosingAdapter(ScriptingFrame frame1) {
        frame = frame1;
    }

    public final void internalFrameClosing(InternalFrameEvent internalframeevent) {
        frame.refreshUi();
    }

    private ScriptingFrame frame;
}

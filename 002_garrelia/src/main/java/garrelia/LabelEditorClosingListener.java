/*
 * Ties an editor's internal-frame lifecycle to cleanup: while the frame is closing its toolbars
 * are removed, and once it has closed its selection is cleared.
 */
package garrelia;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class LabelEditorClosingListener extends InternalFrameAdapter
{
    private LabelEditorFrame editor;

    /**
     * Only the second frame argument is kept; the first one is ignored.
     */
    LabelEditorClosingListener(final LabelEditorFrame label, final LabelEditorFrame paramFrame)
    {
        super();
        editor = paramFrame;
    } // fine costruttore

    public final void internalFrameClosing(final InternalFrameEvent e)
    { 
        // Runs before the frame goes away, so the toolbars are taken down while the editor is
        // still showing.
        editor.removeToolBars();
    } // fine metodo internalFrameClosing

    public final void internalFrameClosed(final InternalFrameEvent e)
    { 
        // Runs after closing has completed, which is why the selection clear comes after the
        // toolbar removal.
        editor.unselectAll();
    } // fine metodo internalFrameClosed
} // fine classe LabelEditorClosingListener
// **********************************************************************************************************************************

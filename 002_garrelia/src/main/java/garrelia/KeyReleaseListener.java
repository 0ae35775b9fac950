/*
 * Sends every key release to the editor's handleKeyPressed, so the editor's key handling runs when
 * a key is let go rather than when it goes down; typed-key events are absorbed by an empty
 * override.
 */
package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*----------------------------------------AZIONI DA TASTIERA---------------------------------------------------------------------*/
final class KeyReleaseListener extends KeyAdapter
{
    private LabelEditorFrame editor;

    /**
     * Only the second frame argument is stored; the first is accepted but ignored.
     */
    KeyReleaseListener(final LabelEditorFrame label, final LabelEditorFrame f)
    {
        super();
        editor = f;
    } // fine costruttore


    public final void keyTyped(final KeyEvent e) {}

    /**
     * Key presses themselves reach nothing here, since only keyReleased is overridden with a call.
     */
    public final void keyReleased(final KeyEvent e) { editor.handleKeyPressed(e); }
} // fine classe KeyReleaseListener
/*----------------------------------------AZIONI DA TASTIERA---------------------------------------------------------------------*/
// **********************************************************************************************************************************

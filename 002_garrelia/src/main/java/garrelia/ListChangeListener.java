/*
 * Hands each list it receives to LabelEditorFrame.addDroppedFiles for the stored editor, then
 * repaints the editor so the added items appear.
 */
package garrelia;

import java.util.List;

final class ListChangeListener implements ListConsumer
{
    private LabelEditorFrame editor;

    ListChangeListener(final LabelEditorFrame e)
    {
        super();
        editor = e;
    } // fine costruttore

    @Override
    public final void process(final List l)
    {
        // A static method of the editor class is used, with the editor passed in explicitly as its
        // target.
        LabelEditorFrame.addDroppedFiles(editor, l);
        editor.repaint();
    } // fine metodo process
} // fine classe ListChangeListener
// **********************************************************************************************************************************

/*
 * Runs the label editor's alignment and centring commands from its toolbar. The action command is
 * matched in order against the editor's button labels 0 to 7 to choose the editor method. When
 * that method reports a change, the toolbar's third component is enabled, and in every case the
 * editor is repainted and the status line rewritten with the command and the current zoom.
 */
package garrelia;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ToolBarActionListener implements ActionListener
{
    private LabelEditorFrame editor;

    public ToolBarActionListener(final LabelEditorFrame e)
    {
        super();
        editor = e;
    } // fine costruttore

    public final void actionPerformed(final ActionEvent e)
    {
        // The cursor is reset to the default before any command runs, whatever the previous cursor
        // was.
        editor.defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        editor.setCursor(editor.defaultCursor);

        final String s = e.getActionCommand();
        // Stays false for a command matching none of the eight labels, so such a command changes
        // nothing and still repaints and updates the status.
        boolean modified = false;

        // Labels are compared in index order, and the first equal one wins.
        if(s.equals(editor.editorButtonLabels[0]))
            modified = editor.alignLeft();
        else if(s.equals(editor.editorButtonLabels[1]))
                modified = editor.alignMiddleHorizontal();
        else if(s.equals(editor.editorButtonLabels[2]))
                modified = editor.alignRight();
        else if(s.equals(editor.editorButtonLabels[3]))
                modified = editor.alignTop();
        else if(s.equals(editor.editorButtonLabels[4]))
                modified = editor.alignMiddleVertical();
        else if(s.equals(editor.editorButtonLabels[5]))
                modified = editor.alignBottom();
        else if(s.equals(editor.editorButtonLabels[6]))
                modified = editor.centerHorizontally();
        else if(s.equals(editor.editorButtonLabels[7]))
                modified = editor.centerVertically();

        // Component index 2 is enabled only here; a command that reports no change leaves it as it
        // was.
        if(modified) editor.editToolBar.getComponent(2).setEnabled(true);

        editor.repaint();

        // The zoom factor is turned into a percentage: a factor of 1.5 gives 150.0, and appending
        // a float shows "150.0%".
        final float curZoom = editor.labelRenderer.getZoom() * 100;
            editor.statusLabel.setText(new StringBuilder().append(Utils.getText("editorToolBar01")).append
                                 (s).append(Utils.getText("editorToolBar32")).append(curZoom).append("%").toString());
    } // fine metodo actionPerformed
} // fine classe ToolBarActionListener
// **********************************************************************************************************************************

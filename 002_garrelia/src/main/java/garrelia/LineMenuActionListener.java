/*
 * Handles the context menu of one line in the label editor: the chosen command is matched against
 * localized texts to either open the line's edit step or toggle whether it prints, and the editor
 * is then repainted.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LineMenuActionListener implements ActionListener
{
    private Line line;
    private LabelEditorFrame editor;

    public LineMenuActionListener(final Line e, final LabelEditorFrame f)
    {
		super();
        line = e;
        editor = f;
    } // fine costruttore

    public final void actionPerformed(final ActionEvent e)
    {
        // The command text is compared with Utils.getText results, so the menu items must have
        // been built from the same localized keys.
        final String s = e.getActionCommand();

        // A command matching neither text changes nothing, but the repaint below still runs.
        if(s.equals(Utils.getText("contextMenuEdit")))
            line.modifica(editor);
        else if(s.equals(Utils.getText("goContMenuHidden")))
                line.setPrintable(!line.getPrintable());

        // Repaint follows every command so a toggled printable state shows at once.
        editor.repaint();
    } // fine metodo actionPerformed
} // fine classe LineMenuActionListener
// **********************************************************************************************************************************

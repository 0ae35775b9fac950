/*
 * On an action, sets a MultiLineText's alignement to this listener's index and, only if that
 * changes it, re-renders the label and repaints the editor canvas.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextIndexListener
    implements ActionListener {
    public TextIndexListener(MultiLineText t, int i, LabelEditorFrame f) {
        text=t;
        this.i=i;
        e=f;
    }

    public final void actionPerformed(ActionEvent e) {
        if (text.alignement!=i) {
            text.alignement=i;
            this.e.labelRenderer.render();
            this.e.canvas.repaint();
        }

    }

    private MultiLineText text;
    private int i;
    private LabelEditorFrame e;
}

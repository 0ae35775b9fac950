/*
 * Dispatches each context-menu command for one GraphicObjectsGroup by comparing its command string
 * with the angle labels and with localized menu texts. A matching angle sets the group's index.
 * The other commands ungroup it into the editor, resize its anchor through a dialog centered on
 * the main window, or flip its printable flag. Every command, matched or not, ends with a
 * re-render and repaint of the editor canvas.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles context-menu actions for a grouped set of graphic objects:
 * choice from GraphicObjects.angleLabels, ungroup, resize and printable toggle.
 */
final class GroupContextMenuListener
        implements ActionListener {

    private Frame frame;
    private LabelEditorFrame editor;
    private GraphicObjectsGroup group;

    public GroupContextMenuListener(GraphicObjectsGroup gog, LabelEditorFrame g) {
        group = gog;
        frame = null;
        this.editor = g;
        frame = this.editor.mainWindow;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String comando = e.getActionCommand();
        int i;

        // After the loop, i is the matched position, or angleLabels.length when nothing matched,
        // which selects the other branches.
        for (i = 0; i < GraphicObjects.angleLabels.length; i++) {
            if (comando.equals(GraphicObjects.angleLabels[i])) {
                break;
            }
        }
        if (i < GraphicObjects.angleLabels.length) {
            group.index = i;
        } else if (comando.equals(Utils.getText("contextMenuUnGroup"))) {
            group.modifica(editor);
        } else if (comando.equals(Utils.getText("contextMenuResize"))) {
            ResizeDialog d = new ResizeDialog(group.anchor, frame, true);
            d.pack();
            // setSize after pack overrides the packed size, so the dialog is shown at 320 by 200.
            d.setSize(320, 200);

            Point p = frame.getLocation();
            Dimension size = frame.getSize();
            // Centers the dialog over the main window, e.g. a window of 800x600 at (100,50) gives
            // (340,250).
            d.setLocation((size.width - d.getSize().width)
                    / 2 + p.x, (size.height - d.getSize().height)
                    / 2 + p.y);
            d.setVisible(true);
            // The anchor changes only when the dialog reports it was not cancelled.
            if (!d.cancelled) {
                group.anchor = d.getPoint();
            }
            d.dispose();
        } else if (comando.equals(Utils.getText("goContMenuHidden"))) {
            group.setPrintable(!group.getPrintable());
        }
        editor.labelRenderer.render();
        editor.canvas.repaint();
    }
}

package garrelia;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Zooms the renderer with Ctrl plus wheel; the plain wheel is not handled here.
 */
final class ZoomWheelHandler implements MouseWheelListener
{
    private LabelEditorFrame editor;

    public ZoomWheelHandler(LabelEditorFrame p, LabelEditorFrame menuOwner)
    {
        editor = p;
    }


    // ******************************************
    //           M O U S E   W H E E L
    // ******************************************

    public final void mouseWheelMoved(MouseWheelEvent me) {
        // Controlla la direzione della rotella
        int rotation = me.getWheelRotation();

        // Se è premuto il tasto CTRL
        if (me.isControlDown()) {
            // A negative rotation zooms in. Zero or positive rotation zooms out.
            if (rotation < 0)							// Alto(+) Basso(-)
                editor.labelRenderer.zoomIn();
            else
                editor.labelRenderer.zoomOut();
            // Esegui il repaint
            editor.repaint();
        }
    }
}

/*
 * Draggable marker on a ruler that stands for a guide at one coordinate, drawn as a small button 5
 * pixels thick and 20 long, centred on that coordinate. Press, drag and release reach it through
 * HandlePressListener and HandleDragListener, which call onPress, moveToMouse and onRelease in
 * that order: onPress clears the dragged flag, moveToMouse sets it, and onRelease reads it.
 * Dragging clamps the position to the ruler's visible span and repaints the editor. Releasing
 * after a drag close to the ruler's start removes the handle from the renderer's guides and from
 * the ruler. setZoom rescales the stored position by the ratio of the new zoom to the old.
 */
package garrelia;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public final class SliderHandle extends JButton
{
    /*----------------------------DATI---------------------------------------------------------------------------------*/
    private int position;

    /**
     * Compared only with SwingConstants.HORIZONTAL; paint, setZoom and moveToMouse treat any other
     * value as vertical.
     */
    int orientation;

    /**
     * Supplies the starting zoom and is where the guide is removed on release.
     */
    private LabelRenderer drawing;

    /**
     * Its visible rectangle bounds both painting and dragging; while it is null, paint draws
     * nothing.
     */
    private Ruler container;
    
    private LabelEditorFrame editor;

    /**
     * True only after at least one drag since the last press, so a plain click never removes the
     * handle.
     */
    private boolean dragged;

    /**
     * Kept as a pair so setZoom can scale by their ratio; both start at the renderer's zoom.
     */
    private float previousZoom, zoom;
    /*-------------------------------------------------------------------------------------------------------------------*/





    /*--------------------------------COSTRUTTORI------------------------------------------------------*/
    public SliderHandle()
    {
        super();
        // With no ruler, renderer or editor set, this handle never paints, and a drag on it would
        // fail on the null ruler.
        try { initHandle(); }
        catch(final Exception e) { e.printStackTrace(); }
    } // fine costruttore()

    public SliderHandle(final int pos, final int o, final LabelRenderer d, final Ruler c, final LabelEditorFrame e)
    {
        super();
        // Both zoom fields start equal, so a first setZoom scales from the renderer's zoom at
        // construction.
        previousZoom = d.getZoom();
        zoom = previousZoom;
        position = pos;
        orientation = o;
        drawing = d;
        editor = e;
        container = c;
        try { initHandle(); }
        catch(final Exception ex) { ex.printStackTrace(); }
    } // fine costruttore()
    /*-------------------------------------------------------------------------------------------------------------------*/

    /*-----------------------------------METODO PAINT-------------------------------------------------*/
    public final void paint(final Graphics g)
    {
        // Without a ruler there is no visible area to test against, so nothing is drawn.
        if(container == null) return;

        final Rectangle visibleRect = container.getVisibleRect();
        final Rectangle thisRect = getBounds();

        // Painting is skipped when the handle's leading edge lies outside the ruler's visible
        // span.
        if(orientation == SwingConstants.HORIZONTAL)
        {
            // The test uses the bounds edge, position minus 2: with the visible span at x 100 to
            // 400, a handle at position 101 has x 99 and is not drawn.
            if(visibleRect.x > thisRect.x) return;
            if(visibleRect.x + visibleRect.width < thisRect.x) return;
        } //fine if
        else
        {
            if(visibleRect.y > thisRect.y) return;
            if(visibleRect.y + visibleRect.height < thisRect.y) return;
        } //fine else

        super.paint(g);
    } // fine metodo paint
    /*-------------------------------------------------------------------------------------------------------------------*/



    /*----------------------------METODO SET ZOOM-------------------------------------------------*/
    public final void setZoom(final float z)
    {
        // The old zoom is saved before overwriting so the ratio below compares new with old.
        previousZoom = zoom;
        zoom = z;
        // The int cast truncates: position 33 going from zoom 1.0 to 1.5 gives 49.5, stored as 49.
        position = (int)(position*(zoom/previousZoom));
        // Bounds start 2 pixels before the position so the 5-pixel handle is centred on it.
        if(orientation == SwingConstants.HORIZONTAL) setBounds(position-2, 2, 5, 20);
        else setBounds(2, position-2, 20, 5);
    } // fine metodo setZoom
    /*-------------------------------------------------------------------------------------------------------------------*/





    /*------------------------------------------GETTERS-----------------------------------------------------*/
    public final int getPosition()
    {
        return position;
    } // fine metodo getPosition()
    /*---------------------------------------------------------------------------------------------------------------------------------------------*/


    /*----------------------------------------INIZIALIZZATORI------------------------------------------------------*/
    private void initHandle()
    {
        // Drag events go to moveToMouse through this relay.
        addMouseMotionListener(new HandleDragListener(this));

        addMouseListener(new HandlePressListener(this));

        // Only the two SwingConstants values place the handle here; any other orientation leaves
        // the bounds unset until setZoom or a drag.
        if(orientation == SwingConstants.HORIZONTAL)
            setBounds(position-2, 2, 5, 20);
        else if(orientation == SwingConstants.VERTICAL)
            setBounds(2, position-2, 20, 5);
    } // fine metodo initHandle
    /*---------------------------------------------------------------------------------------------------*/








    /*---------------------------------IMPLEMENTAZIONE (UFFICIOSA) DEL DRAG&DROP----------------------------------------*/
    public final void moveToMouse(final MouseEvent e)
    {
        // Bounds are read before any change, since the pointer coordinate in the event is relative
        // to the handle's current place.
        final Rectangle thisRect = getBounds();
        final Rectangle visibleRect = container.getVisibleRect();

        if(orientation == SwingConstants.HORIZONTAL)
        {
            // Adding the pointer offset to the handle's left edge gives a ruler coordinate: bounds
            // x 48 with pointer x 10 gives position 58.
            position = thisRect.x + e.getX();

            // Clamped to the visible span: with the span at x 0 to 300, a computed 350 becomes
            // 300.
            if(position < visibleRect.x)
                position = visibleRect.x;
            else if(position > visibleRect.x + visibleRect.width)
                     position = visibleRect.x + visibleRect.width;

            // The new bounds keep the handle centred on the clamped position, like setZoom and
            // initHandle.
            setBounds(position-2, 2, 5, 20);
        } //fine if
        else
        {
            position = thisRect.y + e.getY();

            if(position < visibleRect.y)
                position = visibleRect.y;
            else if(position > visibleRect.y + visibleRect.height)
                    position = visibleRect.y + visibleRect.height;

            setBounds(2, position-2, 20, 5);
        } //fine else

        // Set on every drag step, so the next release sees that the handle moved.
        dragged = true;

        // The editor is repainted so its view follows the handle's new position during the drag.
        editor.repaint();
    } // fine metodo moveToMouse
    /*---------------------------------IMPLEMENTAZIONE (UFFICIOSA) DEL DRAG&DROP----------------------------------------*/




    /*----------------------------IMPLEMENT GESTIONE MOUSE LISTENERS-----------------------------------*/
    public final void onPress()
    { 
        // A new press starts a fresh gesture, so a later release without any drag leaves the
        // handle in place.
        dragged = false;
    } // fine metodo onPress
    
    //se trascinata vicino al bordo, la guida viene rimossa
    public final void onRelease()
    { 
        // Removal needs both a drag and a final position below 25; because dragging clamps to the
        // visible span, a ruler scrolled so that span starts at 25 or more cannot trigger it.
        if(dragged && position < 25)
        {
            // The guide goes from the renderer first, then the handle from the ruler, so both drop
            // their reference to it.
            drawing.removeGuide(this);
            container.remove(this);
        } //fine if
    } // fine metodo onRelease
     /*---------------------------------------------------------------------------------------------------------------*/
} // fine classe SliderHandle
// **********************************************************************************************************************************

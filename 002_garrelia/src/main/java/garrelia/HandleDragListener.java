/*
 * Relays mouse drags on a slider handle to that handle's moveToMouse, which repositions it; other
 * motion events keep the adapter's empty defaults.
 */
package garrelia;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class HandleDragListener extends MouseMotionAdapter
{
    private SliderHandle handle;

    HandleDragListener(final SliderHandle h)
    { 
        super();
        handle = h;
    } // fine costruttore
        
    public final void mouseDragged(final MouseEvent e)
    {
        // The event is passed whole because moveToMouse reads the pointer offset inside the handle
        // from it.
        handle.moveToMouse(e);
    } // fine metodo mouseDragged
    } // fine classe HandleDragListener
// **********************************************************************************************************************************

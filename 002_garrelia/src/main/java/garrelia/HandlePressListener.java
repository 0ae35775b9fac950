/*
 * Gives a slider handle its press and release steps: a press calls onPress to clear the drag flag,
 * and a release calls onRelease, which may remove the handle; other mouse events do nothing.
 */
package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HandlePressListener extends MouseAdapter
{
    private SliderHandle handle;

    HandlePressListener(final SliderHandle h)
    { 
        super();
        handle = h;
    } // fine costruttore
        
    public final void mousePressed(final MouseEvent e)
    { 
        handle.onPress();
    } // fine metodo mousePressed
        
    public final void mouseReleased(final MouseEvent e)
    { 
        // Runs after any drags, so onRelease sees the flag that moveToMouse set during this
        // gesture.
        handle.onRelease();
    } // fine metodo mouseReleased
} // fine classe HandlePressListener
// **********************************************************************************************************************************

package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Click on a Ruler: adds a guide at the clicked point.
 */
final class RulerMouseListener extends MouseAdapter
{
    private Ruler ruler;

    RulerMouseListener(final Ruler r)
    {
        super();
        ruler = r;
    } // fine costruttore

    @Override
    public final void mouseClicked(final MouseEvent e)
    {
        ruler.addMarker(e.getX(), e.getY());
    } // fine metodo mouseClicked
} // fine classe RulerMouseListener

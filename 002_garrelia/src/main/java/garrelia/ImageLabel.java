/*
 * Shows an image in a JLabel meant to sit in a scroll pane. Dragging the mouse scrolls the view to
 * follow the pointer, and scroll steps snap to a grid of gridUnit pixels. With a null icon, the
 * label becomes an opaque white "No picture found." label instead.
 */
package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Scrollable;

public final class ImageLabel extends JLabel
    implements MouseMotionListener, Scrollable
{
    public ImageLabel(ImageIcon imageicon)
    {
        super(imageicon);
        gridUnit = 1;
        if(imageicon == null)
        {
            setText("No picture found.");
            setHorizontalAlignment(0);
            setOpaque(true);
            setBackground(Color.white);
        }
        setAutoscrolls(true);
        addMouseMotionListener(this);
    }

    public final void mouseMoved(MouseEvent mouseevent)
    {
    }

    public final void mouseDragged(MouseEvent mouseevent)
    {
        // Asks the enclosing viewport to show the 1×1 rectangle under the pointer, which scrolls
        // the view when a drag passes an edge.
        scrollRectToVisible(new Rectangle(mouseevent.getX(), mouseevent.getY(), 1, 1));
    }

    public final Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    public final int getScrollableUnitIncrement(Rectangle rectangle, int i, int j)
    {
        // The next step lands on the next grid line. With unit 10 and position 23, scrolling back
        // returns 3 and scrolling forward returns (2+1)*10-23 = 7. With gridUnit 1, the step is
        // always 1.
        int k = i != 0 ? rectangle.y : rectangle.x;
        if(j < 0)
        {
            if((k = k - k / gridUnit * gridUnit) == 0)
                return gridUnit;
            return k;
        }
        return (k / gridUnit + 1) * gridUnit - k;
    }

    public final int getScrollableBlockIncrement(Rectangle rectangle, int i, int j)
    {
        // A block step is the visible width (horizontal, 0) or height, less one grid unit.
        return i == 0 ? rectangle.width - gridUnit : rectangle.height - gridUnit;
    }

    /**
     * Returning false keeps the label at its preferred size, so the scroll pane shows scrollbars
     * instead of resizing the image.
     */
    public final boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    public final boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    private int gridUnit;
}

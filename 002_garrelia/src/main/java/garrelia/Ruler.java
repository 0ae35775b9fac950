package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComponent;

/**
 * Draws a numbered scale along an editor edge and places draggable guide handles on it.
 * Orientation 0 is horizontal and 1 is vertical. The strip is 25 pixels thick. Its scale comes
 * from the preferred size, so setRulerWidth or setRulerHeight must run before painting.
 */
public final class Ruler extends JComponent
{
    static
    {
        Toolkit.getDefaultToolkit().getScreenResolution();
    }

    public Ruler(int i, float f, boolean flag1, Color color, LabelEditorFrame cedframe)
    {
        orientation = i;
        background = color;
        length = f;
        owner = cedframe;
    }

    public final void setRulerHeight(int height)
    {
        setPreferredSize(new Dimension(25, height));
    }

    public final void setRulerWidth(int height)
    {
        setPreferredSize(new Dimension(height, 25));
    }

    public final void setMarkerList(LabelRenderer objectlist)
    {
        markers = objectlist;
    }

    /**
     * Needs setMarkerList first. Clicks within the first 25 pixels along the axis are ignored.
     * Otherwise a 4-pixel handle centred on the click is registered with the renderer and added to
     * the ruler.
     */
    public final void addMarker(int xpos, int ypos)
    {
        SliderHandle slider = null;
        if(orientation == 0 && xpos > 25)
        {
            slider = new SliderHandle(xpos, 0, markers, this, owner);
            slider.setBounds(xpos - 2, 2, 4, 20);
        }
        else
        if(orientation == 1 && ypos > 25)
        {
            slider = new SliderHandle(ypos, 1, markers, this, owner);
            slider.setBounds(2, ypos - 2, 20, 4);
        } else
        {
            return;
        }
        markers.addGuide(slider);
        add(slider);
        owner.repaint();
    }

    @Override
    protected final void paintComponent(Graphics g)
    {
        Rectangle bounds = g.getClipBounds();
        g.setColor(background);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        Font small = new Font("SansSerif", 0, 10);
        g.setFont(small);
        g.setColor(Color.black);
        double first_tick_start;
        double size;
        if(orientation == 0)
        {
            // unitWidth is units per pixel and lineWidth is pixels per unit; e.g. 500 pixels for
            // length 100 give 0.2 and 5.
            unitWidth = length / (double)getPreferredSize().width;
            lineWidth = (double)getPreferredSize().width / length;
            first_tick_start = bounds.x;
            size = bounds.width + 1;
        } else
        {
            unitWidth = length / (double)getPreferredSize().height;
            lineWidth = (double)getPreferredSize().height / length;
            first_tick_start = bounds.y;
            size = bounds.height + 1;
        }
        // widen the labelled tick spacing until it is at least 20 pixels
        double tick_interval = lineWidth;
        int scaleIndex = 1;
        // The interval starts at lineWidth and becomes 10, 20, 30… times it until it reaches 20
        // pixels; with lineWidth 5 it becomes 50.
        for(; tick_interval < 20D; tick_interval = lineWidth * 10D * scaleIndex++);

        int floatIndex = 1;
        double first_tick = tick_interval - first_tick_start;
        // Finds the first label multiple at or after the clip start: interval 50 with clip x = 120
        // gives 30, i.e. position 150.
        for(; first_tick < 0.0D; floatIndex++)
            first_tick = tick_interval * floatIndex - first_tick_start;

        for(double tick_location = first_tick; tick_location < size; tick_location += lineWidth)
        {
            double position;
            // Steps by one unit but draws only at exact multiples of the interval, within a 1e-6
            // tolerance; the label is the position in units, e.g. 150 × 0.2 = 30.
            if(Math.abs(Math.IEEEremainder(position = tick_location + first_tick_start, tick_interval)) < 1e-6D)
            {
                String text = "" + (int)Math.rint(unitWidth * position);
                byte byte0 = 12;
                int loc = (int)position;
                if(orientation == 0)
                {
                    g.drawLine(loc, 24, loc, 19);
                    // Labels of three or more digits shift further left so they stay roughly
                    // centred over the tick.
                    if(text.length() < 3)
                        g.drawString(text, loc - 5, byte0);
                    else
                        g.drawString(text, loc - 8, byte0);
                } else
                {
                    g.drawLine(24, loc, 19, loc);
                    // On the vertical ruler, labels start further left as they grow, so they end
                    // near the tick.
                    if(text.length() == 1)
                        g.drawString(text, 13, loc + 3);
                    else
                    if(text.length() == 2)
                        g.drawString(text, 6, loc + 3);
                    else
                        g.drawString(text, 1, loc + 3);
                }
            }
        }

    }

    private int orientation;
    private double lineWidth;
    private double length;
    private double unitWidth;
    private Color background;
    private LabelEditorFrame owner;
    private LabelRenderer markers;


}

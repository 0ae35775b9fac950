package garrelia;

import java.awt.geom.Point2D;

/**
 * A point, or a size pair, in label units (mm). The setters make x and y bean
 * properties, so XMLEncoder stores the point in job files and on the clipboard.
 */
public class LabelPoint extends Point2D.Double {

    public LabelPoint() {
        super();
    }

    public LabelPoint(double x, double y) {
        super(x, y);
    }

    public LabelPoint(LabelPoint p) {
        super(p.x, p.y);
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
    }

    public void translate(LabelPoint offset) {
        translate(offset.x, offset.y);
    }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
    }
}

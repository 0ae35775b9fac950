/*
 * Models a circle shape for the label editor as a top-left origin plus a diameter, so its bounding
 * square runs from origin to origin+diameter on both axes. The two-point constructors take the
 * origin from the smaller coordinates of the points and the diameter from the distance between
 * them. distance() measures how far a point lies from the circumference, and drawObject scales by
 * zoom before drawing. Stretching takes two calls: isStretchPoint saves origin and diameter when
 * the handle is hit, and stretchObject then resizes from those saved values. getPopUpMenu and
 * modifica open the editing UI through ObjectMenuListener and GraphicStyleDialog.
 */
package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class Circle implements Cloneable, GraphicObjects{
    private LabelPoint origin;
    private LabelPoint dimension;
    private Color color;
    private float stroke;
    private double diameter;
    private boolean filled;
    private boolean selected=false;
    private String uniqueId;
    private String text="";
    private boolean printable=true;


    //variabili temporanee passate fra le due fasi di stretching 
    private LabelPoint stretchOriginSaved;
    /**
     * Filled by a successful isStretchPoint and read by stretchObject, so a stretch works only
     * after the handle has been hit.
     */
    private double stretchDiameterSaved;

    public void setPrintable(boolean printable){
        this.printable=printable;
    }

    public boolean getPrintable(){
    return this.printable;
    }

    /**
     * A circle has no direction: the getter always returns 0 and the setter ignores its argument.
     */
    public double getDirezione() {
      return 0;
    }
    public void setDirezione(double direzione) {
    }


    public Circle(){
        // Until real values are set, the origin sits at -9999,-9999 and the diameter is 0.
        origin = new LabelPoint(-9999,-9999);
        color = new Color(0);
        stroke = 0;
        diameter = 0;
        filled = false;
        selected=false;
        uniqueId=UniqueIdGenerator.nextId();
        this.text="";
    }

  /**
   * Costruttore del cerchio. L'origine è il punto con le coordinate minime fra p1 e p2,
   * il diametro è la distanza fra p1 e p2.
   * @param p1 Point
   * @param p2 Point
   * @param c Color
   * @param w float
   * @param f boolean
   */
  public Circle(LabelPoint p1,LabelPoint p2,Color c, float w, boolean f) {
    // Example: p1=(10,40) and p2=(30,20) give origin (10,20) and diameter sqrt(20²+20²)≈28.28,
    // which is larger than the 20x20 box the two points span.
    origin = new LabelPoint(Math.min(p1.x, p2.x), Math.min( p1.y, p2.y)); //origin è il punto che il più piccolo locale
    color=c;
    stroke=w;
    filled = f;
        diameter = p1.distance(p2);
        uniqueId=UniqueIdGenerator.nextId();
  }

  public Circle(LabelPoint p1,LabelPoint p2,Color c, float w){
    this(p1,p2,c,w, false);
  }

  public Circle(LabelPoint p1,LabelPoint p2,Color c){
    this(p1,p2,c,1);
  }

  public Circle(LabelPoint p1,LabelPoint p2){
    this(p1,p2,Color.BLACK);
  }



  /**
   * Origin and colour are copied into new objects so the copy shares neither with this circle; the
   * colour is rebuilt from its RGB parts only. The id copied here is then replaced, so each clone
   * gets a fresh id from UniqueIdGenerator.
   */
  public Object clone(){
    Circle l=null;
    try{
      l=(Circle)super.clone();
      l.origin=(LabelPoint)this.origin.clone();
      l.color=new Color(color.getRed(),color.getGreen(),color.getBlue());
      if(uniqueId!=null){
                l.uniqueId=uniqueId;
      }
      else{
        l.uniqueId="";
      }
    }
    catch(CloneNotSupportedException c){
      System.err.println("Impossibile clonare l'oggetto.");
    }
     //generazione di un nuovo UniqueId
    l.setUniqueId(UniqueIdGenerator.nextId());
    return l;
  }
  public void setSelected(boolean selected){this.selected=selected;}
  public boolean isSelected(){return selected;}
  public void setThikness(float w){this.stroke=w;}
  public float getThikness(){return this.stroke;}


  /**
   * The handle is the left-middle point of the bounding square, and a hit is any point closer than
   * 2. Example: origin (10,10) and diameter 20 put the handle at (10,20); the point (11,21) is
   * 1.41 away, so it counts as a hit.
   */
  public boolean isStretchPoint(LabelPoint p){
    boolean ret=false;
    if(p.distance(origin.x,origin.y+diameter/2)<2){
      ret=true;
      stretchDiameterSaved=this.diameter;
      stretchOriginSaved=(LabelPoint)this.origin.clone();
    }
    return ret;
  }/*isStretchPoint()*/

  /**
   * where.x is applied to both x and y of the origin, and twice that is taken off the diameter, so
   * the centre stays fixed. Example: saved origin (10,10), diameter 20, where.x=3 gives origin
   * (13,13) and diameter 14, with the centre still at (20,20). Offsets of half the diameter or
   * more are ignored, which keeps the diameter positive.
   */
  public void stretchObject(LabelPoint where){
    if(where.x<stretchDiameterSaved/2){
      origin.x=stretchOriginSaved.x+where.x;
      origin.y=stretchOriginSaved.y+where.x;
      diameter=stretchDiameterSaved-where.x*2;
    }
  }


/**
 * Calcola la distanza minima tra il punto passato come parametro ed il perimetro del cerchio.
 * Se il cerchio è pieno definiamo zero la distanza di tutti i punti interni.
 * @param p LabelPoint
 * @return double
 */
public double distance(LabelPoint p){
  double ret;
  // Example: origin (0,0) and diameter 10 put the centre at (5,5). The point (5,8) lies 3 from the
  // centre, inside the circle, so the result is 2, or 0 if the circle is filled. The point (5,12)
  // lies 7 away, outside, so the result is also 2.
  LabelPoint c = new LabelPoint(origin);
  c.translate(diameter/2,diameter/2);
  double dist = Math.abs(c.distance(p));
  if(dist<(diameter/2)){ //se il punto è interno alla circ.
    ret = (diameter/2)-dist;
    if(filled)
      ret = 0;
  }
  else{
    ret = dist-diameter/2;
  }
  return ret;
}


  public void setColor(Color c){this.color=c;}
  public Color getColor(){return this.color;}
  public void translatObject(double x,double y){
    // The move goes through setOrigin so that its clamping to -diameter also applies to
    // translations.
    LabelPoint p=(LabelPoint)origin.clone();
    p.translate(x,y);
    this.setOrigin(p);
  }


  public LabelPoint getObjectDimension(){
    dimension=new LabelPoint();
    dimension.x=diameter;
    dimension.y=diameter;
    return dimension;
  }
  /**
   * Only positive sizes are accepted: the width becomes the diameter and the height is ignored.
   */
  public void setObjectDimension(LabelPoint dim){
    if(dim.x>0&&dim.y>0){
        dimension=dim;
        diameter=dimension.x;
    }
  }
    public void setWidth(float w) {
        this.stroke=w;
    }
public boolean isEditableTypeObject(){return false;}
public boolean isEditable(){return false;}
public void setEditable(boolean e){};
public String getText(){return this.text;};
public void setText(String s){this.text=s;};

  /**
   * In mode 1 a non-printable circle is drawn gray; in any other mode it is not drawn at all.
   */
  public void drawObject(Graphics2D g, double zoom,int mode){
      if(this.getPrintable()){
         g.setColor(color);
      }else{
          if(mode==1){
              g.setColor(Color.GRAY);
          }else{
              return;
          }
      }
      AffineTransform at = new AffineTransform();
      at.setToScale(zoom,zoom);
      // The scale is composed into g's own transform and is not undone afterwards, so coordinates
      // and the stroke below are in label units.
      g.transform(at);
     	g.setStroke(new BasicStroke(stroke));
      LabelPoint c = new LabelPoint(origin);
      c.translate(diameter/2,diameter/2);
     	Ellipse2D.Double circle=new Ellipse2D.Double(origin.x,origin.y,diameter,diameter);
      g.draw(circle);
      if(filled){
        g.fill(circle);
      }
      if(selected&&mode==1){
        // Dividing by zoom keeps the markers about 5 pixels wide and their outline 1 pixel after
        // scaling. The markers are drawn at the centre and at the left-middle stretch handle.
        double dimensioniCroce=5/zoom;
        double metaCroce=dimensioniCroce/2;
        Rectangle2D centro = new Rectangle2D.Double(c.x-metaCroce,c.y-metaCroce,dimensioniCroce,dimensioniCroce);
        Rectangle2D o=new Rectangle2D.Double(origin.x-metaCroce,c.y-metaCroce,dimensioniCroce,dimensioniCroce);
        g.setStroke(new BasicStroke((float)(1/zoom)));
        g.setColor(Color.GREEN);
        g.fill(centro);
        g.fill(o);

        g.setColor(Color.BLACK);
        g.draw(centro);
        g.draw(o);

      }
  }

  public String toString(){
  String tmp=this.getClass()+":"+"["+origin+"],"+"["+ diameter+"],"+"["+color+"],"+"["+stroke+"],"+"["+filled+"]";
  return tmp;
  }

  /**
   * utilityItem[0] is read, so the array must have at least one element. The hidden check box is
   * ticked when the circle is not printable, and the utility items follow after the second
   * separator.
   */
  public JPopupMenu getPopUpMenu(JMenuItem[] utilityItem, LabelEditorFrame editorContext){
    JPopupMenu popupMenu = new JPopupMenu();
    utilityItem[0].getActionListeners();
    ObjectMenuListener l=new ObjectMenuListener(this,editorContext);
    popupMenu.setLabel(Utils.getText("goCircleName"));
    JMenuItem mCambiaProprieta;
    mCambiaProprieta=new JMenuItem(Utils.getText("contextMenuEdit"));
    mCambiaProprieta.addActionListener(l);
    popupMenu.add(mCambiaProprieta);
    popupMenu.addSeparator();
    JCheckBoxMenuItem mNascondi=
    new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"),(this.getPrintable()?false:true));
    mNascondi.addActionListener(l);
    popupMenu.add(mNascondi);
    popupMenu.addSeparator();

    for(int i=0;i<utilityItem.length;i++){
      popupMenu.add(utilityItem[i]);
    }
  return popupMenu;
  }


  /**
   * Centres the dialog over the main window: x = (parent width − dialog width)/2 + parent x.
   * Example: a parent at 100 that is 800 wide and a 400-wide dialog give x=300.
   */
  public void modifica(LabelEditorFrame ed){
    Frame parent=ed.mainWindow;
    Point pLocation=parent.getLocation();
    Dimension pSize=parent.getSize();
    GraphicStyleDialog sd=new GraphicStyleDialog(parent,Utils.getText("goCircleStyle"),true,this,null);
    sd.setLocation(
      (pSize.width-sd.getSize().width)/2+pLocation.x,
      (pSize.height-sd.getSize().height)/2+pLocation.y
    );
    sd.setVisible(true);
  }

   public void setUniqueId(String ID){
    this.uniqueId=ID;
  }
  public String getUniqueId(){
    return this.uniqueId;
  }


  public LabelPoint getOrigin(){return origin;};
  /**
   * Each coordinate is clamped to no less than −diameter, so the bounding square can move past the
   * left or top edge by at most its own size. Example: diameter 20 and p.x=−35 give origin.x −20.
   * The existing origin object is updated in place rather than replaced by p.
   */
  public void setOrigin(LabelPoint p){
    if(p.x>-diameter)
      origin.x=p.x;
    else
      origin.x=-diameter;

    if(p.y>-diameter)
      origin.y=p.y;
    else
      origin.y=-diameter;

  };

  public double getDiam(){
    return this.diameter;
  }
  public void setDiam(float d){
    this.diameter=d;
  }
  public void setFilled(boolean filled){
    this.filled=filled;
  }
  public boolean getFilled(){
    return filled;
  }
  public float getStroke(){return this.stroke;}
  public void setStroke(float s){ this.stroke=s;};

    //gestisce il centramento verticale
	public void centraVerticalmente(LabelPoint punto) {
		// punto carries a range, with the minimum in x and the maximum in y. Example: min 0, max
		// 100, diameter 20 and origin.y 10 give a shift of 50−10−10=30, which moves the origin to
		// 40 and the centre to 50. The minimum is not added back into the result.
		double min = punto.getX();
		double max = punto.getY();
		double altezza = max - min;
		double locationY = altezza/2 - (this.getObjectDimension()).getY()/2 - this.getOrigin().getY();
		translatObject(0, locationY);
	}

    //gestisce il centramento orizzontale dell'oggetto
    public void centraOrizzontalmente(LabelPoint punto){
      double min = punto.getX();
      double max = punto.getY();
      double larghezza = max - min;
      // Same calculation as centraVerticalmente, applied on the x axis.
      double locationX = larghezza/2 - this.getObjectDimension().getX()/2 - this.getOrigin().getX();
      translatObject(locationX, 0);
    }

}

/*
 * Models an axis-aligned rectangle, optionally filled and with rounded corners, kept as an origin
 * plus a size that the two-corner constructor and stretchObject keep non-negative. Picking goes
 * through distance, and moves go through translatObject and the clamping setOrigin. Resizing takes
 * two steps: isStretchPoint picks a corner and snapshots the geometry into the saved fields, then
 * each stretchObject call rebuilds the rectangle from that snapshot plus the drag offset.
 * drawObject paints it at a zoom factor and adds corner handles when it is selected, while
 * getPopUpMenu and modifica open the menu and the style dialog that edit it.
 */
package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class Rect implements Cloneable,GraphicObjects
{
	private LabelPoint origin;
	private LabelPoint dimension;
	private Color color;
	private float thickness;
	private boolean selected = false;
	private boolean filled;
	private String uniqueId;
	private int roundingX = 0;
	private int roundingY = 0;
	private boolean printable = true;
	private String text = "";
	//Utilizzati per il ridiomensionamento
	 private LabelPoint savedOrigin;
	 private LabelPoint savedDimension;
	 /**
	  * True when the grab was at origin, false when it was at origin plus dimension.
	  */
	 private boolean stretchFromStart;
	 public void setPrintable(boolean arg0)
	 {
		 printable=arg0;
		 
	 }
	 public boolean getPrintable()
	 {
		return printable; 
		 
	 }
	 /**
	  * Starts as a zero-size black rectangle at (0,0) with zero stroke width; text keeps the empty
	  * default from its field.
	  */
	 public Rect()
    {
		origin = new LabelPoint();
		dimension = new LabelPoint();
		color = new Color(0);
		thickness = 0 ;
		selected = false;
		filled = false;
		this.uniqueId=UniqueIdGenerator.nextId();
    }
    public Rect(LabelPoint arg0,LabelPoint arg1)
    {
    	this(arg0,arg1,Color.BLACK);

    }
    public Rect(LabelPoint arg0,LabelPoint arg1, Color arg2)
    {
    	this(arg0,arg1,arg2,1);
    }
    /**
     * Normalizes two arbitrary corners into origin and size: corners (10,5) and (2,8) give origin
     * (2,5) and dimension (8,3).
     */
    public Rect(LabelPoint arg0,LabelPoint arg1, Color arg2,float arg3)
    {
    	this.color = arg2;
    	dimension = new  LabelPoint(Math.abs(arg0.x-arg1.x),Math.abs(arg0.y-arg1.y));
		origin = new  LabelPoint(Math.min(arg0.x, arg1.x),Math.min(arg0.y,arg1.y));
		this.thickness = arg3; 
		 this.text="";
		this.uniqueId=UniqueIdGenerator.nextId();
    }
    public String getUniqueId()
	{
		return uniqueId;
	}
	/**
	 * Deep-copies origin, dimension and color (rebuilt from its RGB parts) so edits to the copy
	 * leave this rectangle alone; the copy then receives a fresh id, so it is a separate object
	 * rather than an alias.
	 */
	public Object clone()
	{
	  //First, clone using super's method.  This will have taken care of
      //the clone's baseCase data.

   Rect p=null;
   try
   {
      p=(Rect) super.clone();
      p.origin=(LabelPoint) origin.clone();
      p.dimension=(LabelPoint) dimension.clone();
      p.color =  new Color(color.getRed(),color.getGreen(),color.getBlue());
      p.uniqueId=this.uniqueId;
   }
   catch (CloneNotSupportedException e)
   {
       System.err.println("Impossibile clonare l'oggetto.");
   }
   p.setUniqueId(UniqueIdGenerator.nextId());
   return p;
}
	public void setSelected(boolean arg0)
    {
		selected = arg0;
    }
   public boolean isSelected()
    {
		return selected;
    }
	/**
	 * Point-to-shape distance used for picking: a filled rectangle returns 0 for any point inside,
	 * otherwise the result is the smallest distance to the four edges. With origin (0,0), size
	 * (10,10) and point (5,2), unfilled gives 2 and filled gives 0.
	 */
	public double distance(LabelPoint arg0)
    {
		double d;
		if(filled)
		{
		// Controllo rettangolo
		Rectangle2D.Double rect = new  Rectangle2D.Double(origin.x,origin.y,dimension.x,dimension.y);
		if(rect.contains(arg0.x,arg0.y))
		{
			return 0;
		}
		}
		//Controllo i 4 segmenti
		//sopra		
			d = Line2D.ptSegDist(origin.x,origin.y,origin.x+dimension.x,origin.y,arg0.x,arg0.y);
		//sinistra	
		    d = Math.min(d,Line2D.ptSegDist(origin.x,origin.y,origin.x,origin.y+dimension.y,arg0.x,arg0.y));
		//sotto	
			d = Math.min(d,Line2D.ptSegDist(origin.x,origin.y+dimension.y,origin.x+dimension.x,origin.y+dimension.y,arg0.x,arg0.y));
		//destra
			d = Math.min(d,Line2D.ptSegDist(origin.x+dimension.x,origin.y,origin.x+dimension.x,origin.y+dimension.y,arg0.x,arg0.y));
			return d;
    }
	public void setColor(Color arg0)
    {
		color = arg0;
		
    }
	public Color getColor()
    {
		return color;
    }
	/**
	 * Shifts a copy and passes it to setOrigin, so the clamping there also limits moves.
	 */
	public void translatObject(double arg0,double arg1)
    {
		LabelPoint temp = (LabelPoint)origin.clone();
		temp.translate(arg0, arg1);
		this.setOrigin(temp);
    }
	public void setThikness(float arg0)
    {
		thickness = arg0;
		 
    }
	public float getThikness()
    {
		return thickness;
    }
	public void setFilled(boolean arg0)
    {
		filled = arg0;
    }
	public boolean getFilled()
    {
		return filled;
    }
	public boolean isEditableTypeObject()
	{
		return false;
	}
	public boolean isEditable()
    {
		return false;
    }
	public void setEditable(boolean arg0)
    {
    }
	public String getText()
	{
		return this.text;
	}
	public void setText(String arg0)
	{
		text=arg0;
	}
	@Override
	public double getDirezione()
	{
		return 0;
	}
	@Override
	public void setDirezione(double arg0)
	{
	}
	public LabelPoint getOrigin()
    {
		return origin;
    }
	/**
	 * Clamps each coordinate to no less than minus the size, so the far edge never goes left of or
	 * above zero: with width 30, x = -50 becomes -30. Values are written into the existing origin
	 * object rather than replacing it.
	 */
	public void setOrigin(LabelPoint arg0)
    {
		if(arg0.x > -dimension.x)
			origin.x = arg0.x;
		else
			origin.x = -dimension.x;
		if(arg0.y > -dimension.y)
			origin.y = arg0.y;
		else
			origin.y = -dimension.y;
    }
	public LabelPoint getObjectDimension()
    {
		return dimension;
    }
	/**
	 * Ignores the request unless both sizes are positive, and writes into the existing dimension
	 * object.
	 */
	public void setObjectDimension(LabelPoint arg0)
    {
		if(arg0.x>0 && arg0.y>0)
		{
		  this.dimension.x=arg0.x;
		  this.dimension.y=arg0.y;
		}
    }
	/**
	 * Hit test for the two resize handles, within 2 units of origin or of origin plus dimension.
	 * The origin corner is tested first, so it wins on a rectangle smaller than that tolerance. On
	 * a hit it records which corner was grabbed and snapshots the geometry that stretchObject
	 * reads, so it must succeed before any stretch.
	 */
	public boolean isStretchPoint(LabelPoint arg0)
    {
		// Controllo se e' uno dei due vertici
		if( arg0.distance(origin.x ,  origin.y) < 2)
		{
		  stretchFromStart = true;
		  savedOrigin = (LabelPoint)origin.clone();
		  savedDimension = (LabelPoint)dimension.clone();
		  return true;
		}else
			if( arg0.distance(origin.x + dimension.x, origin.y + dimension.y ) < 2)
			{
			  stretchFromStart = false;
			  savedOrigin = (LabelPoint)origin.clone();
			  savedDimension = (LabelPoint)dimension.clone();
			  return true;
			}
		return false;
    }
	/**
	 * Dragging the origin corner shrinks the size by the offset; if it crosses the opposite edge
	 * the size turns negative and origin moves to the saved far edge. Example: saved origin x 10,
	 * width 20, offset 30 gives width -10, so origin x becomes 30 and width 10, spanning 30 to 40.
	 */
	public void stretchObject(LabelPoint arg0)
    {
		if(stretchFromStart)
		{
		  dimension.x = savedDimension.x - arg0.x;
		  dimension.y = savedDimension.y - arg0.y;
		  if(dimension.x<0)
		  {
			  origin.x = savedDimension.x + savedOrigin.x;
			  dimension.x = -dimension.x;
		  }else
		  {
			  origin.x = savedOrigin.x + arg0.x;
		  }
		  if(dimension.y<0)
		  {
			origin.y = savedDimension.y + savedOrigin.y;
			dimension.y = -dimension.y;
		  }else
		  {
			  origin.y = savedOrigin.y + arg0.y;
		  }
		  
		}else
		{
		  // Dragging the far corner grows the size by the offset while origin stays put; crossing
		  // back over origin moves origin to the new corner: saved x 10, width 20, offset -30
		  // gives origin 0 and width 10.
		  dimension.x = savedDimension.x + arg0.x;
		  dimension.y = savedDimension.y + arg0.y;
		  if(dimension.x<0)
		  {
			  origin.x = savedOrigin.x + dimension.x;
			  dimension.x = -dimension.x;
		  }else
		  {
			  origin.x = savedOrigin.x;
		  }
		  if(dimension.y<0)
		  {
			origin.y = savedOrigin.y + dimension.y;
			dimension.y = -dimension.y;
		  }else
		  {
			  origin.y = savedOrigin.y;
		  }
		  
		}
		
    }
	/**
	 * Shifts vertically so the rectangle's centre lands at half of arg0.y minus arg0.x. With arg0
	 * (10,110), height 20 and origin y 5, the shift is 50 - 10 - 5 = 35, putting origin y at 40
	 * and the centre at 50.
	 */
	public void centraVerticalmente(LabelPoint arg0)
    {
		
	    this.translatObject(0, ((arg0.getY()-arg0.getX())/2.0-this.getObjectDimension().getY()/2.0-this.getOrigin().getY()));
	    
    }
	 /**
	  * Same calculation on the horizontal axis, using width and origin x, with arg0 read the same
	  * way as y minus x.
	  */
	 public void centraOrizzontalmente(LabelPoint arg0)
	    {
		 this.translatObject(((arg0.getY()-arg0.getX())/2.0-this.getObjectDimension().getX()/2.0-this.getOrigin().getX()),0);
		    
	    }
	/**
	 * arg1 is the zoom factor. Hidden objects are drawn grey only when stampaSelezionato is 1 and
	 * are skipped otherwise. The outline is always stroked, then filled when filled is set, and
	 * either non-zero rounding value switches to a rounded shape with those arcs.
	 */
	public void drawObject(Graphics2D arg0,double arg1,int stampaSelezionato)
    {
		if(getPrintable())
			{arg0.setColor(color);}
		else{
			if(stampaSelezionato == 1) arg0.setColor(Color.GRAY);
			else return;
		}
		AffineTransform affTr = new AffineTransform();
		affTr.setToScale(arg1,arg1);
		// The scale is concatenated onto arg0's current transform and is still in place when the
		// method returns.
		arg0.transform(affTr);
		BasicStroke stroke = new BasicStroke(this.thickness);
		arg0.setStroke(stroke);
		RectangularShape shape = null;
		//Se non ho un arrotondamento disegno un rettangolo
		if(roundingX == 0 && roundingY == 0)
			shape = new Rectangle2D.Double(origin.x, origin.y, dimension.x, dimension.y);
		else
			shape = new RoundRectangle2D.Double(origin.x, origin.y, dimension.x, dimension.y,roundingX,roundingY);
		arg0.draw(shape);
		if(filled)
		{
		  arg0.fill(shape);
		}
		if(selected && stampaSelezionato == 1)
		{
			// Handle size is divided by the zoom so it stays 5 device units across: at zoom 2 the
			// square is 2.5 units, and the 1-unit outline is scaled the same way. The handles sit
			// on the two corners isStretchPoint accepts.
			double dimensioneFinitura = 5.0/arg1;
			//Disegno i riquadri
			double dimRiquadro = dimensioneFinitura / 2 ;
			Rectangle2D.Double fin = new Rectangle2D.Double(origin.x-dimRiquadro,origin.y-dimRiquadro,dimensioneFinitura,dimensioneFinitura);
			Rectangle2D.Double fin2 = new Rectangle2D.Double(origin.x + dimension.x - dimRiquadro,origin.y + dimension.y - dimRiquadro,dimensioneFinitura,dimensioneFinitura);
			arg0.setStroke(new BasicStroke((float)(1.0 / arg1)));
			arg0.setColor(Color.GREEN);
			arg0.fill(fin);
			arg0.fill(fin2);
			arg0.setColor(Color.BLACK);
			arg0.draw(fin);
			arg0.draw(fin2);
		}
    }
	public String toString()
    {
		String s = getClass()+":["+origin+"],["+dimension+"],["+color+"],["+thickness+"]";
		return s;
    }
	/**
	 * One listener serves the edit, rounding and hidden items; the caller's items are appended
	 * after the second separator.
	 */
	public JPopupMenu getPopUpMenu(JMenuItem[] items,LabelEditorFrame mainframe)
	{
		JPopupMenu contMenu = new JPopupMenu(Utils.getText("goRectName"));
		ActionListener[] aL = items[0].getActionListeners();
		// items[0] is the Copy item, whose listener takes any other command as an undo: handed to
		// the rounding dialog's OK it undid the last change, so the dialog gets no extra listener.
		RectContextMenuListener contMenuL = new RectContextMenuListener(this,mainframe,null,this);
		JMenuItem modifica = new JMenuItem(Utils.getText("contextMenuEdit"));
		modifica.addActionListener(contMenuL);
		contMenu.add(modifica);
		JMenuItem arrotonda = new JMenuItem(Utils.getText("rectRoundedDialog"));
		arrotonda.addActionListener(contMenuL);
		contMenu.add(arrotonda);
		//Separatore
		contMenu.addSeparator();
		// The check box starts ticked when the rectangle is excluded from printing.
		JCheckBoxMenuItem hidden = new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"),!getPrintable());
		hidden.addActionListener(contMenuL);
		contMenu.add(hidden);
		//Separatore
		contMenu.addSeparator();
		// Swing allows a component only one parent, so adding these shared items moves them into
		// this menu.
		for(int i=0;i<items.length;i++)
		{
			contMenu.add(items[i]); 
		}
		return contMenu;
	}
	public void modifica(LabelEditorFrame mainForm)
	{
		Frame mainFrame = mainForm.mainWindow;
		Point pos = mainFrame.getLocation();
		Dimension dim = mainFrame.getSize();
		GraphicStyleDialog msd = new GraphicStyleDialog(mainFrame,Utils.getText("goRectStyle"),true,this,null);
		// Centres the dialog over the main window: a frame at (100,50) sized 800x600 with a
		// 400x300 dialog places it at (300,200).
		msd.setLocation((dim.width-msd.getSize().width)/2 + pos.x ,(dim.height-msd.getSize().height)/2 + pos.y);
		msd.setVisible(true);
	}
	public void setUniqueId(String id)
    {
    	 uniqueId =id;
    }
	public LabelPoint getDim() {
		return dimension;
	}
	/**
	 * Replaces the dimension object itself, without the positivity check that setObjectDimension
	 * applies.
	 */
	public void setDim(LabelPoint dim) {
		this.dimension = dim;
	}
	/**
	 * getStroke and setStroke are a second pair of accessors on the same thickness field used by
	 * getThikness and setThikness.
	 */
	public float getStroke() {
		return thickness;
	}
	public void setStroke(float stroke) {
		this.thickness = stroke;
	}
	public int getAngoloArrotondatoX()
	{
		return roundingX;
	}
	public int getAngoloArrotondatoY()
	{
		return roundingY;
	}
	public void setAngoloArrotondatoX(int arrotondamento)
	{
		this.roundingX = arrotondamento;
	}
	public void setAngoloArrotondatoY(int arrotondamento)
	{
		this.roundingY = arrotondamento;
	}
}

/*
 * Groups several graphic objects so that they move, draw, select and clone as one unit. The list
 * constructor finds the group origin as the lowest x and y over all children, adjusted per
 * direction and for text. It shifts every child so that its coordinates are relative to that
 * origin, then takes the far corner as the group dimension. drawObject translates the graphics by
 * the origin and draws each child, and translatObject moves only the origin because the children
 * follow through that translation. modifica undoes the grouping by returning the children, shifted
 * back to absolute coordinates, to the label's object list. Many style setters have no effect on a
 * group.
 */
package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class GraphicObjectsGroup implements EditableGraphicObject, GraphicObjects
{
    /**
     * Child objects whose coordinates are relative to origin.
     */
    private ArrayList      objects = new java.util.ArrayList();
    private Color             color;
    /**
     * Changed only through setWidth and setStroke; getThikness ignores it and returns .1.
     */
    private float 		  stroke = .1F;
    private boolean        selected = false;
    private String      uniqueId;
    private boolean 	  printable = true;
  	int index;
  	LabelPoint                    anchor = new LabelPoint(1.0, 1.0);
  	/**
  	 * Stored and returned by the alignment accessors only.
  	 */
  	private int               allineamento = 0;
  	private LabelPoint             	origin;
  	private LabelPoint             	objectDimension;
   
   public                       GraphicObjectsGroup()
    {
        // An empty group gets default points, black color and a new unique id.
        origin = new LabelPoint();
        objectDimension = new LabelPoint();
      	color = new Color(0x0);
    	uniqueId = UniqueIdGenerator.nextId();
    } 
    
    public                  GraphicObjectsGroup(ArrayList objects,
                                                   LabelDimension areaStampa)
    {
    	GraphicObjects oggetto;
    	AbstractText testo;
    	double y, x;

    	// The origin starts at the print area's far corner so that each child below that position
    	// lowers it. For example, with an area of 100x50 and children at x 10 and 30, origin.x
    	// ends at 10.
    	origin = new LabelPoint(areaStampa.getWidth(),areaStampa.getHeight());
    	objectDimension = new LabelPoint(0,0);
    			
    	for (Iterator iterator = objects.iterator();
                      iterator.hasNext();)
    	{
    			oggetto = (GraphicObjects) iterator.next();
    			y = (double)oggetto.getOrigin().y;
    			x = (double)oggetto.getOrigin().x;
    			testo = null;
    			// Counts as text only when the direct superclass's qualified name contains
    			// "AbstractText" after its first character, which a package-qualified name gives.
    			if ( oggetto.getClass().getSuperclass().getName().indexOf("AbstractText") > 0)
    			{
    				testo = ((AbstractText)oggetto);
    			}
    			
    			// Direction 0 keeps the origin, or for text uses the top of its bounds. A
    			// direction between 0 and PI moves x right by the width. PI moves x right and, for
    			// non-text, y down. Larger directions move y down and, for text, x left by the
    			// width.
    			if ( oggetto.getDirezione() == 0 )
    			{
    				if ( testo != null )
    				{
    					y = ((AbstractText)oggetto).getBounds().getY();
    				}
    			}
    			else if ( oggetto.getDirezione() < Math.PI )    				
    								{
    									x = x + (double)oggetto.getObjectDimension().getX();
    								}
    			else if ( oggetto.getDirezione() == Math.PI )    				
    								{	x = x + (double)oggetto.getObjectDimension().getX();
    			    					if ( testo == null ) y = y + (double)oggetto.getObjectDimension().getY();
    								}
    			else 
    			{
                   y = y + (double)oggetto.getObjectDimension().getY();
    	            if ( testo != null )
    	            { 
            	       x = x - ((AbstractText)oggetto).getObjectDimension().getX();
    	            }			
    			}
       					  	        				
    			if ( this.origin.x > x ) this.origin.x = (double)x;
    			if ( this.origin.y > y ) this.origin.y = (double)y;
    	}
    	// Holds the caller's own instances, so the translation below also changes the objects in
    	// the list passed in.
    	this.objects = new ArrayList(objects.size());
    	for (Iterator iterator = objects.iterator();
               iterator.hasNext();)
    	{
    			oggetto = (GraphicObjects) iterator.next();
                oggetto.setSelected(false);
                // Makes each child relative to the group origin; drawObject adds the origin back
                // through the graphics transform.
                oggetto.translatObject(-this.origin.x,-this.origin.y);
    			this.objects.add(oggetto);
    	}
    	
    	
    	for (Iterator iterator = objects.iterator();
               iterator.hasNext();)
    	{
    			oggetto = (GraphicObjects) iterator.next();
    			// The far corner is taken after the translation, so it is measured from the group
    			// origin.
    			y = (double)oggetto.getOrigin().y + (double)oggetto.getObjectDimension().getY();
    			x = (double)oggetto.getOrigin().x + (double)oggetto.getObjectDimension().getX();
    			// For classes whose name contains ".Line", the origin is taken off again, which
    			// leaves just the stored dimension as the extent.
    			if (oggetto.getClass().getName().indexOf(".Line") >= 0)
    			{
    				y = y - oggetto.getOrigin().y;
    				x = x - (double)oggetto.getOrigin().x;
    			}
    			
    			testo = null;
    			if ( oggetto.getClass().getSuperclass().getName().indexOf("AbstractText") > 0)
    			{
    				testo = ((AbstractText)oggetto);
    			}
    			
    			if ( oggetto.getDirezione() == 0 )
    			{
    			}
    			else if ( oggetto.getDirezione() == 1.5707963267948966D )
								{
    							if ( testo != null )
    							{
    								x = (double)oggetto.getOrigin().x - (double)oggetto.getObjectDimension().getX();
    							}
    							else x = x - (double)oggetto.getObjectDimension().getX();
								}
    			else if ( oggetto.getDirezione() == Math.PI )
                {
				       x = x - (double)oggetto.getObjectDimension().getX();
                       y = y - (double)oggetto.getObjectDimension().getY();
                       if ( testo != null )
                       {
				           y = y - ((AbstractText)oggetto).getObjectDimension().getY();
                       }
				       
				}
    			else 
    						{
    							y = y - (double)oggetto.getObjectDimension().getY();
    						}
    			// Keeps the largest extent so that the dimension covers every child.
    			if ( this.objectDimension.x < x ) this.objectDimension.x = (double)x;
    			if ( this.objectDimension.y < y ) this.objectDimension.y = (double)y;
    			
    	}
    	
    	
        color = new Color(0x0);
    	stroke = .1F;
    	uniqueId = UniqueIdGenerator.nextId();
        // The new group is selected even though each child was deselected above.
        this.selected = true;

    }
    
    
    public double getDirezione ()
    {
    	return 0;
    }
  public void setDirezione(double direzione)
  {
      
		  
  }
  public void           drawObject(Graphics2D graphics2D, double dpi, int phase)  
  {
    AffineTransform at = new AffineTransform();
    // Children are drawn in group coordinates scaled by dpi, so the origin is scaled here too.
    at.translate(this.origin.x * dpi, this.origin.y * dpi);
    graphics2D.transform(at);
    // Saved after the origin translation so that each child starts from the group's frame of
    // reference.
    AffineTransform aTransform = graphics2D.getTransform();
    Color colore = graphics2D.getColor();
    Stroke tratto = graphics2D.getStroke();
    Font font = graphics2D.getFont();

    GraphicObjects    oggetto;
    for (Iterator iterator = objects.iterator();
                      iterator.hasNext();)
    {
      
      oggetto =
        (GraphicObjects)iterator.next();
      oggetto.drawObject( graphics2D, dpi, phase);
      // Restores transform, stroke, color and font after each child, so one child's settings do
      // not affect the next.
      graphics2D.setTransform(aTransform);
      graphics2D.setStroke(tratto);
      graphics2D.setColor(colore);
      graphics2D.setFont(font);
    }
    if (selected)
    {
      drawSelected(graphics2D,
                   dpi);
    }
  }

    public void drawSelected(Graphics2D graphics2D,
                          double dpi)
    {
    Color colore = graphics2D.getColor();
    // Drawn from (0, 0), which is the group origin under the current transform, and sized by
    // objectDimension.
    Rectangle2D.Double rettangolo = 
      new Rectangle2D.Double(0, 0, 
                                objectDimension.getX() * dpi, 
                                objectDimension.getY() * dpi);

    graphics2D.setStroke(new BasicStroke(.1F));
    graphics2D.setColor(Color.YELLOW);
    graphics2D.draw(rettangolo);

    graphics2D.setColor(colore);
    }
    
  

  
  /**
   * The flag is also passed to each child, so hiding a group hides all of its members.
   */
  public void                setPrintable(boolean Printable)
  {
    this.printable = Printable;
    	GraphicObjects historyAction;
    	for (Iterator iterator = objects.iterator();
                      iterator.hasNext();)
    	{
    			historyAction = (GraphicObjects) iterator.next();
    		    historyAction.setPrintable(Printable);
    	}
  }
  public boolean             getPrintable()
  {
    return printable;
  }
  public String           	 getUniqueId()
  {
    return uniqueId;
  }
public double 				distance(LabelPoint punto)
{
	    // Moves the caller's point in place into group coordinates before measuring.
	    punto.translate(-origin.x,-origin.y);
        Iterator iterator = objects.iterator();
        // An empty group throws here. The first child is measured twice, once here and once in the
        // loop, which does not change the minimum.
        GraphicObjects rettangoli2D = (GraphicObjects)objects.get(0);
        double minimo = rettangoli2D.distance(punto);
        while ( iterator.hasNext() )
        {
            Double messo;
            GraphicObjects rettangoli2D1 = (GraphicObjects)iterator.next();
            // The minimum over all children becomes the group's distance; ties keep the later
            // value.
            if ( minimo >= (messo = (Double)rettangoli2D1.distance(punto)).doubleValue() ) 
                minimo = messo.doubleValue();
        }		
	return (double)minimo;
}
public void 				setColor(Color arg0)
{
	
}
public java.awt.Color 		getColor()
{
	return this.color;
}

public void				translatObject(double arg0, double arg1) 
{
	    // Moving only the origin is enough because children are stored relative to it.
	    origin.translate( arg0, arg1 );
}

public Object 			clone()
{
  		GraphicObjectsGroup oggetto = null;
      try
      {
        // GraphicObjects extends Cloneable, so Object.clone succeeds and the catch below is not
        // reached in practice.
        oggetto = (GraphicObjectsGroup)super.clone();
        oggetto.origin = (LabelPoint)this.origin.clone();
        oggetto.objectDimension = (LabelPoint)this.objectDimension.clone();
        // Copies red, green and blue into a new opaque Color; alpha is not carried over.
        oggetto.color = new Color(this.color.getRed(),
                                               this.color.getGreen(),
                                               this.color.getBlue());
        oggetto.objects = new ArrayList(this.objects.size());
        for (int i = 0;
             i < this.objects.size(); i++)
        {
          GraphicObjects historyAction = 
            (GraphicObjects)this.objects.get(i);
          // Each child is cloned as well, so moving the copy's children does not move the
          // original's.
          oggetto.objects.add(historyAction.clone());
        }
        if (this.uniqueId != null)
        {
          oggetto.uniqueId = this.uniqueId;
        }
        else
        {
          oggetto.uniqueId = "";
        }
      }
      catch (CloneNotSupportedException e)
      {
         System.err.println(
        "Impossibile clonare l'oggetto.");
      }
      // The copy always gets a new id, which replaces the id copied above.
      oggetto.setUniqueId(UniqueIdGenerator.nextId());
      return oggetto;
}

public LabelPoint 		getObjectDimension() {
	
	// Returns the live point, so changes to it change the group's size.
	return this.objectDimension;
}


public void 			setObjectDimension(LabelPoint arg0) 
{
    // Both branches copy the values into the existing point, so holders of getObjectDimension see
    // the change.
    if ((arg0.x > 0.0D) && (arg0.y > 0.0D) ) {
        this.objectDimension.x = arg0.x;
        this.objectDimension.y = arg0.y;
      }
      else {
        this.objectDimension.x = arg0.x;
        this.objectDimension.y = arg0.y;
      }
}

public void				setWidth(float arg0) 
{
	this.stroke = arg0;
}

public void 			setSelected(boolean arg0) 
{
	// Selection is passed to each child as well.
	this.selected = arg0;
    	GraphicObjects historyAction;
    	for (Iterator iterator = objects.iterator();
                      iterator.hasNext();)
    	{
    			historyAction = (GraphicObjects) iterator.next();
    		    historyAction.setSelected(arg0);
    	}
}



public boolean 			isSelected() 
{
	return this.selected;
}

public void 				setThikness(float arg0) {
	return;
}

public void 				setFilled(boolean arg0)
{
	return; 
}

public boolean 				getFilled()
{
	return false; 
}

public float 			getThikness() {
	
	return .1F;	
}

public boolean 				isEditableTypeObject()
{
	return false; 
}

public boolean 				isEditable()
{

	return false;
}

public void 				setEditable(boolean arg0)
{
	return;
}
public String			getText(){ return ""; };
public void 				setText(String arg0)
{
	return; 
}

public boolean			isStretchPoint(LabelPoint arg0){ return false; };
public void			stretchObject(LabelPoint arg0)
{
	LabelPoint puntoMovimento = new LabelPoint();
	puntoMovimento.x = puntoMovimento.x + arg0.x;
	puntoMovimento.y = puntoMovimento.y + arg0.y;
};
                
public void                centraVerticalmente(LabelPoint areaStampa)
{
	// Uses the point's y minus x as the length of the print area. For example, (10, 110) with
	// height 20 gives a target of 50 minus 10, which is 40; if origin.y is 5, the group moves down
	// by 35.
	double doubleVal = (double)(areaStampa.getY() - areaStampa.getX());
	
	double centerX = (double)(doubleVal/2) - objectDimension.y/2;
	
	double translationY = centerX - getOrigin().getY();
	
    translatObject(0, translationY); 
}

public void                centraOrizzontalmente(LabelPoint areaStampa)
{
	// Same calculation along x, using the group width. For example, length 100 and width 30 give a
	// target x of 35.
	double doubleVal = (double)(areaStampa.getY() - areaStampa.getX());
	
	double centerX = (double)(doubleVal/2) - objectDimension.x/2;
	
	double translationX = centerX - getOrigin().getX();
	
    translatObject(translationX, 0); 
}



public String			toString()
{
    String risultato = this.getClass()+":"+
    	("["+this.origin+"],["+this.objectDimension+"],["+this.color+"],["+this.stroke+"]");

    return risultato;
}

public JPopupMenu           getPopUpMenu(JMenuItem [] contextMenuMenuItuem,LabelEditorFrame dad)
{
	// Builds a new menu on each call. The ungroup item and the hidden checkbox share one
	// GroupContextMenuListener.
	JPopupMenu rightMenu = new JPopupMenu();
	JMenuItem contMenuUngroup =null;
	javax.swing.ImageIcon img=null;
    // The array must have at least one element, because element 0 is read here.
    contextMenuMenuItuem[0].getActionListeners();
    GroupContextMenuListener ungroupItemListener =
      new GroupContextMenuListener(this,dad);

	rightMenu.setLabel(Utils.getText("goLineName"));
	
	img = Utils.createImageIcon ( 
		                                "images/Dividi.png" );

	contMenuUngroup = new JMenuItem(
                        Utils.getText("contextMenuUnGroup"),img );
	contMenuUngroup.addActionListener(ungroupItemListener);
	rightMenu.add(contMenuUngroup);  
	
	
    rightMenu.addSeparator();

    JCheckBoxMenuItem itemHidden = new JCheckBoxMenuItem(
                                       Utils.getText("goContMenuHidden"),
                                       !this.getPrintable());
    itemHidden.addActionListener(ungroupItemListener);
      
    rightMenu.add(itemHidden);
            
    rightMenu.addSeparator();

    
    // Adds each passed item except the last; a Swing item can have only one parent, so these items
    // move into this menu.
    for ( int i = 0; i < contextMenuMenuItuem.length-1; i++ )
	{
		rightMenu.add(contextMenuMenuItuem[i]);
	}
	return rightMenu;
}

/**
 * 
 * @param dad LabelEditorFrame
 */
 
public void					modifica ( LabelEditorFrame dad )
{
	GraphicObjects oggetto = null;
	if ( this != null )
	{
		
		// Ungroups by removing the group from the label's object list and adding its children in
		// its place.
		ArrayList oggetti = dad.job.getEtichetta().getOggettiVettoriali();
		// The editor's selection is replaced by a new list that ends up holding exactly the
		// ungrouped children.
		dad.selectedObjects = new ArrayList(100);
		oggetti.remove(this);
		for (Iterator iterator = objects.iterator();
		              iterator.hasNext();)
		    	{
		    		oggetto = (GraphicObjects) iterator.next();
		    		oggetto.setSelected(true);
		    		oggetto.getOrigin();
		    		// Adds the group origin back so that each child returns to absolute label
		    		// coordinates.
		    		oggetto.translatObject(this.origin.x,this.origin.y);
		    		oggetti.add(oggetto);
		    		dad.selectedObjects.add(oggetto);
		    	} 
	}
    return;
}

/**
 * 
 * @return LabelPoint
 */
 
public   LabelPoint             	getOrigin()
{
   return this.origin;
}

/**
 * 
 * @param origin LabelPoint
 */

public void                           setOrigin(LabelPoint origin)
{
    // Updates only when both coordinates are strictly positive; for example, (0, 5) leaves the
    // origin unchanged.
    if ((origin.x > 0.0D) && (origin.y > 0.0D) ) {
        this.origin.x = origin.x;
        this.origin.y = origin.y;
      }
}

public void                            setUniqueId(String idEtichetta)
{
    this.uniqueId = idEtichetta;
}

public float                      getStroke()
{
    return this.stroke;
}

public void                              setStroke(float stroke)
{
    this.stroke = stroke;
}

    /**
     * 
     * @param arg0 String
     */
    public void setVariableText ( String arg0 )
    {
    
    	
    }
    
    public int getAlignement() {
		return allineamento;
	}
    public ArrayList getObjects() {
		return objects;
	}

    public void setAlignement( int allineamento ) {
		this.allineamento = allineamento;
		for (Object oggettoGruppo : objects) {
		}
	}


	public void setObjects(ArrayList objects) {
		// The list is used as it is, so drawObject and distance read its objects' coordinates as
		// relative to origin.
		this.objects = objects;
	}

}

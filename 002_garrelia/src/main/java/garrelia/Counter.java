/*
 * A drawable label element that shows a numeric counter padded to the width of a text template. It
 * can also be hit-tested, centred on a sheet, cloned and edited through a context menu or a
 * dialog. drawObject builds the shown digits through getSelfText, which also advances the counter
 * when drawing with usage 2. incrementCounter and setPosizioneSequenza change the value in two
 * exclusive modes chosen by inSequence. In non-editable mode, drawing rewrites the bounds that
 * distance uses for hit-testing, so hit-testing reflects the last draw.
 */
package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Un contatore
 * 
 */

public class Counter extends AbstractText implements GraphicObjects,SelfEditableGraphicObject{

	/**
	 * Current value. getSelfText appends it after padding, and it is shown in decimal with no
	 * separators.
	 */
	private long counter=0;
	
	private boolean editable=false;
	private boolean printable=true;
	private JMenu alignmentMenu;
	/**
	 * Alignment index read by drawObject: 0 means no offset, 1 centres the text in the bounds, and
	 * 2 pushes it to the far corner. The context menu builds one item per index.
	 */
	int alignment=0;
	/**
	 * Chooses the update mode: false lets incrementCounter add to the value, and true lets
	 * setPosizioneSequenza set it instead.
	 */
	private boolean inSequence=false;
	
	public void setPrintable(boolean printable) {
		this.printable = printable;
	}


	public boolean getPrintable() {
		return printable;
	}

	public void incrementCounter(int incremento) {
	  // Ignored in sequence mode, so in that mode only setPosizioneSequenza, setCounter or a
	  // usage-2 draw change the value.
	  if (!inSequence) {
	    counter+=incremento;
	  }
	}
	
	public void setPosizioneSequenza(int posizione) {
	  if (inSequence) {
	    // Converts a zero-based position to a one-based value: position 0 gives counter 1.
	    counter=posizione+1;
	  }
	}
	
	public Counter() {
		super();
		// Starts with an empty rectangle at 0,0; the full constructor below sets no bounds.
		this.setOrigin(new LabelPoint());
		this.setBounds(new Rectangle(0,0,0,0));
		this.scale = new LabelPoint(1,1);
	}

	public Counter(LabelPoint origin, String text,Font font) {
		this(origin,text,Color.BLACK,font);
	}

	public Counter(LabelPoint origin,String text,Font font, float angle) {
		this(origin,text,Color.BLACK,font,angle);
	}
	
	public Counter(LabelPoint origin,String text,Color col,Font font) {
		this(origin,text,col,font,0);
	}

	public Counter(LabelPoint origin,String text,Color col,Font font, float angle) {
          this(origin,text,col,font,angle,0);
	}
        
	public Counter(LabelPoint origin,String text,Color col,Font font, float angle, long val) {
		this.color = col; 
		// Copies the coordinates so that later moves of this counter do not shift the caller's
		// point.
		this.setOrigin(new LabelPoint(origin.x, origin.y));
		this.scale = new LabelPoint(1,1);
		this.setText(text);
		this.font=font;
		this.direzione=angle;
		// Every constructed counter gets a fresh id, while clone keeps the source's id.
		this.setUniqueId(UniqueIdGenerator.nextId());
                this.counter=val;
	}
	
	public  Object clone() {
		Counter o = null;
		try {
			// Effettuo il clone shallow 
			o = (Counter)super.clone();
			// Effettuo il clone degli oggetti
			o.setOrigin((LabelPoint)this.getOrigin().clone());
			o.scale = (LabelPoint)this.scale.clone();
			o.font = new Font(this.font.getName(),this.font.getStyle(),this.font.getSize());
			// The colour is rebuilt from its red, green and blue components only.
			o.color = new Color(this.color.getRed(),this.color.getGreen(),this.color.getBlue()); 
			o.setUniqueId(this.getUniqueId());
		} catch (CloneNotSupportedException e) {
			System.err.println("Impossibile clonare l'oggetto.");
		}
		// Returns null if the superclass refuses to clone.
		return o;
	}	
	
	public void setFilled(boolean filled){
	}

	public boolean getFilled() {
		return false;
	}
	
	/** 
	 * Dice se l'oggetto e' editabile  
	 */
	public boolean isEditableTypeObject() {
	  return true;
	}
	
	/** 
	 * Dice se e' editabile  
	 */
	public boolean isEditable() {
		return this.editable;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	
	public void setObjectDimension(LabelPoint dimension) {
	  // Sets only the size; the rectangle sits at 0,0 and the origin is kept apart from it.
	  this.setBounds(new Rectangle2D.Double(0,0, dimension.getX(),dimension.getY()));
	}

	public double distance(LabelPoint point) {
		// Rotates the far corner (width, -height) by direzione, then moves the origin so that the
		// rectangle's width and height are positive. The result is an axis-aligned box. Example:
		// angle 0, size 10x5 gives corner (10,-5); the origin moves up by 5 and the box becomes
		// 10x5.
		AffineTransform trans = new AffineTransform();
		LabelPoint localPoint=new LabelPoint(this.getBounds().getWidth(),-this.getBounds().getHeight());
		LabelPoint origin=new LabelPoint(this.getOrigin());
		trans.rotate(direzione);
		trans.transform(localPoint,localPoint);
		if (localPoint.getX()<0 && localPoint.getY()<0) {
		  origin.x=this.getOrigin().x+localPoint.getX();
		  origin.y=this.getOrigin().y+localPoint.getY();
		  localPoint.setLocation(-localPoint.getX(),-localPoint.getY());
		} else if (localPoint.getX()<0) {
		  origin.x=this.getOrigin().x+localPoint.getX();
		  localPoint.setLocation(-localPoint.getX(),localPoint.getY());
		} else if (localPoint.getY()<0) {
		  origin.y=this.getOrigin().y+localPoint.getY();
		  localPoint.setLocation(localPoint.getX(),-localPoint.getY());
		}
		Rectangle2D.Double rectangle = new Rectangle2D.Double(origin.x,origin.y,localPoint.getX(),localPoint.getY());

		// Inside the box the distance is 0; outside, it is the shortest distance to any of the
		// four edges.
		if (rectangle.contains(point.x, point.y)) {
		  return 0;
		} else {
			double distTop = Line2D.Double.ptSegDist(origin.x, origin.y,origin.x+localPoint.getX(), origin.y, point.x, point.y);
	  		double distLeft = Line2D.Double.ptSegDist(origin.x, origin.y, origin.x, origin.y+localPoint.getY(), point.x, point.y);
	  		double distBottom = Line2D.Double.ptSegDist(origin.x, origin.y+localPoint.getY(), origin.x+localPoint.getX(), origin.y+localPoint.getY(), point.x, point.y);
	  		double distRight = Line2D.Double.ptSegDist(origin.x+localPoint.getX(), origin.y, origin.x+localPoint.getX(),origin.y+localPoint.getY(), point.x, point.y);
	  		return Math.min(Math.min(distTop,distLeft ),Math.min(distBottom,distRight));
		}
	}

    /**
     * Trasla l'oggetto
     */
	public void translatObject(double x, double y) {
		this.getOrigin().translate(x,y);
	}

    public void centraVerticalmente(LabelPoint foglio){
    	// Target origin y is half of foglio.y minus foglio.x, shifted by half the element's size.
    	// The angle is compared exactly with 0, PI/2 and PI, and any other angle takes the last
    	// branch. Example: foglio (0,100), angle 0, height 10 gives 50+5=55.
    	double newYOrigin=(foglio.getY()-foglio.getX())/2;
    	if (this.getDirezione()==0.0)
    		newYOrigin+=this.getObjectDimension().getY()/2;
    	else if (this.getDirezione()==Math.PI/2)
    		newYOrigin-=this.getObjectDimension().getX()/2;
    	else if (this.getDirezione()==Math.PI)
    		newYOrigin-=this.getObjectDimension().getY()/2;
    	else
    		newYOrigin+=this.getObjectDimension().getX()/2;
    	// Moves by the difference, so the origin ends exactly at the computed y.
    	translatObject(0,newYOrigin-this.getOrigin().getY());
    }

    public void centraOrizzontalmente(LabelPoint foglio){
    	// Same scheme as centraVerticalmente, but for x. Example: foglio (0,100), angle 0, width
    	// 20 gives 50-10=40.
    	double newXOrigin=(foglio.getY()-foglio.getX())/2;
    	if (this.getDirezione()==0.0)
    		newXOrigin-=this.getObjectDimension().getX()/2;
    	else if (this.getDirezione()==Math.PI/2)
    		newXOrigin-=this.getObjectDimension().getY()/2;
    	else if (this.getDirezione()==Math.PI)
    		newXOrigin+=this.getObjectDimension().getX()/2;
    	else
    		newXOrigin+=this.getObjectDimension().getY()/2;
    	translatObject(newXOrigin-this.getOrigin().getX(),0);
    }
	
	public String getSelfText(String text,int usage) {
		StringBuffer ret = new StringBuffer();
		/* Controllo se ho un numero di caratteri sufficiente */
		char []chars = text.toCharArray();
		// The first template character is the fill character, and the length of its leading run
		// sets the field width. An empty template would fail here, which is why drawObject skips
		// empty text.
		char fillChar = chars[0];
		int i = 0;
		for (i=0;i<chars.length;i++) {
			if (chars[i] != fillChar) {
				break;
			}
		}
		String cnt = ""+counter;
		// Pads to the field width. '#' pads with spaces and any other character with zeros: "0000"
		// with 42 gives "0042", and "###" with 7 gives "  7". A value longer than the run gets no
		// padding and no truncation.
		int toFill = i-cnt.length();
		for (i=0;i<toFill;i++) {
			if (fillChar=='#') {
				ret.append(" ");
			} else {
				ret.append("0");
			}
		}
		ret.append(cnt);
                
                  
                // The value is advanced after the text is built, so each draw with usage 2 shows
                // the current value and leaves the next one ready.
                if(usage==2)
                {  
                    // Last Applied
                    counter++;
                }
                
                
		return ret.toString();
	}
	

	
	/**
	 * 
         * usage 0=normale 1=video 2=last printed
	 */
	public void drawObject(Graphics2D g2, double scigliaFattore, int usage) {
		// A hidden counter is drawn in gray only when usage is 1; for any other usage nothing is
		// drawn.
		if (getPrintable()) {
			g2.setColor(color);
		} else {
			if (usage==1) {
				g2.setColor(Color.GRAY);
			} else {
				return;
			}
		}
	        FontRenderContext textFrc = new FontRenderContext(null, false, true);
		TextLayout textLayout=null;
		AffineTransform origTrans = new AffineTransform();
		origTrans.setToScale(scigliaFattore,scigliaFattore);
		// The font is derived through a fixed scale transform before layout, so text size follows
		// that factor as well as scigliaFattore.
		AffineTransform deviceTrans = AffineTransform.getScaleInstance(0.35277, 0.35277);
		Font deviceFont = font.deriveFont(deviceTrans);
		
	       LabelPoint textPos = new LabelPoint();
              
	        String cur_Text=getText().length()!=0 ? getSelfText(getText(),usage) : "";
                
		// Editable counters keep their set bounds and place the text inside them by alignment.
		// Otherwise the bounds are reset to the text's own bounds, shifted to the origin.
		if (editable && cur_Text!=null) {
			if (cur_Text.length()!=0){
				textLayout = new TextLayout(cur_Text, deviceFont, textFrc);
				java.awt.geom.Rectangle2D tB = textLayout.getBounds();
				switch (alignment) {
				case 1:
					textPos.x = (this.getBounds().getWidth()-tB.getWidth())/2;
					textPos.y = (this.getBounds().getHeight()-tB.getHeight())/2;
					break;
				case 2:
					textPos.x = (this.getBounds().getWidth()-tB.getWidth());
					textPos.y = (this.getBounds().getHeight()-tB.getHeight());
					break;
				case 0:
					break;
				}
				origTrans.translate(this.getOrigin().x+textPos.x,this.getOrigin().y+textPos.y);
			}
		} else {
			if (getText().length()!=0) {
				textLayout = new TextLayout(cur_Text, deviceFont, textFrc);
			
				origTrans.translate(this.getOrigin().x, this.getOrigin().y);
 			 	this.setBounds(textLayout.getBounds());
			 	this.getBounds().setRect(this.getBounds().getX() + this.getOrigin().getX(),this.getBounds().getY() + this.getOrigin().getY(),this.getBounds().getWidth(),this.getBounds().getHeight());
			}
		}
		// Translation, rotation and scale are concatenated in this order, so points are scaled
		// first, then rotated, then moved to the origin.
		if (direzione!=0) {
			origTrans.rotate(direzione);
		}
		origTrans.scale(scale.x,scale.y);
		// Changes the passed Graphics2D's transform, and the method does not restore it.
		g2.transform(origTrans);
		if (this.selected && usage==1) {
			this.drawSelected(g2,scigliaFattore);
		}
		// Stays null when the text is empty, so only the transform and any selection marker are
		// applied.
		if (textLayout!=null) {
                    textLayout.draw(g2,0F,0F);
                }
	}

	
	public String toString() {
		String ret = this.getClass() + ":[" + this.getOrigin() + "],[" + color+ "],[" + font + "],[" + editable+"]";
		return ret;
	}

	/**
	 * 
	 * @return il menu contestuale dell'oggetto.
	 */
	public JPopupMenu getPopUpMenu(JMenuItem [] itemsMenu,LabelEditorFrame f) {
		String rotoLabels [] = angleLabels;
  		JPopupMenu jp = new JPopupMenu();
		itemsMenu[0].getActionListeners();
  		CounterContextMenuListener acmev = new CounterContextMenuListener(this,f);

  		jp.setLabel(Utils.getText("contextMenuTitleText"));
  		JMenuItem mio = new JMenuItem(Utils.getText("contextMenuEdit"));
  		mio.addActionListener(acmev);
  		jp.add(mio);

  		mio = new JMenuItem(Utils.getText("contextMenuResize"));
  		mio.addActionListener(acmev);
  		jp.add(mio);
  	
  		JMenu jop = new JMenu(Utils.getText("contextMenuRotate"));
  		for (int i=0;i<rotoLabels.length;i++) {
  			// Each rotation item is checked when its index equals the current rotation index.
  			JCheckBoxMenuItem jm = new JCheckBoxMenuItem(rotoLabels[i],this.getRotazione() == i);
  			jm.addActionListener(acmev);
  			jop.add(jm);
  		}
  		jp.add(jop);
  		jp.addSeparator();
  		/** Allineamento del campo */
  		alignmentMenu = new JMenu(Utils.getText("contextMenuVariableFieldAlignment"));
  		for (int t=0;t<alignments.length;t++) {
  			JCheckBoxMenuItem jch = new JCheckBoxMenuItem(alignments[t],this.alignment==t);
  			// Each item carries its own index t, so choosing it can pass that index back to this
  			// counter.
  			CounterSelectListener textL = new CounterSelectListener(this,t);
  			jch.addActionListener(textL);
  			alignmentMenu.add(jch);
  		}
  		jp.add(alignmentMenu);
  		
  		


  		// Checked when the counter is not printable.
  		JCheckBoxMenuItem m = new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"),!this.getPrintable());
  		m.addActionListener(acmev);
  		jp.add(m);
  		jp.addSeparator();
  		// The caller's items are added after the counter's own entries.
  		for (int i=0;i<itemsMenu.length;i++) {
  			jp.add(itemsMenu[i]);
  		}
  		return jp;
	}

  	/**
  	 * Edita le sue proprietà
     */
	public void modifica(LabelEditorFrame l) {
		Point fr = l.mainWindow.getLocation();
		Dimension g = l.mainWindow.getSize();
		CounterDialog co= new CounterDialog(l.mainWindow,true,this,null);
		co.pack();
		co.setSize(500,300);
		// Centres the dialog on the main window: window width 1000 at x 100 with a 500-wide dialog
		// gives x = 250+100 = 350.
		int x = (g.width-co.getSize().width)/2+fr.x;
		int y = (g.height-co.getSize().height)/2+fr.y;
		co.setLocation(x,y);
		co.setVisible(true);
	}

        public LabelPoint getScale() {
           return scale;
        }
        
        public long getCounter() {
          return counter;
        }
        
        public boolean isContatoreInSequenza() {
          return this.inSequence;
        }
        
        
        public void setScale(LabelPoint scale) {
           this.scale=scale;
        }
        
        public void setCounter(long counter) {
           this.counter=counter;
        }
        
        public void setContatoreInSequenza(boolean inSequence) {
           this.inSequence=inSequence;
        }
}

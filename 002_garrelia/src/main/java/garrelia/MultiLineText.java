/*
 * Draws a block of text split at newlines. The block is scaled, moved to its origin and optionally
 * rotated, with baselines spaced by an interline factor. Each line is aligned left, centre or
 * right against the widest line. drawObject measures every line and refreshes the bounds before
 * drawing, so the bounds reflect the last paint. Editable objects draw their variable text instead
 * of the stored text once a value is set. getPopUpMenu builds the context menu, and modifica edits
 * text, font and spacing through a font dialog.
 */
package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Testo disposto su piu' righe, con interlinea, rotazione e allineamento.
 */
public class MultiLineText extends AbstractText implements GraphicObjects {
    /**
     * Passed to AffineTransform.rotate, so the value is in radians; 0 skips rotation.
     */
    double angle = 0;
    /**
     * Multiplier on the font metrics height that gives the distance between baselines; 1.0 is
     * single spacing.
     */
    private double interlinea = 1.0;
    /** proprieta' booleana per il testo variabile; */
    private boolean editable = false;
    /** campo per i valori del testo variabile; */
    private String variableText = null;
    
    private boolean printable = true;
    
    private javax.swing.JMenu alignment;

	/**
	 * Unlike the full constructor, this one does not request a unique id from UniqueIdGenerator.
	 */
	public MultiLineText() {
		super();
    	this.setOrigin(new LabelPoint());
    	this.setBounds(new Rectangle(0,0,0,0));
    	this.setScale(new LabelPoint(1.0, 1.0));
        thicknessScaled = true;
	}
	public MultiLineText(LabelPoint orig, String text, java.awt.Font font) {
		this(orig, text, Color.BLACK, font, 0.0f, 1.0);
	}
	
	public MultiLineText(LabelPoint orig, String text, java.awt.Font font, float angle) {
	    this(orig, text, Color.BLACK, font, angle, 1.0);
	}
	public MultiLineText(LabelPoint orig, String text, java.awt.Font font, 
	        double inters) {
	    this(orig, text, Color.BLACK, font, 0.0f, inters);
	}
	
	public MultiLineText(LabelPoint orig, String text, java.awt.Color color, 
	        		java.awt.Font font) {
		this(orig, text, color, font, 0.0f, 1.0);
	}
	/**
	 * Copies the origin into a new LabelPoint, so later moves of orig do not shift this text.
	 * Scale starts at 1,1 and the bounds stay empty until the first draw.
	 */
	public MultiLineText(LabelPoint orig, String text, java.awt.Color color, 
			java.awt.Font font, float angle, double inters) {
		this.color = color;	
		this.setOrigin(new LabelPoint(orig.x, orig.y));
		this.setText(text);
		this.font = font;
		this.angle = angle;
		this.setBounds(new Rectangle(0,0,0,0));
        super.setUniqueId(UniqueIdGenerator.nextId());
        scale = new LabelPoint(1.0, 1.0);
        interlinea = inters;
	}
    /**
     * Deep-copies origin and scale. Rebuilds the font from its name, style and size, and the color
     * from its red, green and blue components. The clone keeps the same unique id. On failure a
     * message is printed and null is returned.
     */
    public Object clone() {
        MultiLineText r = null;
        try {
            r = (MultiLineText)super.clone();
            r.setOrigin((LabelPoint)this.getOrigin().clone());
            r.font = new Font(font.getName(), font.getStyle(), font.getSize());
            r.color = new Color(color.getRed(), color.getGreen(), color.getBlue());
            r.setScale(new LabelPoint(this.getScale()));
            r.setUniqueId(this.getUniqueId());
        } catch (CloneNotSupportedException cne) {
            System.err.println("Impossibile clonare l'oggetto.");
        }
        return r;
    }
    public void setFilled(boolean filled) {	
	}
	public boolean getFilled() {
		return false;
	}
    public boolean isEditableTypeObject(){
            return false;
    }
    public boolean isEditable() {
    	return editable;
    }
    public void setEditable(boolean value) {
    	editable = value;
    }
    public void setVariableText(String txt) {
    	variableText = txt;
    }

	public void setObjectDimension(LabelPoint dim) {
	}
	/**
	 * In facsim 1, hidden texts show in gray and selection marks are drawn. Any other facsim value
	 * skips non-printable text entirely.
	 */
	public void drawObject(Graphics2D g2, double scala, int facsim) {
		if (this.getPrintable()) {
			g2.setColor(color);
		} else {
			/* i testi non stampabili vengono disegnati in grigio solo con facsim 1 */
			if (facsim != 1) {
				return;
			} else {
				g2.setColor(Color.GRAY);
			}
		}
		Rectangle2D boundingBox = new Rectangle();
		String [] lines;
		// Variable text is used only when the object is editable and a value has been set. An
		// empty string still yields one empty line.
		if (editable && variableText != null) {
		    lines = variableText.split("\n");
		} else {
			lines = this.getText().split("\n");
		}
	    g2.setFont(g2.getFont());
	    // The order of steps matters: scale by the view factor first, then translate to the origin
	    // in label units, then rotate about that origin.
	    AffineTransform affineTransform = new AffineTransform();
	    affineTransform.setToScale(scala, scala);
	    affineTransform.translate(this.getOrigin().x, this.getOrigin().y);
	    if (angle != 0) {
	        affineTransform.rotate(angle);
	    }
		FontRenderContext frc = new FontRenderContext(null,false,true);
        // The font is shrunk by a fixed factor before any measuring, so both the metrics and the
        // layouts use the derived font.
        AffineTransform tx = AffineTransform.getScaleInstance(0.35277,0.35277);
        Font xfont = font.deriveFont(tx);
        g2.setFont(xfont);
		FontMetrics m = g2.getFontMetrics();
		/* la variabile linespacing tiene conto del fattore di interlinea e 
		 * della scala verticale
		 */
		float linespacing = (float)(m.getHeight() * interlinea * this.getScale().y);
		// The per-object scale is applied after the metrics are read, and linespacing already
		// holds scale.y. Example: height 20, interlinea 1.5 and scale.y 1 give 30 between
		// baselines.
		affineTransform.scale(this.getScale().x, this.getScale().y);
	    g2.transform(affineTransform);
	    // The inherited ratio is set to the line count. Empty lines are skipped when measuring and
	    // drawing, but they still take a row.
	    this.ratio = lines.length;
	    LabelPoint dim = new LabelPoint(0, 0);
	    // The first pass finds the widest non-empty line. The bounds start from the first line's
	    // layout box, so an empty first line keeps the previous bounds.
	    for (int i = 0; i < this.ratio; i++) {
	    	if (lines[i].length() > 0) {
	    	    TextLayout tl = new TextLayout(lines[i],xfont,frc);
	    	    boundingBox = tl.getBounds();
	    		if (i == 0) {
	    			/* La bounding box viene presa dalla prima riga. */
	     			this.setBounds(tl.getBounds());
	     			dim.x =this.getBounds().getWidth();
	    		}
	     		if (dim.x < boundingBox.getWidth()) {
	     			dim.x = boundingBox.getWidth();
	     		}
	    	}
	    }
	    // The height runs from the first baseline to the last, plus the box height of the last
	    // non-empty line. Example: 3 lines at spacing 30 with a last box height of 12 give 72.
	    dim.y = linespacing * (lines.length - 1) ;
	    this.getBounds().setRect(this.getBounds().getX() + this.getOrigin().getX(), 
	            this.getBounds().getY() + this.getOrigin().getY(), dim.x, dim.y + boundingBox.getHeight());
	    for (int i = 0; i < this.ratio; i++) {
	    	if (lines[i].length() > 0) {
	    		TextLayout tl = new TextLayout(lines[i],xfont,frc);
	    		boundingBox = tl.getBounds();
	    		LabelPoint position = new LabelPoint();
	    		// Alignment 1 centres and 2 right-aligns against the widest line; anything else
	    		// draws at x 0. Example: width 100 and a line of 60 give x 20 when centred or 40
	    		// when right-aligned.
	    		switch (this.alignement) {
	    		case 1:	    		
					position.x = (this.getBounds().getWidth() - boundingBox.getWidth())/2;
					tl.draw(g2, (float)position.x, linespacing * i);
	    			break;
	    		case 2:
	    			position.x = this.getBounds().getWidth() - boundingBox.getWidth();
	    			tl.draw(g2, (float)position.x, linespacing * i);
	    			break;
	    		default:
					tl.draw(g2, 0.0f, linespacing * i);
	    			break;
	    		}
	    	}
	    }
	    // drawSelected runs while g2 still carries the scale, translation and rotation applied
	    // above.
	    if (selected && facsim == 1) {
	    	drawSelected(g2, scala);
	    }	        
	}

	public String toString() {
		String s = this.getClass() + ":" + "[" + this.getOrigin() + "],[" +
		            this.color + "],[" + font + "],[" + editable + "]"; 
		return s;
	}
	/* (non-Javadoc)
	 * @see garrelia.GraphicObjects#getPopUpMenu()
	 */
	public JPopupMenu getPopUpMenu(JMenuItem [] mi, LabelEditorFrame painter) {
		JMenuItem menuItem;
		JMenu yext;
		JCheckBoxMenuItem cbItem;
	
		JPopupMenu xc = new JPopupMenu();
		// mi must hold at least one item, since its first element is read here.
		mi[0].getActionListeners();
		MultiLineMenuListener cl = null;
		// One listener instance is shared by edit, resize, every rotation item and the hidden
		// toggle.
		cl = new MultiLineMenuListener(this, painter);
		xc.setLabel(Utils.getText("contextMenuTitleMultiLine"));

		menuItem = new JMenuItem(Utils.getText("contextMenuEdit"));
		menuItem.addActionListener(cl);
		xc.add(menuItem);

		menuItem = new JMenuItem(Utils.getText("contextMenuResize"));
		menuItem.addActionListener(cl);
		xc.add(menuItem); 
	
		yext = new JMenu(Utils.getText("contextMenuRotate"));
		for (int i = 0; i < angleLabels.length; i++) {
			cbItem = new JCheckBoxMenuItem(angleLabels[i], (this.getRotazione() == i));
			cbItem.addActionListener(cl);
			yext.add(cbItem);
		}
		xc.add(yext);
		
		alignment = new JMenu(Utils.getText("contextMenuVariableFieldAlignment"));
		// Alignment labels come from an array resource. Each item gets its own TextIndexListener
		// carrying its index, and the item matching the current alignement starts checked.
		String [] tmp = (String[])Utils.getObject("contextMenuVariableFieldAlignments");
		for (int i = 0; i < tmp.length; i++) {
			cbItem = new JCheckBoxMenuItem(tmp[i], (this.alignement == i));
			cbItem.addActionListener(new TextIndexListener(this, i, painter));
			alignment.add(cbItem);
		}
		xc.add(alignment);
		
		xc.addSeparator();

		cbItem = new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"), !this.getPrintable());
		cbItem.addActionListener(cl);
		xc.add(cbItem);
		xc.addSeparator();
		
		for (int i = 0; i < mi.length; i++) {
			xc.add(mi[i]);
		}

		return xc;
	}
	/******************************************************************
	 * modifica() : apre il dialogo per cambiare testo, font e        *
	 * interlinea.                                                    *
	 *****************************************************************/
	public void modifica(LabelEditorFrame painter) {
		// The dialog is centred over the main window. Example: a window at 100,50 sized 800x600
		// with a 400x300 dialog places the dialog at 300,200.
		Frame owner = painter.mainWindow;
		FontDialog fd = new FontDialog(owner, true, font, interlinea, this.getText(), null);
		fd.pack();
		Point appPosition = owner.getLocation();
		Dimension appDimension = owner.getSize();
		Point labelPosition;
		labelPosition = new Point((appDimension.width - fd.getSize().width)/2 + 
				(int)appPosition.x, (appDimension.height - fd.getSize().height)/2 +
				(int)appPosition.y);
		fd.setLocation(labelPosition.x, labelPosition.y);
		fd.setVisible(true);
		// Text, font and interlinea are replaced only if the dialog was accepted; the dialog is
		// disposed either way.
		if (fd.accepted) {
			this.setText(fd.getText());
			font = fd.getFont();
			interlinea = fd.getScale();
		}
		fd.dispose();
	}
    
	/** @return the interlinea */
	public double getInterlinea() {
		return interlinea;
	}

	/** @param interlinea the interlinea to set */
	public void setInterlinea(double interlinea) {
		this.interlinea = interlinea;
	}
	public void setPrintable(boolean printable) {
		this.printable = printable;
	}
	public boolean getPrintable() {
		return printable;
	}
	public LabelPoint getScale() {
		return scale;
	}
	public void setScale(LabelPoint scale) {
		this.scale = scale;
	}

}

/*
 * Draws a text symbol on the label from inherited state: origin, font, colour, rotation, scale and
 * alignment. drawObject builds one transform from the zoom, origin, rotation, an optional
 * alignment offset and scale, and measures the text to refresh the bounds. When the symbol is a
 * variable field, it paints variableText aligned inside those bounds instead of the fixed text.
 * getPopUpMenu wires the edit, resize, rotation, variable-field, alignment and hidden items to
 * listeners, and modifica edits text, font and rotation through a SymbolDialog.
 */
package garrelia;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class Symbols extends AbstractText implements EditableGraphicObject, GraphicObjects
{
	/**
	 * When true, drawObject may paint variableText in place of the fixed text and overlays the
	 * field icon.
	 */
	private boolean editable = false;
	private String variableText = null;
	private boolean printable = true;
	private JMenu alignmentMenu;
	public void setPrintable(boolean arg0)
	{	
		printable=arg0;
		 
	}
	public boolean getPrintable()
	{
		return printable; 
			 
	}
	/**
	 * Starts with zero-size bounds and unit scale.
	 */
	public Symbols()
    {
		setOrigin(new LabelPoint());
		scale = new LabelPoint(1,1);
		setBounds(new Rectangle(0,0,0,0));
		color = new Color(0);
    }
    public Symbols(LabelPoint arg0, String arg1,Font arg2)
    {
    	this(arg0,arg1,Color.BLACK,arg2,0.0f);
    }
    public Symbols(LabelPoint arg0, String arg1,Font arg2,float direzione)
    {
    	this(arg0,arg1,Color.BLACK,arg2,direzione);
    }
    public Symbols(LabelPoint arg0, String arg1,Color arg2, Font arg3)
    {
    	this(arg0,arg1,arg2,arg3,0.0f);
    }
    /**
     * Copies the origin point and gives the symbol a new unique id; the other constructors
     * delegate here with black and/or rotation 0.
     */
    public Symbols(LabelPoint arg0, String arg1,Color arg2, Font arg3,float direzione)
    {
    	color = arg2;
    	setOrigin(new LabelPoint(arg0.x,arg0.y));
    	setText(arg1);
    	font = arg3;
    	this.direzione=direzione;
    	scale = new LabelPoint(1,1);
    	setUniqueId(UniqueIdGenerator.nextId());
    }
    /**
     * Deep-copies origin, scale and colour and rebuilds the font from name, style and size; unlike
     * Rect, the copy keeps this object's unique id.
     */
    public Object clone()
    {
		  //First, clone using super's method.  This will have taken care of
	      //the clone's baseCase data.

	   Symbols p=null;
	   try
	   {
	      p=(Symbols)super.clone();
	      p.origin=(LabelPoint)origin.clone();
	      p.font=new Font(font.getName(),font.getStyle(),font.getSize());
	      p.color =  new Color(color.getRed(),color.getGreen(),color.getBlue());
	      p.setUniqueId(this.getUniqueId());
	      p.scale=new LabelPoint(this.scale);
	   }
	   catch (CloneNotSupportedException e)
	   {
	       System.err.println("Impossibile clonare l'oggetto.");
	   }
	   return p;
	}
	public void setFilled(boolean arg0)
    {
		
    }
	public boolean getFilled()
    {
		return false;
    }
	public boolean isEditableTypeObject()
	{
		return true;
	}
	public boolean isEditable()
    {
		return editable;
    }
	public void setEditable(boolean arg0)
    {
		editable = arg0; 
    }
	public void setVariableText(String arg0)
	{
		variableText = arg0;
	}
	public void setObjectDimension(LabelPoint arg0)
    {
		//Cannot resize a text
    }
	/**
	 * arg1 is the zoom, and hidden symbols follow the same grey-or-skip rule as the other shapes.
	 * The font is scaled by the factor 0.35277 before layout.
	 */
	public void drawObject(Graphics2D arg0,double arg1,int stampaSelezionato)
    {
		if(getPrintable())
			{arg0.setColor(color);}
		else{
			if(stampaSelezionato == 1) arg0.setColor(Color.GRAY);
			else return;
		}
		FontRenderContext frc = new FontRenderContext(null,false,true);
		TextLayout textLayout = null;
		AffineTransform oldAff = arg0.getTransform();
		AffineTransform affineTransform = new AffineTransform();
		affineTransform.setToScale(arg1,arg1);
		AffineTransform at = AffineTransform.getScaleInstance(0.35277,0.35277);
		Font tempFont = font.deriveFont(at);
		// Translation comes before rotation, so the text turns about its origin point.
		affineTransform.translate(getOrigin().x,getOrigin().y);
		if(direzione != 0.0) affineTransform.rotate(direzione);
		if(getText().length()!=0)
		{
			textLayout = new TextLayout(getText(),tempFont,frc);
			// Bounds come from the layout relative to the baseline point and are then shifted by
			// origin. They ignore rotation and scale, and they stay unchanged when the fixed text
			// is empty.
			setBounds(textLayout.getBounds());
			getBounds().setRect(getBounds().getX() + getOrigin().getX(), getBounds().getY() + getOrigin().getY(), getBounds().getWidth(), getBounds().getHeight());
		}
		// In a variable field, except when stampaSelezionato is 1, variableText replaces the fixed
		// text; an empty variableText draws nothing.
		if(editable && variableText != null && stampaSelezionato!=1) {
			if(variableText.length()!=0)
			{
				textLayout = new TextLayout(variableText,tempFont,frc);
				Rectangle2D rect2D = textLayout.getBounds();
				LabelPoint contentOrigin = new LabelPoint();
				// Alignment 1 centres the content and 2 pushes it to the right and bottom of the
				// fixed text's bounds, while 0 or any other value adds no offset. Bounds width 40
				// and content width 10 give x offsets of 15 and 30.
				switch(this.alignement){
					case 0 : break;
					case 1 : contentOrigin.x = (this.getBounds().getWidth()-rect2D.getWidth())/2;
					         contentOrigin.y = (this.getBounds().getHeight()-rect2D.getHeight())/2;
					         break;
					case 2 : contentOrigin.x = this.getBounds().getWidth()-rect2D.getWidth();
							 contentOrigin.y = this.getBounds().getHeight()-rect2D.getHeight();
					         break;
				}
				affineTransform.translate(contentOrigin.x,contentOrigin.y);
			}
			else textLayout = null;
		} 
		// Scale is applied last, so it does not change the alignment offset.
		affineTransform.scale(scale.x,scale.y);
		// The combined transform stays on arg0 unless the icon branch below resets it.
		arg0.transform(affineTransform);
		//Disegno la zona selezionata (se necessario)
		if(selected && stampaSelezionato == 1) this.drawSelected(arg0,arg1);
		// Selection marks are drawn under the full transform before the text.
		if(textLayout!=null) textLayout.draw(arg0,0,0);
		// The field icon is drawn at the zoomed origin on the saved transform, so its pixel size
		// ignores zoom, rotation and scale.
		if(editable && stampaSelezionato != 2){
			arg0.setTransform(oldAff);
			AffineTransform affTr = new AffineTransform();
			affTr.translate(getOrigin().x*arg1,getOrigin().y*arg1);
			arg0.transform(affTr);
			ImageIcon image = Utils.createImageIcon("images/VariableFieldEditor13x16.png");
			image.paintIcon(null,arg0,0,0);
		}
    }
	public String toString()
    {
		String s = getClass()+":["+getOrigin()+"],["+color+"],["+font+"],["+editable+"]";
		return s; 
    }
	public JPopupMenu getPopUpMenu(JMenuItem[] items,LabelEditorFrame mainframe)
	{
		JPopupMenu contMenu = new JPopupMenu();
		items[0].getActionListeners();
		SymbolsMenuListener contMenuL = new SymbolsMenuListener(this,mainframe);
		contMenu.setLabel(Utils.getText("goSymbolsName"));
		JMenuItem modifica = new JMenuItem(Utils.getText("contextMenuEdit"));
		modifica.addActionListener(contMenuL);
		modifica.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,0));
		contMenu.add(modifica);
		JMenuItem ridimensiona = new JMenuItem(Utils.getText("contextMenuResize"));
		ridimensiona.addActionListener(contMenuL);
		contMenu.add(ridimensiona);
		JMenu rotation;
		rotation = new JMenu(Utils.getText("contextMenuRotate"));
		//Aggiungo le voci di rotazione
		for(int i=0;i<angleLabels.length;i++)
		{
			JCheckBoxMenuItem angLab =  new JCheckBoxMenuItem(angleLabels[i]);
			// Each rotation entry is ticked when its index matches getRotazione().
			angLab.setSelected(getRotazione() == i);
			angLab.addActionListener(contMenuL);
			rotation.add(angLab);
		}
		contMenu.add(rotation);
		//Separatore
		contMenu.addSeparator();
		JCheckBoxMenuItem variableField = new JCheckBoxMenuItem(Utils.getText("goContMenuVarField"),isEditable());
		variableField.addActionListener(contMenuL);
		contMenu.add(variableField);
		alignmentMenu = new JMenu(Utils.getText("contextMenuVariableFieldAlignment"));
		// The alignment submenu is kept in a field and enabled only for variable fields; each
		// entry has its own SymbolIndexListener carrying its index.
		alignmentMenu.setEnabled(isEditable());
		//Aggiungo i vari tipi di allineamento
		for(int i=0;i<fieldAlignments.length;i++){
			JCheckBoxMenuItem angLab =  new JCheckBoxMenuItem(fieldAlignments[i]);
			angLab.setSelected(alignement == i);
			angLab.addActionListener(new SymbolIndexListener(this,i));
			alignmentMenu.add(angLab);
		}
		contMenu.add(alignmentMenu);
		JCheckBoxMenuItem hidden = new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"),!getPrintable());
		hidden.addActionListener(contMenuL);
		contMenu.add(hidden);
		//Separatore
		contMenu.addSeparator();
		// The shared items go last and are moved out of any menu that held them before.
		for(int i=0;i<items.length;i++)
		{
			contMenu.add(items[i]); 
		}
		
		return contMenu;
	}
	/**
	 * Opens a SymbolDialog preloaded with the rotation, text and font. Changes are applied only
	 * when the dialog is confirmed; if reading the rotation throws, text and font are still
	 * applied and direzione keeps its value. The dialog is disposed in either case.
	 */
	public void modifica(LabelEditorFrame mainForm)
	{
		SymbolDialog sd;
		Frame mainFrame = mainForm.mainWindow;
		sd = new SymbolDialog(mainFrame,true,font,null);
		sd.pack();
		sd.positionNear(mainFrame.getLocation(),mainFrame.getSize());
		sd.setRotation((float)direzione);
		sd.setText2(getText());
		sd.setFont(font);
		sd.setVisible(true);
		if(sd.confirmed) {
			String stringa = sd.getText();
			Font font = sd.getFont();
			try{
				float rot = sd.getRotation();
				this.font = font;
				this.setText(stringa);
				this.direzione=rot;
			}catch(Exception nfe){
				this.font=font;
				this.setText(stringa);
			}
		}
		sd.dispose();
	}
	public LabelPoint getScale()
	{
		return scale;
	}
	/**
	 * Stores the given point itself, so later changes to that point also change this symbol's
	 * scale.
	 */
	public void setScale(LabelPoint scale)
	{
		this.scale = scale;
	}
}

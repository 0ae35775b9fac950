/*
 * Draws a label text item and lets the editor change it. drawObject builds a transform from zoom,
 * origin, rotation and scale, and lays the text out with a font converted from points to
 * millimetres. It then refreshes the stored bounds from that layout. Outside screen mode it may
 * swap in the variable text, aligned within those bounds. getPopUpMenu builds a context menu whose
 * listeners call back into this object, and modifica opens a font dialog that can replace both the
 * text and the font.
 */
package garrelia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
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

public class Text extends AbstractText implements EditableGraphicObject, GraphicObjects
{
	/**
	 * Marks a variable field: on screen an icon is painted at the origin, and outside screen mode
	 * variableText replaces the shown text.
	 */
	private boolean editable = false;
	private String variableText = null;
	
	private boolean printable = true; 

	@Override
	public void setPrintable(boolean stampabile)
	{
		this.printable = stampabile;
	}

	@Override
	public boolean getPrintable()
	{
		return printable;
	}

	/**
	 * Rebuilt on every getPopUpMenu call and enabled only while the text is editable.
	 */
	JMenu alignmentMenu;
	
	public Text()
	{
		super();
		this.setOrigin(new LabelPoint());
		this.setBounds(new Rectangle(0, 0, 0, 0));
		this.scale = new LabelPoint(1.0, 1.0);
	}

	public Text(LabelPoint where, String text, Font select)
	{
		this(where, text, Color.BLACK, select, 0.0F);
	}

	public Text(LabelPoint where, String text, Font select, float deg)
	{
		this(where, text, Color.BLACK, select, deg);
	}

	public Text(LabelPoint where, String text, Color color, Font select)
	{
		this(where, text, color, select, 0.0F);
	}

	public Text(LabelPoint where, String text, Color color, Font select, float deg)
	{
		this.color = color;
		setOrigin(new LabelPoint(where.x,where.y));
		scale = new LabelPoint(1.0, 1.0);
		setText(text);
		font = select;
		direzione = deg;
		// Only this constructor calls setUniqueId with a fresh id; the no-argument constructor
		// does not.
		setUniqueId(UniqueIdGenerator.nextId());
	}
	
	/**
	 * clona una geometria: crea una nuova istanza di una geometria uguale a
	 * quella di partenza
	 */
	@Override
	public Object clone()
	{
		// Origin, scale, font and color are replaced with new objects, so changing the copy does
		// not change the original. The font keeps only name, style and size, and the color keeps
		// only red, green and blue, so the copy's color is opaque. The unique id stays the same,
		// and a refused clone returns null.
		Text t1 = null;
		try
		{
			t1 = (Text) super.clone();
			t1.origin = (LabelPoint) this.origin.clone();
			t1.scale = (LabelPoint) this.scale.clone();
			t1.font = new Font(this.font.getName(), this.font.getStyle(), this.font.getSize());
			t1.color = new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue());
			t1.setUniqueId(this.getUniqueId());
		}
		catch (CloneNotSupportedException e)
		{
			System.err.println("Impossibile clonare l'oggetto.");
		}
		return t1;
	}

	@Override
	public boolean isEditableTypeObject()
	{
		return true;
	}

	@Override
	public boolean isEditable()
	{
		return editable;
	}
	
	@Override
	public void setEditable(boolean ediatbile)
	{
		this.editable = ediatbile;
	}

	@Override
	public void setVariableText(String val)
	{
		variableText = val;
	}
	
	@Override
	public void setObjectDimension(LabelPoint dimension)
	{
		// NOOP
	}
	@Override
	public void setFilled(boolean fill)
	{
		// NOOP
	}

	@Override
	public boolean getFilled()
	{
		return false;
	}
	@Override
	public void drawObject(Graphics2D g2D, double zoom, int mode)
	{

		// Mode 1 is screen drawing: a non-printable text is drawn gray on screen and skipped
		// entirely in any other mode.
		if (getPrintable()) g2D.setColor(this.color);
		else
		{
			// stampabile = false (oggetto non stampabile); mode 1 = video
			if (mode == 1) g2D.setColor(Color.GRAY);
			else
				return;
		}
		
		FontRenderContext frc = new FontRenderContext(null, false, true);
		TextLayout layout = null;
		AffineTransform saveAT = g2D.getTransform();
		
		AffineTransform at = new AffineTransform();
		at.setToScale(zoom, zoom);
		//      1 pt= 0.35277 mm
		AffineTransform mm_2_pt = AffineTransform.getScaleInstance(0.35277, 0.35277);
		// Font sizes are in points while label coordinates are in millimetres, so the font is
		// scaled by 0.35277; a 10 pt font ends up about 3.53 units tall.
		Font sf = font.deriveFont(mm_2_pt);

		// The transform applies zoom, then moves to the origin, then rotates by direzione in
		// radians, so the rotation pivots on the origin.
		at.translate(this.getOrigin().x, this.getOrigin().y);
		if (direzione != 0) at.rotate(direzione);

		
		if (getText().length() != 0)
		{
			layout = new TextLayout(getText(), sf, frc);
			// The layout bounds are relative to the text start and are then shifted by the origin,
			// ignoring zoom, rotation and scale; an empty text leaves the previous bounds in
			// place.
			this.setBounds( layout.getBounds()  );
			
			this.getBounds().setRect(this.getBounds().getX()+getOrigin().getX(), this.getBounds().getY()+getOrigin().getY(),this.getBounds().getWidth(), this.getBounds().getHeight());
			
		}
		
		if (editable && variableText != null)
		{
			// Only non-screen modes show variableText, aligned inside the base text's bounds. With
			// a base width of 40 and a variable width of 20, center gives an offset of 10 and
			// right gives 20, while alignment 0 keeps 0. An empty variableText draws nothing.
			if (mode != 1)
			{
				if (variableText.length() != 0)
				{
					layout = new TextLayout(variableText, sf, frc);
					Rectangle2D bounds = layout.getBounds();
					LabelPoint tr = new LabelPoint();
					switch (alignement)
					{
						case 1: // center  
						{
							tr.x = (this.getBounds().getWidth() - bounds.getWidth()) / 2;
							tr.y = (this.getBounds().getHeight() - bounds.getHeight()) / 2;
							break;
						}
						case 2: // right
						{
							tr.x = this.getBounds().getWidth() - bounds.getWidth();
							tr.y = this.getBounds().getHeight() - bounds.getHeight();
							break;
						}
						default:
							;
					}
					at.translate(tr.x, tr.y);
				}
				else
					layout = null;
			}
		}

		// Scale is applied last, so it stretches the glyphs about the rotated origin; the
		// selection marker is drawn in this same transformed space.
		at.scale(scale.x, scale.y);
		g2D.transform(at);
		if (selected && mode == 1) drawSelected(g2D, zoom);

		if (layout != null)
		{
			layout.draw(g2D, 0, 0);
		}

		/**
		 * icona editabilita'
		 */
		if (editable && mode == 1)
		{
			// Restoring the saved transform places the icon at the zoomed origin without rotation
			// or scaling.
			g2D.setTransform(saveAT);
			AffineTransform at2 = new AffineTransform();
			at2.translate(this.getOrigin().x * zoom, this.getOrigin().y * zoom);
			g2D.transform(at2);
			ImageIcon icon = Utils.createImageIcon("images/VariableFieldEditor13x16.png");
			icon.paintIcon(null, g2D, 0, 0);
		}
	}
	
	@Override
	public String toString()
	{
		return this.getClass() + ":[" + this.getOrigin() + "],[" + this.color + "],[" + this.font + "],[" + this.editable + "]";
	}

	@Override
	public JPopupMenu getPopUpMenu(JMenuItem[] addings, LabelEditorFrame ectx)
	{
		// addings must hold at least one item, because addings[0] is read, and the items are
		// appended after a separator. Rotation and alignment items start checked where their index
		// matches the current value, and the hidden item is checked when the text is not
		// printable.
		JPopupMenu popup = new JPopupMenu();
		addings[0].getActionListeners();
		TextMenuListener amendedListener = new TextMenuListener(this, ectx);
		popup.setLabel(Utils.getText("contextMenuTitleText"));
		JMenuItem modify = new JMenuItem(Utils.getText("contextMenuEdit"));
		modify.addActionListener(amendedListener);
		modify.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		popup.add(modify);

		JMenuItem resize = new JMenuItem(Utils.getText("contextMenuResize"));
		resize.addActionListener(amendedListener);
		popup.add(resize);
		
		JMenu rotateSubmenu = new JMenu(Utils.getText("contextMenuRotate"));
		for (int i = 0; i < angleLabels.length; i++)
		{
			JCheckBoxMenuItem mid = new JCheckBoxMenuItem(angleLabels[i], (this.getRotazione() == i) ? true : false);
			mid.addActionListener(amendedListener);
			rotateSubmenu.add(mid);
		}
		popup.add(rotateSubmenu);
		popup.addSeparator();
		JCheckBoxMenuItem editable = new JCheckBoxMenuItem(Utils.getText("contextMenuVariableField"),
			this.isEditable());
		editable.addActionListener(amendedListener);
		popup.add(editable);
		
		
		alignmentMenu = new JMenu(Utils.getText("contextMenuVariableFieldAlignment"));
		alignmentMenu.setEnabled(this.isEditable());
		for (int i = 0; i < fieldAlignments.length; i++)
		{
			JCheckBoxMenuItem mid = new JCheckBoxMenuItem(fieldAlignments[i], (this.alignement == i) ? true : false);
			mid.addActionListener(new TextSelectionListener(this, i));
			alignmentMenu.add(mid);
		}
		popup.add(alignmentMenu);

		// gestione del campo stampa
        JCheckBoxMenuItem printable = new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"), !this.getPrintable());
		printable.addActionListener(amendedListener);
		popup.add(printable);
		
		popup.addSeparator();
		for (int i = 0; i < addings.length; i++)
			popup.add(addings[i]);
		return popup;
	}
	
	@Override
	public void modifica(LabelEditorFrame ectx)
	{
		Frame f = ectx.mainWindow;
		// The dialog is centred on the main window, so a 1000-wide window at x 100 with a 400-wide
		// dialog gives x 400. On confirm, an empty sample text keeps the old text, but the font is
		// still replaced.
		Point p = f.getLocation();
		Dimension d = f.getSize();
	
		FontChooserDialog2 fc2 = new FontChooserDialog2(f, true, this.font, this.getText(), null);
		fc2.pack();
		fc2.setLocation((d.width - fc2.getSize().width) / 2 + p.x, (d.height - fc2.getSize().height) / 2 + p.y);
		fc2.setVisible(true);
	
		if (fc2.confirmed)
		{
			if (fc2.getSampleText().length() > 0) this.setText(fc2.getSampleText());
			this.font = fc2.getFont();
		}
	
		fc2.dispose();
	}

	@Override
	public LabelPoint getScale()
	{
		return scale;
	}

	@Override
	public void setScale(LabelPoint scale2)
	{
		this.scale = scale2;
	}
}

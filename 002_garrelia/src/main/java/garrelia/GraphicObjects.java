/*
 * Declares the operations that every drawable label object offers to the editor: drawing at a
 * given dpi and phase, moving, stretching and centering within a print area, distance tests for
 * hit checks, selection, printability, text, color and thickness, identity and cloning, and its
 * own context menu. GraphicObjectsGroup implements it and forwards several of these calls to each
 * child.
 */
package garrelia;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public interface GraphicObjects extends Cloneable
{
	/**
	 * Display labels for the four quarter-turn directions, each ending in the degree sign U+00B0;
	 * as an interface field it is implicitly public, static and final.
	 */
	String [] angleLabels = {
            	" 0"+'\u00B0',
            	" 90"+'\u00B0',
            	"180"+'\u00B0',
            	"270"+'\u00B0'
			};
  public boolean             	getPrintable();
  public void                	setPrintable(boolean Printable);
    	       
  /**
   * Measured in radians; GraphicObjectsGroup compares it with 0, Math.PI/2 and Math.PI.
   */
  public double              	getDirezione();
  public void                	setDirezione(double direzione);
  public void 			   		translatObject(double arg0, double arg1);
  public void 		      		drawObject(Graphics2D arg0, double dpi, int arg2);
  public void 				setText(String arg0);
  public String 				getText();
  public void 				setUniqueId(String arg0);
  public void 				setColor(Color arg0);
  public Color 				getColor();
  public LabelPoint             	getOrigin();
  public void 				setFilled(boolean arg0);
  public boolean 				getFilled();
  public void 				setThikness(float arg0);
  public void 				setOrigin(LabelPoint arg0); 
  public float 				getThikness();
  public boolean 				isStretchPoint(LabelPoint arg0);
  public void 			   		stretchObject(LabelPoint arg0); 
  /**
   * Declared public so that callers can copy objects through the interface; the interface extends
   * Cloneable so that Object.clone is permitted.
   */
  public Object 				clone();
  public String 			   	getUniqueId();
  public void 			   		setObjectDimension(LabelPoint arg0);
  public LabelPoint             	getObjectDimension();
  public void 				setSelected(boolean arg0);
  public boolean 				isSelected();
  public boolean 				isEditableTypeObject();
  public boolean 			   	isEditable();
  public void 			   		setEditable(boolean arg0);
  public double 				distance(LabelPoint arg0);
  public void 				modifica(LabelEditorFrame arg0);
  public void                	centraOrizzontalmente(LabelPoint areaStampa);
  public void                	centraVerticalmente(LabelPoint areaStampa);
  public JPopupMenu           getPopUpMenu(JMenuItem [] contextMenuMenuItuem,LabelEditorFrame dad);
}

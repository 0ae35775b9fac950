package garrelia.BCLib;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/*
 * EAN-13 barcode with a 2 digit add-on
 */

public class Barcode_EAN_13_Add_on_2 extends Barcode_EAN_13 {
		
	//add on 2 
	private Barcode_EAN_UPC_AO2 addOn2 = new Barcode_EAN_UPC_AO2();
	
		
	
	/**
	 * Runs after the EAN-13 constructor, widening codeWidth by 7 modules.
	 */
	public Barcode_EAN_13_Add_on_2(){
		//Costruttore ean-13
		codeWidth += unit * 7;
		
	}
	
	
	/*
	 * Gets the dimension of the barscode at the specified magnification
	 * (non-Javadoc)
	 * 
	 */
	public LabelPoint getDimensioniCodice() {
		LabelPoint name = super.getDimensioniCodice();
		LabelPoint addOnDim = addOn2.getDimensioniCodice();
		// Heights are not combined; y stays that of the main code.
		name.x += addOnDim.x; //no separator between
				
		return name;
	}
	
	
	/*
	 * getEditor
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_EAN_13#getEditor()
	 */
	public JPanel getEditor() {
		
		
				//Builds the editor only once, with the add-on field
				if(editorPanel==null)
				{
					// The editor is built once; later calls return the same panel without
					// refreshing the fields.
					super.getEditor();
					getEditorAddOn(2);
					if(addOn2.codice!=null)
					{
						addOnField.setText(addOn2.codice);
					}
					else
					{
						addOnField.setText("");
					}
					
				}
				
			
				
				return editorPanel;
			
	}
	
	
	/*
	 * Name of the class
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_EAN_13#getTypeName()
	 */
	public String getTypeName()
	{
			return super.getTypeName() + addOn2.getTypeName();
	}
	
		/*
	 * gets the code
	 */
	public String getCodice() {
		// Same "main;add-on" form that setCodice(String) and validator split.
		return super.getCodice() + ";" + addOn2.getCodice();
	}
	
 	/*
 	 * sets the code and calculates magnify & percentage of add-on based on main code
 	 * @see garrelia.BCLib.Barcode_EAN_13#setCodice()
 	 */
	public void setCodice() throws BarcodeCodingException, BarcodeDimException 
	{
		//legge da input
		String code = codeField.getText();
		// Joined with ';' so validator and setCodice(String) can split the two parts again.
		code += ";" +addOnField.getText();
		validator(code);
		setCodice(code);
		
		// Read after setCodice(String) and copied to the add-on, so both parts draw at the same
		// scale and height.
		magnify = super.readMagnify();
		percentage = super.readPercentage();
		//copies barcode parameters
		addOn2.setMagnify(magnify);
		addOn2.setPercentage(percentage);
		pattern = coder(integerParser(this.code));
	}
	
	/*
	 * Splits the input and sets the code of barcode and add on
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_EAN_13#setCodice(java.lang.String)
	 */
	public void setCodice(String code) {
		// Needs text on both sides of ';'. split drops a trailing empty part, so "abc;" yields no
		// c[1] and reading it throws.
		String[] c = code.split(";");
		addOn2.setCodice(c[1]);
		super.setCodice(c[0]);
		pattern = coder(integerParser(this.code));
	}
	
	
	
	/*
	 * Gets the digit counts
	 */
	public int numCifreCodice()
	{
		return digitCount + addOn2.numCifreCodice();
	}
	/*
	 * passes magnification to super and add on
	 */
	public void setMagnify(float m)
	{
		super.setMagnify(m);
		addOn2.setMagnify(m);
		
	}
	/*
	 * passes percentage to super and add on
	 */
	public void setPercentage(float k)
	{
		super.setPercentage(k);
		addOn2.setPercentage(k);
		
	}
	
	
	/*
	 * checks barcode an add on for validity
	 * @param s the code
	 * @see garrelia.BCLib.Barcode_EAN_13#validator(java.lang.String)
	 */
	public boolean validator(String s) throws BarcodeCodingException, BarcodeDimException 
	{
		
		String[] c = s.split(";", -1);
		// The add-on is checked only when present; the main code is always checked.
		if(c.length > 1)
		if(!addOn2.validator(c[1]))
				return false;
		return super.validator(c[0]);
					
	}
	
	
	/*
	 * draws the barcode and the add on 2 at the specified magnification
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_EAN_13#disegnaCodice(java.awt.Graphics2D, java.awt.Color)
	 */
	public LabelPoint disegnaCodice(Graphics2D g2D, Color barColor) 
	{
		//draws ean-13 barcode
		LabelPoint dimensioneCodice = super.disegnaCodice(g2D, barColor);
		//calc plus raw offset
		double offset = unit * (quietZone + pattern.length() + guardWidth); 
		//translates second graphic on the right side
		AffineTransform at = g2D.getTransform();
		// The main code ends at quietZone + pattern length + guardWidth modules, and the add-on is
		// drawn from there. g2D keeps this translation after the method returns.
		at.translate(offset, 0);
		g2D.setTransform(at);
		
		LabelPoint d2 = addOn2.disegnaCodice(g2D, barColor);
		// Width adds both parts; height is that of the main code.
		LabelPoint dim = new LabelPoint(dimensioneCodice.getX() + d2.getX(), dimensioneCodice.getY());
		return dim;
	}
	
}

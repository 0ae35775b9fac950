/*
 * Combines a UPC-E symbol with an add-on symbol drawn to its right by a Barcode_EAN_UPC_AO2. The
 * code is kept as "main;addon": setCodice splits at the semicolon, gives the second part to the
 * add-on and the first to the superclass. Magnify and percentage are forwarded to both. Sizes are
 * those of the main symbol, with the add-on width added to x.
 */
package garrelia.BCLib;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import garrelia.LabelPoint;

public class Barcode_UPC_E_Add_on_2 extends Barcode_UPC_E {
	/**
	 * The add-on symbol, kept in step with the main symbol's magnify and percentage.
	 */
	private Barcode_EAN_UPC_AO2 code = new Barcode_EAN_UPC_AO2();
	public Barcode_UPC_E_Add_on_2() {
		// Adds unit times (2 + twice the add-on guard length) to the inherited width; a guard of
		// length 3 adds 8 units.
		codeWidth += unit * (2 + (addOnStartGuard.length << 1));
	}
    
	public LabelPoint getDimensioniCodice() {
		LabelPoint t = super.getDimensioniCodice();
		LabelPoint t1 = code.getDimensioniCodice();
		t.x= t.x + t1.x;
		return t;
	}
    
	public JPanel getEditor() {
		// The panel is built once; later calls return the cached panel without refreshing the
		// add-on field.
		if (editorPanel == null) {
			super.getEditor();
			getEditorAddOn(2);
			if (code.codice!=null){
			addOnField.setText(code.codice);
			}else
				addOnField.setText("");
		}
		return editorPanel;
	}	


   	public String getCodice() {
		return super.getCodice()+";" + code.getCodice();
	}
	public void setCodice() throws BarcodeCodingException, BarcodeDimException {
		// Joins both fields with ';', the format that setCodice(String) splits.
		String codeText = codeField.getText()+";"+addOnField.getText();
		// The boolean result is ignored; only exceptions thrown during validation stop the update.
		this.validator(codeText);
		this.setCodice(codeText);
		this.magnify= super.readMagnify();
		code.setMagnify(this.magnify);
		this.bars=coder(integerParser(this.codice));
	}

	public String getTypeName() {
		return super.getTypeName()+ code.getTypeName();
	}
    
    
	public void setCodice(String codice) {
        // Without a ';', or with an empty add-on such as "123456;", split drops the second part
        // and part[1] throws ArrayIndexOutOfBoundsException before anything changes.
        String part[] = codice.split(";");
		code.setCodice(part[1]);
		super.setCodice(part[0]);
		this.magnify= super.readMagnify();
		code.setMagnify(this.magnify);
		this.percentage = super.readPercentage();
		code.setPercentage(this.percentage);
		this.bars=coder(integerParser(this.codice));
	}
    
	public int numCifreCodice() {
		// Main digitCount plus the add-on's own count.
		return digitCount+ code.numCifreCodice();
	}
    
	public void setMagnify(float magnify) {
		super.setMagnify(magnify);
		code.setMagnify(magnify);
	}
    
    
	public void setPercentage(float percentage) {
		super.setPercentage(percentage);
		code.setPercentage(percentage);
	}
    
    
  	public boolean validator(String codeText) throws BarcodeCodingException, BarcodeDimException {
        // The -1 limit keeps an empty add-on as part[1], so "123456;" passes "" to the add-on
        // validator; with no ';' only the main part is checked.
        String part[] = codeText.split(";", -1);
		if(part.length>1)
			if(!code.validator(part[1])) return false;
		return super.validator(part[0]);
  	} 
    
	public LabelPoint disegnaCodice(Graphics2D g2d, Color color){
		LabelPoint dimension = super.disegnaCodice(g2d, color);
		// The g2d transform stays shifted after return. The returned size adds the add-on width,
		// as getDimensioniCodice does.
		double translate = unit * (this.quietZone + bars.length());
        // The add-on starts after the quiet zone and main bars, each counted in units, plus a
        // fixed 3.
        double posXAddOn = translate+3;
	    AffineTransform transform = g2d.getTransform();
		transform.translate(posXAddOn,0);
		g2d.setTransform(transform);
		LabelPoint addOnDimension = code.disegnaCodice(g2d,color);
		dimension.x = dimension.x + addOnDimension.x;
		return dimension;
	}
}

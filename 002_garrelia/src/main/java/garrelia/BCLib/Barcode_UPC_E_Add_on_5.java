/*
 * Combines a UPC-E symbol with an add-on symbol drawn to its right by a Barcode_EAN_UPC_AO5,
 * storing the code as "main;addon". setCodice splits at the semicolon, giving the second part to
 * the add-on and the first to the superclass. Magnify and percentage setters forward to both
 * parts, and reported sizes add the add-on width to the main width.
 */
package garrelia.BCLib;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import garrelia.LabelPoint;

public class Barcode_UPC_E_Add_on_5 extends Barcode_UPC_E {
	private Barcode_EAN_UPC_AO5 code = new Barcode_EAN_UPC_AO5();

	public Barcode_UPC_E_Add_on_5() {
		// Adds unit times (2 + twice the add-on guard length) to the inherited width.
		codeWidth += unit * (2 + (addOnStartGuard.length << 1));
	}

	 
	public LabelPoint getDimensioniCodice() {
		LabelPoint t = super.getDimensioniCodice();
		LabelPoint t1 = code.getDimensioniCodice();
		t.x= t.x + t1.x;
		return t;
	}


	public JPanel getEditor() {
		// The panel is built only on the first call; after that the add-on field is not refreshed.
		if (editorPanel == null) {
			super.getEditor();
			getEditorAddOn(5);
			if (code.codice!=null)
			addOnField.setText(code.codice);
			else
				addOnField.setText("");
		}
		return editorPanel;
    }

	public String getTypeName() {
		return super.getTypeName()+ code.getTypeName();
	}

   	public String getCodice() {
		return super.getCodice()+";" + code.getCodice();
   	}

   	
	public void setCodice() throws BarcodeCodingException, BarcodeDimException {
		String codeText =codeField.getText()+";"+addOnField.getText();
		// The boolean result is ignored; only exceptions thrown during validation stop the update.
		this.validator(codeText);
		this.setCodice(codeText);
		this.magnify= super.readMagnify();
		code.setMagnify(this.magnify);
		// Unlike setCodice(String), this path also reads the percentage and passes it to the
		// add-on.
		this.percentage = super.readPercentage();
		code.setPercentage(this.percentage);
		this.bars=coder(integerParser(this.codice));		
   	}

	public void setCodice(String codice) {
        // An input with no ';' or with an empty add-on leaves no part[1], and an
        // ArrayIndexOutOfBoundsException is thrown before either part changes.
        String part[] = codice.split(";");
		code.setCodice(part[1]);
		super.setCodice(part[0]);
		// The bars are rebuilt from the main part that super.setCodice has just stored.
		this.bars=coder(integerParser(this.codice));
	}

  	 
  	public int numCifreCodice() {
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
        // The -1 limit keeps an empty add-on, so "123456;" checks "" with the add-on validator.
        String part[] = codeText.split(";", -1);
		if(part.length>1)
			if(!code.validator(part[1])) return false;
		return super.validator(part[0]);
	} 
    
	public LabelPoint disegnaCodice(Graphics2D g2d, Color color){
		LabelPoint dimension = super.disegnaCodice(g2d, color);
		if(code!=null){
			// The graphics transform stays shifted after return; the add-on starts after the quiet
			// zone and main bars in units, plus a fixed 3.
			double translate = unit * (this.quietZone + bars.length());
			double posXAddOn = translate+3;
		    AffineTransform transform = g2d.getTransform();
			transform.translate(posXAddOn,0);
			g2d.setTransform(transform);
			LabelPoint p = code.disegnaCodice(g2d, color);
			// Only the width grows; the height stays that of the main symbol.
			dimension.setX(dimension.getX() + p.getX());
		}
		return dimension;
	}
}

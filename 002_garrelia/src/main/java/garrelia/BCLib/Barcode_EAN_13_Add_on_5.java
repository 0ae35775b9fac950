/*
 * Extends the EAN-13 barcode with a five-digit add-on held in its own object, forwarding code,
 * magnify, percentage and validation to both parts. The combined code is the string "main;addon",
 * split on the semicolon before each part is validated or set. Drawing paints the main code,
 * shifts the transform right, then paints the add-on beside it.
 */
package garrelia.BCLib;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import garrelia.LabelPoint;

public class Barcode_EAN_13_Add_on_5 extends Barcode_EAN_13{

	private Barcode_EAN_UPC_AO5 add_on=new Barcode_EAN_UPC_AO5();
	
	public Barcode_EAN_13_Add_on_5() {
		super();
		// Widens the inherited width by seven module units to make room for the add-on.
		codeWidth+=unit*7;
	}
	
	
	public LabelPoint getDimensioniCodice() {
		LabelPoint lp=super.getDimensioniCodice();
		LabelPoint add_onDim=add_on.getDimensioniCodice();
		// Only the widths are summed; the height stays that of the main code.
		lp.x+=add_onDim.x;
		return lp;
	}
	
	public JPanel getEditor() {
		if (editorPanel==null) {
			super.getEditor();
			getEditorAddOn(5);
			if(add_on.codice!=null) addOnField.setText(add_on.codice);
			else addOnField.setText("");
		}
		return editorPanel;
	}
	
	public String getTypeName() {
		return super.getTypeName() + add_on.getTypeName();
	}
	
	public String getCodice() {
		return super.getCodice()+";"+add_on.getCodice();
	}
	
	public void setCodice() throws BarcodeCodingException, BarcodeDimException{
		String codice=codeField.getText() +";"+addOnField.getText();
		validator(codice);
		setCodice(codice);
		magnify=super.readMagnify();
		add_on.setMagnify(magnify);
		percentage=super.readPercentage();
		add_on.setPercentage(percentage);
		pattern=coder(integerParser(code));
	}
	
	public void setCodice(String code) {
		// The input needs a semicolon: with none, a has one element and a[1] throws.
		String a[]=code.split(";");
		add_on.setCodice(a[1]);
		super.setCodice(a[0]);
		pattern=coder(integerParser(this.code));
	}
	
	public int numCifreCodice() {
		return digitCount + add_on.numCifreCodice();
	}
	
	public void setMagnify(float l) {
		super.setMagnify(l);
		add_on.setMagnify(l);
	}
	
	public void setPercentage(float k) {
		super.setPercentage(k);
		add_on.setPercentage(k);
	}
	
	public boolean validator(String code) throws BarcodeCodingException, BarcodeDimException{
		// The limit of -1 keeps a trailing empty part, so "123;" gives ["123", ""]; without a
		// semicolon only the main part is checked.
		String a[]=code.split(";", -1);
		if(a.length >1) if(!add_on.validator(a[1])) return false;
		return super.validator(a[0]);
	}

	public LabelPoint disegnaCodice(Graphics2D g, Color c) {
		LabelPoint lp=super.disegnaCodice(g, c);
		// The add-on starts after the quiet zone, the pattern and the guard of the main code, all
		// in module units.
		double dx=unit*(quietZone + pattern.length() + guardWidth);
		AffineTransform t=g.getTransform();
		// The translated transform is still set on g when this method returns.
		t.translate(dx, 0);
		g.setTransform(t);
		LabelPoint add_on_lp=add_on.disegnaCodice(g,c);
		// The width is the sum of both parts, and the height comes from the main code.
		return new LabelPoint(lp.getX()+add_on_lp.getX(), lp.getY());
	}
	
}

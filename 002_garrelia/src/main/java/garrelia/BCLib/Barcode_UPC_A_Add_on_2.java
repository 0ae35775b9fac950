package garrelia.BCLib;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/**
 * Classe per la gestione (creazione, disegno) di codici di tipo UPC A add-on 2
 */
public class Barcode_UPC_A_Add_on_2 extends Barcode_UPC_A implements Barcode {
	// Add-on da 2
	private Barcode_EAN_UPC_AO2 s_AddOn = new Barcode_EAN_UPC_AO2();
	
	/**
	 * Dimensioni codice a barre
	 * @return il punto indicante le dimensioni
	 */
	@Override
	public LabelPoint getDimensioniCodice() {
		// Adds a gap of startGuard.length plus the add-on width to the main code's size; the
		// height stays that of the main code.
		LabelPoint dim = super.getDimensioniCodice();
		LabelPoint addonDim = s_AddOn.getDimensioniCodice();
		dim.x += this.startGuard.length + addonDim.x;
		return dim;
	}
	/**
	 * @return inferfaccia di input codice a barre
	 */
	@Override
	public JPanel getEditor() {
		// Built only once; later calls return the cached panel without reloading the values.
		if ( editorPanel == null ) {
			super.getEditor();
			this.getEditorAddOn( 2 );
			if ( s_AddOn.codice != null )
				this.addOnField.setText( s_AddOn.codice );
			else
				this.addOnField.setText( "" );
		}
		return editorPanel;
	}
  	
	@Override
	public String getTypeName() {
		return super.getTypeName() + s_AddOn.getTypeName();
	}
	
	/**
	 * @return il codice a barre add-on completo
	 */
	@Override
	public String getCodice() {
		// Stored as "main;addon", the form setCodice(String) splits again. An add-on without a
		// code yields "null" after the semicolon.
		return super.getCodice() + ";" + s_AddOn.getCodice();
	}
  /**
   * Setta codice a barre add-on a partire dall'interfaccia d'input
   * @throws BarcodeCodingException
	 * @throws BarcodeDimException
   */
  @Override
  public void setCodice() throws BarcodeCodingException, BarcodeDimException {
  	String codeTmp = codeField.getText() + ";" + this.addOnField.getText(); // ottiene codice di input
  	// Checks both parts before anything is stored.
  	validator(codeTmp);
  	this.setCodice( codeTmp ); // setta codice
  	this.magnify = super.readMagnify(); // modifica moltiplicatore dimensioni
    this.s_AddOn.setMagnify(magnify);
  	this.percentage = super.readPercentage(); // modifica percentuale HR
    this.s_AddOn.setPercentage(percentage);
  	bars = this.coder(integerParser(this.codice));
  }
  
	 @Override
	 public void setCodice(String s) {
     // Requires a non-empty part after ';'. A missing one, including a trailing "x;", leaves one
     // element, and index 1 throws ArrayIndexOutOfBoundsException.
     String tmpCodice[] = s.split(";");
       s_AddOn.setCodice( tmpCodice[1] );
       super.setCodice( tmpCodice[0] );
       bars = this.coder(integerParser(this.codice));
	 }
  
	 @Override
	 public void setMagnify(float val) {
		 // Passed on so the main code and the add-on scale together.
		 super.setMagnify( val );
     this.s_AddOn.setMagnify( val );
	 }
   
   @Override
   public float getPercentage() { return this.percentage; }

   @Override
   public void setPercentage(float val) { 
     this.percentage = val;
     this.s_AddOn.setPercentage( val );
   }
  
  @Override
  public boolean validator(String s) throws BarcodeCodingException, BarcodeDimException {
  	String[] tmp_Code;
  	tmp_Code = s.split(";", -1);
  	// Controllo codice addon
  	if(tmp_Code.length > 1)
    if(!s_AddOn.validator(tmp_Code[1])) return false;
  	// Controllo codice principale
  	return super.validator(tmp_Code[0]);
  }
	
	/**
	 * Metodo che disegna il codice a barre basandosi sulla stringa PRE-codificata
	 */	
	@Override
	public LabelPoint disegnaCodice(Graphics2D g2, Color colorCode) {
		// ***** Disegno Corpo principale
		LabelPoint Base = super.disegnaCodice( g2,  colorCode );
		// ***** Disegna ADD-ON
		double x = unit*(this.quietZone + this.bars.length());
		x += (3.0); // Guardia iniziale
		// Sposta l'origine per disegnare l'add-on
		AffineTransform at = g2.getTransform();
		at.translate(x, 0);
		// The translation stays on g2 after this method returns.
		g2.setTransform(at);
		LabelPoint Addon = s_AddOn.disegnaCodice( g2, colorCode );
		// The returned width is the two drawn widths added together, with the same height as the
		// main code.
		x = Base.getX() + Addon.getX();
    return new LabelPoint( x, Base.getY() );
	}
	}

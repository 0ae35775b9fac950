package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/**
 * Classe per la gestione (creazione, disegno) di codici di tipo UPC A
 */
public class Barcode_UPC_A extends UtilityUPC_EAN implements Barcode {
	
	// Riferimenti alla stringa di codice
	public String codice;
	/**
	 * Module string built by coder from codice; it must be rebuilt whenever codice changes.
	 */
	public String bars;
	// Parametri per il disegno (valori di default)
	protected float unit = 0.33f; //dim. unità
	private float barHeight = 22.85f; 
	private int guardHeight = 9;
	protected int quietZone = 9; // Quiet zone iniziale, unità
	private int guardExtra = 5; // Estensione in altezza, unità
	protected int digitCount = 12; // Numero di cifre da codificare
	private int textAscent = 1;
	
	public Barcode_UPC_A() {
		super();
		// Runs after the field initialisers, so unit and the counts already hold their defaults.
		// The 12 digits alone take 7*12 = 84 units, 27.72 at unit 0.33.
		codeWidth = unit*(7*digitCount + guardHeight + quietZone + 2*startGuard.length + centerGuard.length);
    // 22.85 + 0.33*5 = 24.5 with the defaults.
    codeHeight = barHeight + (unit*guardExtra);
	}
	
	//********************** get/set ********************************************************
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		Barcode_UPC_A newObj = null;
		
		try {
			newObj = ( Barcode_UPC_A ) super.clone();
			
			newObj.magnify = magnify;
			newObj.codice = codice;
			newObj.percentage = percentage;
						
		}
		catch ( CloneNotSupportedException exc ) {
			System.err.println( "Impossibile clonare l'oggetto." );
		}
		
		return newObj;
	}
	
	/**
	 * Dimensioni codice a barre
	 * @return il punto indicante le dimensioni
	 */
	@Override
	public LabelPoint getDimensioniCodice() {
    // textAscent is 1 until disegnaCodice measures the font, so this height can change after the
    // first draw.
    return new LabelPoint( this.codeWidth, codeHeight*percentage+textAscent );
  }
	
	//********************** get/set ********************************************************
	
	@Override
	public String getTypeName() {
		return "UPC A";
	}
	@Override
	public String getCodice() {
		return codice;
	}
	@Override
	public void setCodice(String s) {
		// This path trims and does not validate; the editor path validates and does not trim.
		codice = s.trim();
		bars = this.coder(integerParser(codice));
	}
	@Override
	public void setCodice() throws BarcodeCodingException, BarcodeDimException {
		String codice = codeField.getText();
		// Runs first, so a thrown exception leaves codice and bars unchanged.
		validator(codice);
		this.codice = codice;
		bars = this.coder(integerParser(this.codice));
		magnify = super.readMagnify(); // modifica moltiplicatore dimensioni
		percentage = super.readPercentage(); // modifica percentuale HR
	}
	
  @Override
  public JPanel getEditor() {
    // The panel is rebuilt on every call, and any stored values are reloaded in percent.
    super.getEditor(this.getTypeName());
    // se è presente un codice lo va a caricare sul pannello di input
    if (codice != null ) {
        codeField.setText(codice);
        magnifySpinner.getModel().setValue((int) (magnify*100));
        magnifySpinner.revalidate();
        magnifySpinner.repaint();
        percentageSpinner.getModel().setValue((int) (percentage*100));
        percentageSpinner.revalidate();
        percentageSpinner.repaint();
    }
    return editorPanel;
  }
	
	@Override
	public int numCifreCodice() {
		return this.digitCount;
	}
	
	public JPanel InputFields() {
    JPanel n = new JPanel();
    return n;
  }
	
	@Override
	public boolean validator( String s ) throws BarcodeCodingException, BarcodeDimException {
		return validator(s, this.digitCount);
	}
	
	public float getPercentage() { return this.percentage; }
	public void setPercentage(float val) { this.percentage = val; }
	
	/* Codifica le cifre: guardia iniziale, prime 6 cifre col set A,
	 * guardia centrale, ultime 6 cifre col set C, guardia finale.
	 * @param int[] cifre da codificare
	 * @return String: barre usate per disegnare il codice
	 */	
	public String coder(int[] charsToEncode) {
		// Needs at least 12 digits, each 0 to 9, or the array lookups throw. Digits 0 to 5 use set
		// A and 6 to 11 use set C.
		int i;
		StringBuffer tmpbars = new StringBuffer();
		tmpbars.append(startGuard); 
		tmpbars.append((new String(setA[charsToEncode[0]])).toLowerCase() ); // primo carattere con codifica accentata
		for(i=1; i<6;i++) {
			tmpbars.append(setA[charsToEncode[i]]);
		}
		tmpbars.append(centerGuard);
		for(i=6; i<11;i++) {
			tmpbars.append(setC[charsToEncode[i]]);
		}
		tmpbars.append( (new String(setC[charsToEncode[11]])).toLowerCase() ); // ultimo carattere con codifica accentata
		tmpbars.append(endGuard);
		return tmpbars.toString();
	}
	
	/**
	 * Metodo che disegna il codice a barre basandosi sulla stringa PRE-codificata
	 */	
	@Override
	public LabelPoint disegnaCodice(Graphics2D g2, Color colorCode) {
		
		// disegna Quiet Zone iniziale
		drawQuietZone(g2, 0, 0, barHeight*percentage, unit*quietZone);
		
		g2.setColor(colorCode);
		
		// Disegna barcode interno
		char[] barCodeChars = bars.toCharArray();
		double x = 0;
		x=x+(unit*quietZone);
		// disegna barcode
		g2.setColor(colorCode);	
		disegnaBarCode(g2, barCodeChars, x, 0f, barHeight*percentage, unit, unit*5, colorCode);
		// variabile x che tiene conto della posizione dell'ascissa seguente
		x = x + (unit*barCodeChars.length);
		
		// disegna Quiet Zone seguente
		drawQuietZone(g2, x, 0, barHeight*percentage,  unit*guardHeight);
		g2.setColor(colorCode);
		
		// ******************* numeri stampati ************************
		
		// creazione font numeri
		Font numberFont = new Font( "Arial", Font.PLAIN, 3);
		// Side effect: getDimensioniCodice uses this measured ascent afterwards.
		textAscent = g2.getFontMetrics(numberFont).getAscent(); // individua dim. testo
		FontRenderContext frc = new FontRenderContext(null, false, true); // renderer di fonts
		// prende ogni singola cifra e la disegna in relazione alla sua posizione sotto il barcode
		// CIFRA INI (sistema di gestione 0)
		String singCif = codice.substring(0, 1);
		TextLayout txtD = new TextLayout(singCif, numberFont, frc);
		// The first digit is printed inside the leading quiet zone, 2 units from the left.
		x = unit*2; // fisso posiz. prima cifra
		txtD.draw(g2, (float)x, (float)(this.barHeight*percentage + textAscent));
		// Start of the digit columns; digit i is drawn at x + 7*i units, one 7-unit symbol per
		// digit.
		x = x + unit*(quietZone + startGuard.length);
		// CIFRE primo gruppo
		for(int i = 1; i<6;i++) {
			singCif = codice.substring(i, i+1);
			txtD = new TextLayout(singCif, numberFont, frc);
			// disegna l'intero
			txtD.draw(g2, (float)(x + unit*7*i), (float)(this.barHeight*percentage + textAscent));
		}
		x = x + unit*(centerGuard.length-1);
		// CIFRE secondo gruppo
		for(int i = 6; i<11;i++) {
			singCif = codice.substring(i, i+1);
			txtD = new TextLayout(singCif, numberFont, frc);
			// disegna l'intero
			txtD.draw(g2, (float)(x + unit*7*i), (float)(this.barHeight*percentage + textAscent));
		}
		// CIFRA FIN (sistema di gestione 0)
		singCif = codice.substring(11, 12);
		txtD = new TextLayout(singCif, numberFont, frc);
		// The last digit is placed to the right of the bars.
		x = x + (unit*barCodeChars.length-2);
		txtD.draw(g2, (float)x, (float)(this.barHeight*percentage + textAscent));

		x = unit*(quietZone + barCodeChars.length + guardHeight);
		return new LabelPoint((float) x, this.barHeight*percentage + textAscent);
	}
	
}

package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/**
 * Classe per la gestione (creazione, disegno) di codici di tipo UPC E
 */
public class Barcode_UPC_E extends UtilityUPC_EAN implements Barcode {
	
	// Riferimenti alla stringa di codice
	public String codice;
	public String bars;
	// Parametri per il disegno (valori di default)
	protected float unit = 0.33f; //dim. unità
	private float barHeight = 22.85f; 
	private int guardHeight = 7;
	protected int quietZone = 9; // Quiet zone iniziale, unità
	private int guardExtra = 5; // Estensione in altezza, unità
	protected int digitCount = 8; // Numero di cifre da codificare
	private int textAscent = 1;
	
	public Barcode_UPC_E() {
		super();
		// With the defaults: 0.33*(7*8 + 7 + 9 - 2) = 0.33*70 = 23.1.
		codeWidth = unit*(7*digitCount + guardHeight + quietZone - 2);
    // 22.85 + 0.33*5 = 24.5 with the defaults.
    codeHeight = barHeight + (unit*guardExtra);
	}
	
	//********************** get/set ********************************************************
	/**
	 * Dimensioni codice a barre
	 * @return il punto indicante le dimensioni
	 */
	@Override
	public LabelPoint getDimensioniCodice() {
    return new LabelPoint( this.codeWidth, codeHeight*percentage+textAscent );
  }
	
	public float getPercentage() { return this.percentage; }
	
	public void setPercentage(float val) { this.percentage = val; }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		Barcode_UPC_E newObj = null;
		
		try {
			newObj = ( Barcode_UPC_E ) super.clone();
			
			newObj.magnify = magnify;
			newObj.percentage = percentage;
			newObj.codice = codice;
						
		}
		catch ( CloneNotSupportedException exc ) {
			System.err.println( "Impossibile clonare l'oggetto." );
		}
		
		return newObj;
	}
	
	@Override
	public String getTypeName() {
		return "UPC E";
	}
	
	@Override
	public String getCodice() {
		return codice;
	}
	
	@Override
	public void setCodice(String s) {
		// This path trims and does not validate, so the leading 0 is not checked here.
		codice = s.trim();
		bars = this.coder(integerParser(codice));
	}
	
	@Override
	public void setCodice() throws BarcodeCodingException, BarcodeDimException {
		String codice = codeField.getText();
		validator(codice);
		this.codice = codice;
		bars = this.coder(integerParser(this.codice));
		magnify = super.readMagnify(); // modifica moltiplicatore dimensioni
		percentage = super.readPercentage(); // modifica percentuale HR
	}
	
	@Override
	public JPanel getEditor() {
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
	
	@Override
	public boolean validator(
		String s)
		throws BarcodeCodingException, BarcodeDimException {
		// Controllo codice iniziale = 0
		if (s.length() == 0 || s.charAt(0) != '0')
			throw new BarcodeCodingException(
				"Il codice deve iniziare con uno 0.");
		else
			return validator(s, this.digitCount);
	}

	/* La parità (set A o set B) di ciascuna delle 6 cifre centrali
	 * dipende dalla cifra di controllo.
	 * @param int[] da codificare
	 * @return String: barre usate per disegnare il codice
	 */
	public String coder(int[] charsToEncode) {
		int i;
		StringBuffer tmpbars = new StringBuffer();
		tmpbars.append(startGuard);
		char[] parity = parityPatternsUpcE[charsToEncode[7]];
		for (i = 1; i < 7; i++) {
			if (parity[i-1] == 'A') {
				tmpbars.append(new String(setA[charsToEncode[i]]));
			} else {
				tmpbars.append(new String(setB[charsToEncode[i]]));
			}
		}
		tmpbars.append(new String(endGuardUpcE));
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
		this.disegnaBarCode(g2, barCodeChars, x, 0f, barHeight*percentage, unit, unit*5, colorCode);
		// variabile x che tiene conto della posizione dell'ascissa seguente
		x = x + (unit*barCodeChars.length);
		
		// disegna Quiet Zone seguente
		drawQuietZone(g2, x, 0, barHeight*percentage,  unit*this.guardHeight);
		g2.setColor(colorCode);
		
		// ******************* numeri stampati ************************
		
		// creazione font numeri
		Font numberFont = new Font( "Arial", Font.PLAIN, 3);
		textAscent = g2.getFontMetrics(numberFont).getAscent(); // individua dim. testo
		FontRenderContext frc = new FontRenderContext(null, false, true); // renderer di fonts
		// prende ogni singola cifra e la disegna in relazione alla sua posizione sotto il barcode
		// CIFRA INI (sistema di gestione 0)
		String singCif = "0";
		TextLayout txtD = new TextLayout(singCif, numberFont, frc);
		x = unit*3; // fisso posiz. prima cifra
		txtD.draw(g2, (float)x, (float)(this.barHeight*percentage + textAscent));
		// The first group starts 0.8 past the quiet zone and the start guard; digit i is then
		// drawn 6.3 units after digit i-1.
		x = x + (0.8 + unit*(this.quietZone + this.startGuard.length));
		// CIFRE primo gruppo
		for(int i = 1; i<7;i++) {
			singCif = codice.substring(i, i+1);
			txtD = new TextLayout(singCif, numberFont, frc);
			// disegna l'intero
			txtD.draw(g2, (float)(x-1 + unit*6.3*(i-1)), (float)(this.barHeight*percentage + textAscent));
		}
		// CIFRA FIN (sistema di gestione 0)
		singCif = codice.substring(7, 8);
		txtD = new TextLayout(singCif, numberFont, frc);
		// The final digit goes past the bars and the end guard, less 4 drawing units.
		x = x + (unit*(barCodeChars.length+this.endGuardUpcE.length) - 4f);
		txtD.draw(g2, (float)x, (float)(this.barHeight*percentage + textAscent));

		// 0.33*6.3*7 = 14.553 with the default unit, not the width computed in the constructor.
		x = unit*6.3*7;
		return new LabelPoint(x, this.barHeight*percentage + textAscent);
	}
}

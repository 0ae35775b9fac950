package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/**
    Questa classe rappresenta un codice a barre add on 2 EAN/UPC .<br>
 *
 */

public class Barcode_EAN_UPC_AO2 extends UtilityUPC_EAN implements Barcode{
	
	/**
		il codice a barre
	*/
	public String codice;

	/**
		il codice codificato del codice a barre
	*/
	private String coded;	
	/**
		Bar size e spazio vuoto
	*/
	private float barSize=(float)0.33;
	
	/**
		Altezza barre relativamente al codice a barre completo
	*/
	private float L=(float)22.85;
	
	/**
		lo spazio sinistro sterile. 
	*/
	private int spazioSx=0;
	
	/**
		moduli dello spazio sterile iniziale
	*/
	private int startDigits=2;
	
	/**
		Altezza dei caratteri di guardia
	*/
	private int H=5;
	
	/**
		quante cifre sono contenute nel codice add on 2
	*/
	private int digitCount=2;
	
	/**
		E' il costruttore di default.
	*/
	public Barcode_EAN_UPC_AO2(){
		super();
		codeWidth=barSize*(startDigits + 7 * (digitCount -1) + (startGuard.length<<1) +centerGuard.length);
		// codeHeight follows the percentage; setPercentage recomputes it.
		codeHeight=L * percentage + barSize * H;
	}
	
	public LabelPoint getDimensioniCodice() {
		return new LabelPoint(codeWidth, codeHeight);
	}

	public float getPercentage(){
		return percentage;
	}
	
	public void setPercentage(float k){
		this.percentage=k;
		codeHeight=L * percentage + barSize * H;
	}
	
	public Object clone() {
		Barcode_EAN_UPC_AO2 o=null;
		try { 
			o = (Barcode_EAN_UPC_AO2) super.clone();
			o.magnify = magnify;
			o.percentage=percentage;
			o.codice=codice;
	    }
	    catch(CloneNotSupportedException e) {
	    	System.err.println("Impossibile clonare l'oggetto.");
	    }
		return o;
	}

	public String getTypeName() {
	    return " Add on 2";
	}
	
		/**
			Questo metodo restituisce il valore del codice a barre.
		*/
	 public String getCodice(){
	 	return codice;
	 }
	 
	 /**
		Questo metodo imposta il valore del codice.
	 */
	 public void setCodice(String code){
	 	codice=code.trim();
	 	coded=coder(integerParser(codice));	
	 }
	 
	 /**
	 	Questa funzione imposta i valori del numero leggendoli dal campo dell'add on.
	 */
	public void setCodice() throws BarcodeCodingException, BarcodeDimException{
		 String codice = addOnField.getText();
		 validator(codice);
		 this.codice=codice;
	 	 coded=coder(integerParser(this.codice));
	}

	/**
		Restituisce il numero di cifre del codice necessarie.
	*/
	public int numCifreCodice(){
		return digitCount;
	}
	
	 /**
	 	L'add on 2 non ha un editor personalizzato: il campo è fornito dal codice principale.
	 */
	public JPanel InputFields(){
		return new JPanel();
	}
	
	/**
		Questa funzione controlla la correttezza del codice.
	*/
	public boolean validator(String code) throws BarcodeCodingException, BarcodeDimException{
		return validator(code,digitCount);
	}
		
	/**
		Codifica il codice add on 2: il valore delle due cifre modulo 4 sceglie lo schema
		di parità (set A o B) di ciascuna cifra; le due cifre sono divise dal separatore.
	*/
	public String coder(int[] code){
		String string="";
		
		string =new String(addOnStartGuard);
		
		// The two-digit value mod 4 picks the parity row, e.g. 34 % 4 = 2.
		int u=(code[0]*10 + code[1])%4;
		
		char[] cs=addOn2Parity[u];
		
		// 'A' selects set A; any other letter selects set B.
		if(cs[0]=='A') string+= new String(setA[code[0]]);
		else string+=new String(setB[code[0]]);
		
		string+= new String(addOnSeparator);
		
		if(cs[1]=='A') string+= new String(setA[code[1]]);
		else string+=new String(setB[code[1]]);

		
		return string;
	}
	
	/**
		Disegna il codice a barre utilizzando i parametri.
		@param g l'oggetto grafico
		@param c il colore del codice a barre
	*/
	public LabelPoint disegnaCodice(Graphics2D g,Color c){
			
		Font f=new Font("Arial", 0, 3);
		int fascents=g.getFontMetrics(f).getAscent();
		
		// The bars start at y = fascents, leaving room for the digits above them. With percentage = 1 and
		// an ascent of 3: 22.85 - 3 + 1.65 = 21.5.
		float hAO=L * percentage - (float)fascents+barSize*5;
		
		//Disegno il quiet
		drawQuietZone(g,0,fascents,hAO,barSize*startDigits);
				
		//Disegno il codice
		g.setColor(c);
		char[] toPaint=coded.toCharArray();
		
		double currX=0;	
		currX+=barSize*startDigits;
			
		LabelPoint lp=disegnaBarCode(g,toPaint,currX,fascents,hAO,barSize,0,c);
		
		//Chiudo con il quiet finale
		drawQuietZone(g,barSize*toPaint.length,fascents,L * percentage,barSize*(float)0.0);
			
		g.setColor(c);
				
	
		FontRenderContext frc = new FontRenderContext(null, false, true);
		
		String s;
		TextLayout tl;
		
		currX=barSize*(2 + startGuard.length);
		
		for(int i=0;i<2;i++){
			// codice must hold at least two characters, or substring throws.
			s=codice.substring(i,i+1);
			tl=new TextLayout(s,f,frc);
			// The digits sit just above the bars, eight modules apart.
			tl.draw(g,(float)(currX+barSize*8*i),(float)(fascents - 0.5));
		}
			
		// The returned size comes from the bars only; the text above is not included.
		return lp;

		
	}
}

package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/**
    Questa classe rappresenta un codice a barre add on 5 EAN/UPC
 *
 */

public class Barcode_EAN_UPC_AO5 extends UtilityUPC_EAN implements Barcode{
	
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
		quante cifre sono contenute nel codice add on 5
	*/
	private int digitCount=5;
	
	/**
		E' il costruttore di default.
	*/
	public Barcode_EAN_UPC_AO5(){
		super();
		// Counts seven modules for each of the five digits.
		codeWidth=barSize*(startDigits + 7 * (digitCount) + (startGuard.length<<1) +centerGuard.length);
		codeHeight=L * percentage + barSize * H;
	}
	
	public LabelPoint getDimensioniCodice() {
		return new LabelPoint(codeWidth, codeHeight);
	}

	public Object clone() {
		Barcode_EAN_UPC_AO5 o=null;
		try { 
			o = (Barcode_EAN_UPC_AO5) super.clone();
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
	    return " Add on 5";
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
	 public void setCodice(String codice){
	 	this.codice=codice;
	 	coded=coder(integerParser(codice));
	}
	
	 /**
	 	Questa funzione imposta i valori del numero leggendoli dal campo dell'add on.
	 */
	public void setCodice() throws BarcodeCodingException, BarcodeDimException{
		 String codice=addOnField.getText();
		 validator(codice);
		 this.codice=codice;
	 	 coded=coder(integerParser(this.codice));
	 	 
	}
	
	/**
		Restituisce il rapporto tra lo spessore dei moduli e l'altezza delle barre.
	*/
	public float getPercentage(){
		return percentage;
	}
	
	/**
		Imposta il rapporto di magnify.
		@vedi getPercentage
	*/
	public void setPercentage(float k){
		this.percentage=k;
		codeHeight=L * percentage + barSize * H;
	}
	
	/**
		Restituisce il numero di cifre del codice necessarie.
	*/
	public int numCifreCodice(){
 		return digitCount;
	}
	
	 /**
		L'add on 5 non ha un editor personalizzato: il campo è fornito dal codice principale.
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
		Codifica il codice add on 5: la somma pesata delle cifre (3 per le posizioni pari,
		9 per le dispari) modulo 10 sceglie lo schema di parità (set A o B) delle cifre,
		separate fra loro dal separatore.
	*/
	public String coder(int[] code){
		StringBuffer bf;
		bf=new StringBuffer();
		
		bf.append(addOnStartGuard);
		
		// Weights are 3 for indices 0, 2, 4 and 9 for indices 1, 3. For 52495: (5+4+5)*3 + (2+9)*9
		// = 141, giving row 1.
		int s=(int)((code[0]+code[2]+code[4])*3 + (code[1]+code[3])*9);
		
		// For non-negative s this equals s % 10, so the row index is always 0 to 9.
		s=s-(int)10*(s/10);
		
		char[] cs=addOn5Parity[s];
		
		for(int i=0;i<digitCount;i++){
			if(cs[i]=='A') bf.append(setA[code[i]]);
			else bf.append(setB[code[i]]);
			//il separatore va solo tra una cifra e la successiva
			if(i!=digitCount-1)bf.append(addOnSeparator);
		}
		
		
		return bf.toString();
	}
		

	/**
		Disegna il codice a barre utilizzando i parametri.
		@param g l'oggetto grafico
		@param c il colore del codice a barre
	*/
	public LabelPoint disegnaCodice(Graphics2D g,Color c){
			
		Font f=new Font("Arial", 0, 3);
		int fascents=g.getFontMetrics(f).getAscent();
		
		float hAO=L * percentage - (float)fascents+barSize*5;
		
		//Disegno il quiet
		drawQuietZone(g,0,fascents,hAO	,barSize*startDigits);
				
		//Disegno il codice
		g.setColor(c);
		char[] toPaint=coded.toCharArray();
		
		double currX=0;	
		currX+=barSize*startDigits;
			
		LabelPoint lp=disegnaBarCode(g,toPaint,currX,fascents,hAO,barSize,0,c);
		// The trailing quiet zone has zero width.
		currX+=barSize*toPaint.length;
		
		//Chiudo con il quiet finale
		drawQuietZone(g,currX,fascents,hAO,barSize*(float)0.0);
			
		g.setColor(c);

		FontRenderContext frc = new FontRenderContext(null, false, true);
		
		String s;
		TextLayout tl;
		
		currX=barSize*(2 + startGuard.length);
		
		for(int i=0;i<5;i++){
			// codice must hold at least five characters, or substring throws.
			s=codice.substring(i,i+1);
			tl=new TextLayout(s,f,frc);
			tl.draw(g,(float)(currX+barSize*8*i),(float)(fascents - 0.5));
		}
			
		return lp;

		
	}
}

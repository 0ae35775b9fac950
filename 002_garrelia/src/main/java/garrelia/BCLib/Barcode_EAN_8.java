package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/**
    Questa classe rappresenta un codice a barre di tipo EAN 8.<br>
 *
 */

public class Barcode_EAN_8 extends UtilityUPC_EAN implements Barcode{
	private String codice;

	private String coded;
	
	private float barSize=(float)0.33;
	
	private float L=(float)18.23;
	
	private int spazioDx=7;
	
	private int spazioSx=7;
	
	private int H=5;
	
	private int digitCount=8;
	
	/**
		L'altezza dei numeri sotto al codice
	*/
	private int ascents=1; 
	
	public Barcode_EAN_8() {
		super();
		// (8*8 + 7 + 7) * 0.33 = 25.74.
		codeWidth=(8*digitCount + spazioSx + spazioDx) * barSize;
		// 18.23 + 0.33*5 = 19.88.
		codeHeight=L + barSize*H;
	}

	public LabelPoint getDimensioniCodice() {
		// ascents stays 1 until disegnaCodice measures the font, so the height changes after the
		// first draw.
		return new LabelPoint(codeWidth, codeHeight*percentage+ascents);
	}

	/**
		Restituisce un clone di questo oggetto con solo alcune proprietà clonate.
	*/
	public Object clone() {
		Barcode_EAN_8 o=null;
		try { 
			// If cloning fails, the error is printed and null is returned.
			o = (Barcode_EAN_8) super.clone();
			o.magnify = magnify;
			o.codice=codice;
			o.percentage=percentage;
	    }
	    catch(CloneNotSupportedException e) {
	    	System.err.println("Impossibile clonare l'oggetto.");
	    }
		return o;
	}
	
	public String getTypeName() {
	    return "EAN 8";
	}

	/**
		Indica se è abilitato il codice aggiuntivo.
	*/
	public boolean isAddOnEnabled() {
		return false;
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
	 	// coder reads code[0] to code[7], so fewer than eight digits throws
	 	// ArrayIndexOutOfBoundsException.
	 	coded=coder(integerParser(codice));
	 }
	 
	 /**
	 	Questa funzione imposta i valori del numero leggendoli dai campi dell'editor.
	 */
	public void setCodice() throws BarcodeCodingException, BarcodeDimException{
		 String codice=codeField.getText();
		 // Only an exception stops the update here; the boolean result is not checked.
		 validator(codice);
		 this.codice=codice;
	 	 coded=coder(integerParser(this.codice));
	 	 // Magnify and percentage are read only after the code is accepted.
	 	 magnify=readMagnify();
	 	 percentage=readPercentage();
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
	}
	
	 /**
		Restituisce il numero di cifre del codice necessarie.
	*/
	public int numCifreCodice(){
		return digitCount;
	}
	
	 /**
		Questo metodo genera un panel contenente i campi di testo utili all'inserimento del numero.
	 */
	public JPanel getEditor(){
		 getEditor(getTypeName());
		 if(codice!=null) {
  			 codeField.setText(codice);
  			 // The spinners show percentages, so magnify = 1.2 shows as 120.
  			 magnifySpinner.getModel().setValue((int)(magnify*100));
 			 magnifySpinner.revalidate();
 			 magnifySpinner.repaint();
 			 percentageSpinner.getModel().setValue((int)(percentage*100));
 			 percentageSpinner.revalidate();
 			 percentageSpinner.repaint();
 		 }
		 return editorPanel;
	}
	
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
		@param code contiene il codice, a partire da 0 con size pari a 8.
		Codifica il codice in formato EAN 8.
	*/
	public String coder(int[] code){
		StringBuffer bf;
		bf=new StringBuffer();
		bf.append(startGuard);
		
		// The first four digits come from set A and the last four from set C, with the centre
		// guard between them.
		for(int i=0;i<4;i++){
	 		bf.append(setA[code[i]]);
	 	}

		bf.append(centerGuard);
		
		for(int i=4;i<8;i++){
	 		bf.append(setC[code[i]]);
	 	}
		
		bf.append(endGuard);
		
		return bf.toString();
	}
	
		/**
			Calcola la cifra di controllo del codice.
			
		*/
	public int checkSum(int[] n){
		int tempDisp=0;
		int temp=0;
		// Even indices weigh 3 and odd indices weigh 1. For 1234567: (1+3+5+7)*3 + (2+4+6) = 60,
		// 60 % 10 = 0, so the check digit is 0.
		for(int i=0;i<n.length;i=i+2){
	 		temp+=n[i];
	 	}
		temp=temp*3;
		for(int i=1;i<n.length;i=i+2){
	 		tempDisp+=n[i];
	 	}
		temp+=tempDisp;
	 	tempDisp=temp%10;
	 	// A remainder of 0 gives 0, not 10, so the result is always a single digit.
	 	if(tempDisp==0){tempDisp=0;}
	 	else{tempDisp=10-tempDisp;}
	 	return tempDisp;
	}
	
	 /**
	 	Disegna il codice a barre.
		@param g l'oggetto grafico
		@param c il colore del codice a barre
	
	*/
	public LabelPoint disegnaCodice(Graphics2D g, Color c){
		
		//Disegno il quiet
		drawQuietZone(g,0,0,L*percentage,barSize*spazioSx);
		
		g.setColor(c);

		char[] toPaint;
		
		toPaint=coded.toCharArray();

		double currX=0;
		
		// The bars start after the seven-module left quiet zone.
		currX+=barSize*spazioSx;

		//Disegno il codice
		g.setColor(c);
		disegnaBarCode(g,toPaint,currX,0,L*percentage,barSize,barSize*5,c);
		currX+=barSize*toPaint.length;
		
		//Chiudo con il quiet finale
		drawQuietZone(g,currX,0,L*percentage,barSize*spazioDx);
		g.setColor(c);

		Font f=new Font("Arial", 0, 3);
		// This updates the field that getDimensioniCodice reads.
		ascents=g.getFontMetrics(f).getAscent();
		
		FontRenderContext frc = new FontRenderContext(null, false, true);
		
		String s=codice;
		TextLayout tl;
		
		// spazioDx equals spazioSx (both 7), so the text starts after the left quiet zone and the
		// left guard.
		currX=barSize*(spazioDx + startGuard.length);
		
		for(int i=0;i<4;i++){
			s=codice.substring(i,i+1);
			tl=new TextLayout(s,f,frc);
			tl.draw(g,(float)(currX+barSize*7*i), (float)(L*percentage+ascents));
		}
		
		currX+=barSize*centerGuard.length;
		
		// i keeps counting from 4, so the second half continues past the centre guard at seven
		// modules per digit.
		for(int i=4;i<8;i++){
			s=codice.substring(i,i+1);
			tl=new TextLayout(s,f,frc);
			tl.draw(g,(float)(currX+barSize*7*i), (float)(L*percentage+ascents));
		}
		
		// 0.33*7*8 = 18.48. This covers the digits only, without quiet zones or guards, so it is
		// narrower than codeWidth.
		return new LabelPoint(barSize*7*8, L*percentage+ascents);

		
	}
}

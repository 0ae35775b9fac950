/*
 * Encodes free text as a Code 128 symbol, reported as type "EAN 128", and draws it. setCodice
 * passes the text to codeIt, which builds a string of symbol characters with mode switches, a
 * weighted check character and a closing stop character. coder then turns each symbol character
 * into a bar pattern and stores the result in encodedPattern. disegnaCodice draws that pattern
 * between two quiet zones, can print the text underneath, and records codeWidth and codeHeight,
 * which getDimensioniCodice reports. The editor methods move the text, magnification and height
 * percentage between the Swing fields and the object.
 */
package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import garrelia.LabelPoint;
import garrelia.Utils;

public class Barcode_UPC_EAN128 extends UtilityUPC_EAN implements Barcode {
    private String codice;
    private String encodedPattern;

    /**
     * Width given to each character of encodedPattern, so the bar area is moduleWidth times the
     * pattern length.
     */
    private float moduleWidth = 00.33f;
    /**
     * Full bar height before scaling; with percentage 1 the bars are 22.85 tall.
     */
    private float barHeight = 22.85f;

    /**
     * Starts at 1 so heights computed before any text is drawn still include a text margin.
     */
    private int textAscent = 1;

    /**
     * Only the lengths of these arrays are read, which gives a quiet zone two modules wide on each
     * side.
     */
    private static char[] endGuard = {'S','S'};
    private static char[] startGuard = {'S','S'};

    private int endGuardLength = endGuard.length;
    private int startGuardLength = startGuard.length;

	
	/**
	 * Copies go through super.clone; if CloneNotSupportedException is thrown, a message is printed
	 * and null is returned.
	 */
	public Object clone(){
		Barcode_UPC_EAN128 retValue = null;
		try{
			retValue = (Barcode_UPC_EAN128) super.clone( );
			retValue.magnify = this.magnify;
			retValue.codice = this.codice;
			retValue.percentage = this.percentage;
		}catch (CloneNotSupportedException e) {
			System.err.println( "Impossibile clonare l'oggetto." );
		}
    	return retValue;
  	}


   	public String getTypeName(){
   		return "EAN 128";
   	}


   	public JPanel InputFields(){
   		JPanel pannel = new JPanel();
   		return pannel;
   	}


    public float getPercentage(){
        return percentage;
    }


    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }


	public String getCodice(){
	    return codice;
	}


	public void setCodice(String codice){
	    // Encoding first means an IllegalArgumentException from coder leaves both codice and
	    // encodedPattern unchanged; this path does not call validator.
	    encodedPattern=coder(codice);
	    this.codice=codice;
	}


	/**
	 * Empty text or any character outside 32 to 126 throws and changes nothing; on success magnify
	 * and percentage are also read from the spinners.
	 */
	public void setCodice() throws BarcodeDimException {
		String code;
		if (!(code=codeField.getText()).equals("")) {
			if (!this.validator(code))
				throw new BarcodeDimException("Invalid character in code");
    		this.encodedPattern= this.coder(code);
			this.codice = code;
    		this.magnify = readMagnify();
			this.percentage = readPercentage();
		}
		else
			throw new BarcodeDimException(Utils.getText("barcodeWarningShort"));
	}


	public int numCifreCodice(){
		return codice.length();
	}


	/**
	 * Returns the character codes after trimming, so " A1 " gives {65, 49}.
	 */
	public int[] integerParser(String str){
		str = str.trim();
		int[] factor = new int[str.length()];
		char[] decompose = str.toCharArray();
		for(int i=0;i<factor.length;i++)
			factor[i] = (int) decompose[i];
		return factor;
	}

	/**
	 * If codeIt throws, for example on an empty string, the trace is printed and an
	 * IllegalArgumentException is thrown.
	 */
	public String coder(String codice){
		StringBuffer bars = new StringBuffer();
		try{
			codice=codeIt(codice);
			char[] chars = codice.toCharArray();
			for(int i=0; i<chars.length; i++) {
                // Characters above 126 come only from the special values codeIt adds and use
                // pattern index char minus 105; all others use char minus 32, so 'A' (65) takes
                // patterns[33].
                String p="";
                if (chars[i]>126)
                    p=patterns[chars[i]-105];
                else
                    p=patterns[chars[i]-32];
                bars.append(p);
			}
		}catch (Exception ex){
			ex.printStackTrace();
			throw new IllegalArgumentException(ex);
		}
		return bars.toString();

    }

    /**
     * Reads codeWidth and codeHeight as last stored by disegnaCodice, so the size follows the most
     * recent draw.
     */
    public LabelPoint getDimensioniCodice(){
       return new LabelPoint(codeWidth,codeHeight*percentage+textAscent);
	}
	
    // returns a negative value when the next 'length' characters from initIndex are all digits
    private static int scanDigitRun(char[] chars, int initIndex, int length) {
        // The window runs from initIndex to initIndex+length-1 and is scanned from its end
        // downward; if it would pass the end of the array, length-1 is returned, which is never
        // negative, so no switch follows; "12" from 0 with length 2 returns -1.
        int rollingLength = --length;
        if (initIndex + length < chars.length) {
            for (; rollingLength >= 0 && chars[initIndex + rollingLength] >= '0' && chars[initIndex + rollingLength] <= '9'; --rollingLength) {}
        }
        return rollingLength;
    }
     public boolean validator(String codice){
     	boolean answer = true;
           // Only printable ASCII from 32 to 126 passes; an empty string also passes, so emptiness
           // is checked by the callers.
           for (char c : codice.toCharArray()) {
			if (c < 32 || c > 126)
				return false;
		}
     	return answer;
     }

   // builds the Code 128 symbol string switching between code sets B and C,
   // then appends the check character and the stop character
   public static String codeIt(String codice){
		char[] dataType = codice.toCharArray();
		// type 1 copies one character per symbol character; type 0 packs two digits into one.
		int type = 1;
		String toString="";
		int value;
		for(int i=0;i<dataType.length;){
			if(type!=0){
				// Needs 4 digits at the start or when exactly four characters remain (i+3 is the
				// last index), and 6 digits elsewhere, before switching to pairs; for "AB123456"
				// the run at index 2 switches.
				int length = (i==0 || (i+3==dataType.length-1))?4:6;
				value=scanDigitRun(dataType,i,length);
				// A digit run at the very start opens with 210 instead of 209; later runs insert
				// 204 before the pairs.
				if(value < 0)
					if(i==0){
							toString+=(char)210;
					        type=0;
				    }else{
				    		toString+=(char)204;
				    		type=0;
				    }
				else if(i==0)
				    	toString+=(char)209;
			}
			if(type==0){
				// When fewer than two characters remain or one is not a digit, 205 switches back,
				// so an odd final digit is copied on its own.
				value=scanDigitRun(dataType,i,2);
				if(value < 0){
					int value1=Integer.parseInt(""+dataType[i]+dataType[i+1]);
					// A pair from 00 to 99 becomes the character whose pattern index equals its
					// value: 12 becomes char 44, and 95 becomes char 200.
					toString+=(char)(value1+((value1>94)?105:32));
					i+=2;
				}else{
					toString+=(char)205;
					type=1;
				}
			}
			if(type!=0)
				toString+=dataType[i++];
	}
		// The check value is the first index plus each later index times its position, modulo 103,
		// mapped back with the same index rule; for "1234", 105 + 12*1 + 34*2 = 185, 185 mod 103 =
		// 82, appended as char 114. Empty input fails here at charAt(0).
		if((value= toString.charAt(0))>126)
			value= value-105;
		else
			value= value-32;
		int value2;
		for(int a=1; a<=toString.length()-1; a++){
			if((value2=toString.charAt(a))>126)
				value2=value2-105;
			else
				value2=value2-32;
			value+=(value2*a);
	}
	if(value%103 < 95)
			toString+=(char)((value%103)+32);
		else
			toString+=(char)((value%103)+105);
		toString+=(char)211;
		return toString;
}

  	/**
  	 * Fills the panel built by the superclass; the spinners hold whole percentages, so magnify 1.0
  	 * shows as 100.
  	 */
  	public JPanel getEditor(){
  		super.getEditor(getTypeName());
  		if (codice!=null){
			codeField.setText(codice);
	     	magnifySpinner.getModel().setValue((int)(magnify*100));
	     	magnifySpinner.revalidate();
			magnifySpinner.repaint();
			percentageSpinner.getModel().setValue((int)(percentage*100));
	     	percentageSpinner.revalidate();
			percentageSpinner.repaint();
	}
		return editorPanel;
	}

	public LabelPoint disegnaCodice(Graphics2D g2d, Color color) {
		double posX=0;
		double posY=0;

        // Leading quiet zone at the origin, as tall as the scaled bars.
        drawQuietZone(g2d,posX,posY,barHeight*percentage,moduleWidth*startGuardLength);

		g2d.setColor(color);
		char[] sequenza = encodedPattern.toCharArray();
		posX = posX + moduleWidth * startGuardLength ;

		g2d.setColor(color);
		disegnaBarCode(g2d,sequenza, posX, posY, barHeight * percentage, moduleWidth,(moduleWidth * 5),color);

		posX = posX + moduleWidth * sequenza.length ;
		drawQuietZone(g2d,posX,posY,barHeight*percentage,moduleWidth*endGuardLength);
		g2d.setColor(color);

		// Pattern length plus two quiet-zone modules on each side, all times moduleWidth.
		codeWidth = moduleWidth * (sequenza.length + startGuardLength + endGuardLength);

        if(showCode){

            Font font = new Font("Arial", Font.PLAIN, 3);

            // textAscent keeps its last value while text is hidden, and it still adds to
            // codeHeight.
            textAscent = g2d.getFontMetrics(font).getAscent();
			int heightLabel = g2d.getFontMetrics(font).getHeight();

            FontRenderContext frc = new FontRenderContext(null, false, true);

            StringBuffer stringText = new StringBuffer();
		
			// Puts a space after every character, so "AB" prints as "A B ", centred under the bars
			// one line height below them.
			for (int i=0;i<codice.length();i++)
				stringText.append(codice.charAt(i)).append(" ");
			TextLayout t1= new TextLayout(stringText.toString(), font, frc);
			Rectangle2D bounds = null;

			bounds = t1.getBounds();

			t1.draw(g2d, (float)((codeWidth-bounds.getWidth())/2), (float)(barHeight*percentage+heightLabel));
        }


        // Stored in the inherited codeHeight, which getDimensioniCodice reads.
        codeHeight=barHeight*percentage+textAscent;
		return new LabelPoint(codeWidth,codeHeight);

	}

}

/*
 * Builds and draws an EAN-13 barcode with the helpers of UtilityUPC_EAN. The constructor fixes a
 * size measured in modules, setCodice turns the digit string into indices, and coder turns those
 * into a module pattern. disegnaCodice draws the quiet zones, the bars and the digits below them.
 * setCodice() reads the editor fields that getEditor fills, so the editor must exist before it is
 * called.
 */
package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.JPanel;

import garrelia.LabelPoint;

/*
 * Simple class to create an EAN-13 Barcode
 */

public class Barcode_EAN_13 extends UtilityUPC_EAN implements Barcode{
	
	//barcode
	public String code;
	//pattern
	public String pattern;
	//unit, module width
	protected float unit = 0.33f;
	
	//height
	private float barHeight = 22.85f; 
	//right quiet zone, in modules
	protected int guardWidth = 7;
	//left quiet zone, in modules
	protected int quietZone = 11;
	/**
	 * Extra height, in modules, added to the bar height in codeHeight.
	 */
	private int heightExtra = 5;
	//charcount
	protected int digitCount = 13;
	//Text height situated below the barcode
	private int textAscent = 1;
	public Barcode_EAN_13()
	{
		//ean-13 constructor
		codeWidth = unit * (7 * (digitCount -1) + guardWidth + quietZone + (startGuard.length << 1) + centerGuard.length);
		// The width counts 7 modules for each of the 12 encoded digits, both quiet zones, the
		// start guard doubled and the centre guard; the height is 22.85 + 0.33 × 5 = 24.5.
		codeHeight = barHeight + unit * heightExtra;
		
	}
	
		
	/* 
	 * Clone self
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone(){
		Barcode_EAN_13 bc = null;
		try {
			// On CloneNotSupportedException the message is printed and null is returned.
			bc = (Barcode_EAN_13) super.clone();
			bc.magnify = magnify;
			bc.code = code;
			bc.percentage = percentage;
		} catch (CloneNotSupportedException e) {
			System.err.println("Impossibile clonare l'oggetto.");
			
		}
		return bc;
	}
	
	
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#getDimensioniCodice()
	 * 
	 */
	public LabelPoint getDimensioniCodice() {
		// magnify is not applied here; textAscent stays 1 until a draw with the text shown sets it
		// to the font ascent.
		LabelPoint result = new LabelPoint(codeWidth, codeHeight * percentage + textAscent);
		return result;
	}
	
	/*
	 * Returns istance name
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#getTypeName()
	 */
	public String getTypeName()
	{
		return "EAN 13";
	}
	
	public float getPercentage() {
		
		return percentage;
	}
	
	
	
	
	public void setPercentage(float percentage) {
		this.percentage = percentage;
		
	}
 
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#getCodice()
	 */
	public String getCodice() {
				return code;
	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#setCodice(java.lang.String)
	 */
	public void setCodice(String code) {
		// Only encodes the trimmed text; unlike setCodice(), magnify and percentage keep their
		// values.
		this.code = code.trim();
		pattern = coder(integerParser(this.code));
	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#setCodice()
	 */
	public void setCodice() throws BarcodeCodingException, BarcodeDimException 
	{
		String c = codeField.getText();
		// The text is checked against the 13-digit count before encoding and is stored untrimmed.
		validator(c);
		this.code = c;
		pattern = coder(integerParser(this.code));
		//sets magnify
		magnify = readMagnify();
		//sets height , percentage 1 is full height
		percentage = readPercentage();

	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#numCifreCodice()
	 */
	public int numCifreCodice() {
		return digitCount;
	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#getEditor()
	 */
	public JPanel getEditor() {
		
		super.getEditor(getTypeName());
		
		//aggiorna campi
		if(code!=null)
		{
			codeField.setText(code);
			magnifySpinner.getModel().setValue((int) (magnify * 100));
			magnifySpinner.revalidate();
			magnifySpinner.repaint();
			percentageSpinner.getModel().setValue((int) (percentage * 100));
			percentageSpinner.revalidate();
			percentageSpinner.repaint();
		}
		
		return editorPanel;
	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#InputFields()
	 */
	public JPanel InputFields() {
		JPanel fields = new JPanel();
		return fields;
	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#validator()
	 */
	public boolean validator(String code) throws BarcodeCodingException, BarcodeDimException 
	{
		return validator(code, digitCount);
	}

	
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#coder(int[])
	 */
	public String coder(int[] codice) {
	
		StringBuffer sb = new StringBuffer(); 
		sb.append(startGuard);
		// The first digit is not drawn as bars; it picks the parity pattern that chooses set A or
		// B for each of the next six digits.
		char[] initialPattern = parityPatterns[codice[0]];
		
		for(int i=1;i<7;i++)
		{
			if(initialPattern[i-1] == 'A')
				sb.append(setA[codice[i]]);
			else
				sb.append(setB[codice[i]]);
		}
		//center guard
		sb.append(centerGuard);
		// Digits 7–12 use set C after the centre guard, so codice must hold at least 13 entries.
		for(int i=7;i<13;i++)
			sb.append(setC[codice[i]]);
		//Append stop Mark
		sb.append(endGuard);
		return sb.toString();		
	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#disegnaCodice(java.awt.Graphics2D, java.awt.Color)
	 */
	public LabelPoint disegnaCodice(Graphics2D g2D, Color barColor) 
	{
		
		//disegna quiet zone
		drawQuietZone(g2D, 0,
				0, barHeight * percentage, unit * quietZone);
		g2D.setColor(barColor);
		//prendi pattern di numeri
		char[] number = pattern.toCharArray();
		// Bars start right after the 11-module left quiet zone, 3.63 from the left edge.
		double offset = 0 + unit * quietZone;
		//disegna barre
		g2D.setColor(barColor);
		disegnaBarCode(g2D, number, offset, 0.0, barHeight * percentage, unit, 5*unit, barColor);

	
		// Each pattern character is one module, so the right quiet zone starts the pattern length
		// in modules after the bars begin.
		drawQuietZone(g2D, offset + unit * number.length, 0, barHeight * percentage, unit * guardWidth);
	
		
		
		g2D.setColor(barColor);
		//draws characters
		if(showCode)
		{
			Font font = new Font("Arial", Font.PLAIN, 3);
		textAscent = g2D.getFontMetrics(font).getAscent();
		FontRenderContext frc = new FontRenderContext(null, false, true);
		// The first digit is printed inside the left quiet zone, 4 modules from the edge.
		String start = code.substring(0,1);
		TextLayout layout = new TextLayout(start, font, frc);
		//offset of first number
        double offsetText = unit * 4;
        layout.draw(g2D,(float) offsetText , (float)(barHeight*percentage + textAscent));
        //number offset
        offsetText +=unit * (guardWidth + startGuard.length);
        for(int i=1;i<7;i++)
	        {
	          	start = code.substring(i,i+1);
	        	layout = new TextLayout(start, font, frc);
		        // Left-half digits step 7 modules apart; the right half continues the same step
		        // from index 6 after adding the centre guard width.
		        layout.draw(g2D, (float) (offsetText +0.3 + unit * 7 * (i-1)), (float)(barHeight*percentage + textAscent));     		
	        	
	        }
        //center guard
        offsetText += unit * centerGuard.length;
        for(int i=7;i<13;i++)
        {
          	start = code.substring(i,i+1);
        	layout = new TextLayout(start, font, frc);
	        layout.draw(g2D, (float) (offsetText +0.2 + unit * 7 * (i-1)), (float)(barHeight*percentage + textAscent)); 
        	
        }
		
		}
		// The reported width assumes a 95-module symbol plus both quiet zones: 0.2 + 0.33 × 113 =
		// 37.49.
		return new LabelPoint((float) (0.2 + unit * (95 + guardWidth + quietZone)), (float)(barHeight*percentage + textAscent)); 
		                     
	}

}

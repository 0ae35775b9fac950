package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

import garrelia.LabelPoint;
import garrelia.Utils;

/*
 * Barcode Code 39 Extended
 */

public class Barcode_Code_39_Extended extends Barcode_Code_39{

	
	//Code 39 sequence for each ASCII character
	private static String[] extendedPatterns = UtilityUPC_EAN.code39ExtendedPatterns;
	
	/*
	 * clones istances
	 * @see java.lang.Object#clone()
	 */
	public Object clone(){
		Barcode_Code_39_Extended bc = null;
		try {
			bc =(Barcode_Code_39_Extended) super.clone();
			
		} catch (Exception e) {
			System.err.println("Impossibile clonare l'oggetto.");
			
		}
		
		return bc;
	}	
	
	
	/*
	 * returns instance name
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_Code_39#getTypeName()
	 */
	public String getTypeName()
	{
		return "Code 39 Extended";
	}

	
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_Code_39#setCodice(java.lang.String)
	 */
	public void setCodice(String code) {
		// Unlike the base class, the text is neither trimmed nor upper-cased, since each ASCII
		// character, lowercase ones included, has its own sequence.
		this.code = code;
		pattern = coder(integerParser(code));
		magnify = readMagnify();
		percentage = readPercentage();
	}
	
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_Code_39#setCodice()
	 */
	public void setCodice() throws BarcodeCodingException 
	{
		
		String code = inputField.getText();
		// No upper-case conversion or warning happens here; lowercase is valid input.
		validator(code);
		this.code = code;
		pattern = coder(integerParser(this.code));
		magnify = readMagnify();
		percentage = readPercentage();
		
		
	}
	
	/* 
	 * Replaces every ASCII character with its
	 * Code 39 sequence and transforms the result
	 * to integers which identify the 
	 * sequence inside the pattern vector
	 */
	public int[] integerParser(String code)
	{	
		// Each character is used as an index into extendedPatterns, so it must lie inside the
		// table; validator limits it to 0-127. The joined sequences then go through the base
		// parser, which adds the '*' ends.
		StringBuffer ce = new StringBuffer();
		char[] temp = code.toCharArray();
		for(int i=0;i<temp.length;i++)
			ce.append(extendedPatterns[temp[i]]);
		return super.integerParser(ce.toString());
	}
	
	
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode_Code_39#validator(java.lang.String)
	 */
	public boolean validator(String code) throws BarcodeCodingException 
	{
		//* is allowed only at the ends
		int len = code.indexOf("*",1);
		// Same rule as the base class: '*' only at the first and last position.
		if(len>0 && len<code.length()-1)
			throw new BarcodeCodingException(Utils.getText("barcodeWarningNoAsterisc"));
		else
			{
				//Validates the character and their position in the string
				char[] c = code.toCharArray();
				
				// Only characters above 127 are rejected; the position in the message is 1-based.
				for(int i=0;i<c.length;i++)
				{
					//if not ASCII (>127)
					if(c[i] > 127)
						throw new BarcodeCodingException(Utils.getText("barcodeErrorChar1") +(i+1));
					
				}
				return true;	
				
			}
	}

	/*
	 * draws the bar code on the specified graphics
	 */
	public LabelPoint disegnaCodice(Graphics2D g2D, Color barColor) 
	{
		//add padding 10x of narrowWidth wide
		float narrowLine = narrowWidth;
		float ls1, ls2, ls3;
		// Quiet zones follow the base class: ten narrow widths, at least 0.254.
		float test = narrowLine * 10;
		
		if(test >= 0.254f)
		{
			ls1 = test;
			ls3 = test;
		}
		else
		{
			ls1 = 0.254f; //0.01 inch
			ls3 = 0.254f;
		}
		//Bigger if needed
		if(narrowLine <= 0.254)
			ls2 = narrowLine * 5.3f ;
		else if(narrowLine * 3 > 1.3462f)
			ls2 = narrowLine * 3F;
		else
			ls2 = 1.3462F;
		// The gap ls2 chosen above is 5.3 narrow widths up to 0.254, otherwise the larger of three
		// widths and 1.3462; the default 0.19 gives 1.007. Unlike the base class, width keeps this
		// estimate and is returned as it is.
		width = 4 * pattern.length() * narrowWidth / 3;
		width += ls2 * (pattern.length()/9 - 1);
		width += ls1+ls3;
		height = 0.15f*width; 
		if(height < 6.35f)  //at least 1/4 inch high
			height = 6.35f;
		//draw bars first
		disegnaBarCode(g2D, 0, barColor, (float) height * percentage, ls2, ls1, ls3);
		//draw code
		g2D.setColor(barColor);
		if(showCode)
		{
		Font font = new Font("Arial", Font.PLAIN, 2);
		FontRenderContext frc = new FontRenderContext(null, false, true);
		TextLayout layout = new TextLayout(code, font, frc);
		Rectangle2D bound = layout.getBounds();
		
		
		float x = (float) ((width - bound.getWidth()) / 2);
		
		textOffset = layout.getBounds().getHeight()+0.5; //magic number
		layout.draw(g2D, x,(float) (height*percentage +textOffset));
		}
		else textOffset = 0;
		LabelPoint d = new LabelPoint(width, (float)(height*percentage +textOffset));
		return d;
			
	}
	

}

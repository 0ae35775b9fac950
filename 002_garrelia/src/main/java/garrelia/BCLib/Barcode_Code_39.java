/*
 * Encodes text as a Code 39 barcode and draws it with Graphics2D. setCodice turns the text into
 * indices with integerParser, which adds '*' start and stop characters where missing. coder then
 * joins the matching nine-element table entries into one string of narrow ('n') and wide marks.
 * disegnaCodice sizes the quiet zones and symbol gaps, hands the pattern to disegnaBarCode and can
 * print the text underneath, storing width, height and textOffset for getDimensioniCodice.
 * Magnification and height percentage come from the spinners built by getEditor; without an editor
 * the current values are kept.
 */
package garrelia.BCLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import garrelia.LabelPoint;
import garrelia.Utils;

/*
 * Simplest class to create a Barcode "Code 39"
 */
 
public class Barcode_Code_39 implements Barcode {
	//Actual code
	public String code;
	//Actual Pattern
	public String pattern;
	//Magnify, 1 is the minimum, can be greater
	protected float magnify = 1;
	//text to code offset
	double textOffset = 0;
	//percentage
	float percentage = 1;
	//narraw line default to bare minimum
	protected float narrowWidth = 0.19F;
	//bar code width
	protected double width;
	//bar code height
	protected double height;
	//show the code below the barcode (default false)
	public boolean showCode;
	//code patterns
	private String[] patterns = UtilityUPC_EAN.code39Patterns;
	//if it is in print mode
	private boolean printMode = false;
	
	public boolean isPrintMode() {
		return printMode;
	}
	
	/*
	 * sets to print mode
	 * @see garrelia.BCLib.Barcode#setPrintMode(boolean)
	 */
	public void setPrintMode(boolean printMode) {
		this.printMode = printMode;
	}
	
	/*
	 * Clones self
	 * @see java.lang.Object#clone()
	 */
	public Object clone(){
		Barcode_Code_39 bc = null;
		try {
			// super.clone already copies every field shallowly, so the assignments below only
			// repeat that; the clone shares the pattern string and the Swing editor components
			// with the original.
			bc = (Barcode_Code_39) super.clone();
			bc.magnify=magnify;
			bc.code = code;
			bc.showCode = showCode;
			bc.percentage = percentage;
			return bc;
		} catch (CloneNotSupportedException e) {
			// If cloning is refused, the message is printed and null is returned.
			System.err.println("Impossibile clonare l'oggetto Code 39.");
		}
		return bc;
	}	 
	
	
	/*
	 * Nice name of barcode
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#getTypeName()
	 */
	public String getTypeName()
	{
		return "Code 39";
	}

	public boolean isAddOnEnabled() {
		return false;
	}

	/*
	 * gets the code
	 * @see garrelia.BCLib.Barcode#getCodice()
	 */
	public String getCodice() {
		return code;
	}

	/*
	 * transforms code to integers that represent the position in the pattern vector
	 * @param code the barcode to be transformed
	 * @return array of integers
	 * 
	 */
	public int[] integerParser(String code)
	{	
		// The start/stop character is added only where missing, so text already wrapped in '*' is
		// not wrapped twice; an empty string fails here with StringIndexOutOfBoundsException.
		if(code.charAt(0)!='*') code = "*"+code;
		if(code.charAt(code.length()-1)!='*') code += "*";
		int length = code.length();
		// Lower-case letters are folded here so they fall into the A–Z range below.
		String upperCode = code.toUpperCase();
		int[] ints = new int[length];
		char[] temp = upperCode.toCharArray();
		//char interval check
		for(int i=0;i<length;i++)
		{
			// Digits map to 0–9, letters to 10–35 and the seven symbols to 36–42; '*' and any
			// other character fall through to 43, the start/stop entry. Example: "*AB*" gives {43,
			// 10, 11, 43}.
			if(temp[i] >= '0' && temp[i] <= '9')
				ints[i] = temp[i]-48;
			else if(temp[i]>='A' && temp[i] <= 'Z')
				ints[i] = temp[i] - 'A' + 10;
			else if(temp[i]=='-')
				ints[i] = 36;
			else if(temp[i]=='.')
				ints[i] = 37;
			else if(temp[i]==' ')
				ints[i] = 38;
			else if(temp[i]=='$')
				ints[i] = 39;
			else if(temp[i]=='/')
				ints[i] = 40;
			else if(temp[i]=='+')
				ints[i] = 41;
			else if(temp[i]=='%')
				ints[i] = 42;
			else ints[i] = 43; //start / stop characters
		}
		return ints;
	}
	
	/*
	 * gets the editor panel to modify 
	 * options related to this type 
	 * of barcode (e.g.: code, size...)
	 * @see garrelia.BCLib.Barcode#getEditor()
	 */
	
	public JTextField inputField;
	/**
	 * The spinners hold whole percentages (100 means 1.0); readMagnify and readPercentage divide
	 * by 100.
	 */
	private JSpinner magnifySpinner;
	private JSpinner percentageSpinner;
	private JPanel editorPanel;
	private JCheckBox showCodeBox;
	
	public JPanel getEditor()
	{
			
		// A new panel and new components are created on every call, replacing the ones that the
		// read methods and setCodice() use.
		editorPanel = new JPanel();
        editorPanel.setLayout(null);
        
        JLabel inputLabel = new JLabel();
        JLabel magnifyLabel = new JLabel();
        JLabel magnifyUnitLabel = new JLabel();
        JLabel percentageLabel = new JLabel();
        JLabel percentageUnitLabel = new JLabel();
        JLabel showLabel = new JLabel();
        
        inputLabel.setText(Utils.getText("barcodeInput"));
        inputLabel.setBounds(new Rectangle(10, 30, 140, 23));
        inputLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        editorPanel.add(inputLabel);
        
        inputField = new JTextField();
        inputField.setBounds(new Rectangle(160, 28, 170, 23));
        editorPanel.add(inputField);
        
        magnifyLabel.setText(Utils.getText("barcodeMagnify"));
        magnifyLabel.setBounds(new Rectangle(10, 70, 140, 23));
        magnifyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        editorPanel.add(magnifyLabel);
        
        // Magnification is limited to 100–300 % in steps of 10; the height spinner below allows
        // 10–300 %.
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(100, 100, 300, 10);
        magnifySpinner = new JSpinner(spinnerModel);
        
        magnifySpinner.setBounds(new Rectangle(160, 68, 54, 23));
        magnifySpinner.setEditor(new JSpinner.NumberEditor(magnifySpinner, "000"));
        editorPanel.add(magnifySpinner);
        
        
        magnifyUnitLabel.setText("%");
        magnifyUnitLabel.setBounds(new Rectangle(220, 70, 20, 20));
        editorPanel.add(magnifyUnitLabel);
        
        percentageLabel.setText(Utils.getText("barcodeHeigh"));
        percentageLabel.setBounds(new Rectangle(10, 100, 140, 20));
        percentageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        editorPanel.add(percentageLabel);
        
        SpinnerNumberModel spinnerModel1 = new SpinnerNumberModel(100, 10, 300, 10);
        percentageSpinner = new JSpinner(spinnerModel1);
        
        percentageSpinner.setBounds(new Rectangle(160, 98, 54, 23));
        percentageSpinner.setEditor(new JSpinner.NumberEditor(percentageSpinner, "000"));
        editorPanel.add(percentageSpinner);
       
        percentageUnitLabel.setText("%");
        percentageUnitLabel.setBounds(new Rectangle(220, 100, 20, 20));
        editorPanel.add(percentageUnitLabel);
        
        TitledBorder titledBorder1 = 
		new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), Utils.getText("barcodeOptions") + ": " +getTypeName());
        
        editorPanel.setBorder(titledBorder1);
        
        showLabel.setText(Utils.getText("barcodeShow") +":");
        showLabel.setBounds(new Rectangle(10, 130, 140, 20));
        showLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        editorPanel.add(showLabel);
         
        showCodeBox = new JCheckBox("");
        showCodeBox.setBounds(new Rectangle (160, 130, 23, 23));
        // The checkbox reflects showCode even before a code is set; its listener receives this
        // barcode instance.
        showCodeBox.setSelected(showCode);
        showCodeBox.addItemListener(new Code39ItemListener(this));
        editorPanel.add(showCodeBox);
        
        
        // Stored values are loaded back only once a code exists; before that the spinners keep
        // their 100 % defaults. Example: magnify 1.5 is shown as 150.
        if(code !=null)
        {
        	inputField.setText(code);
        	magnifySpinner.getModel().setValue((int) (magnify * 100));
        	magnifySpinner.revalidate();
        	magnifySpinner.repaint();
        	
        	percentageSpinner.getModel().setValue((int) (percentage * 100));
        	percentageSpinner.revalidate();
        	percentageSpinner.repaint();
        	
        }
        
       
        return editorPanel;
	}
	
	
	protected final float readMagnify()
	{
		float m;
		try
		{
			// Any failure, including a null spinner when getEditor has not been called, keeps the
			// current magnify. Example: a spinner value of 150 gives 1.5.
			Object o = magnifySpinner.getModel().getValue();
			String s = o.toString();
			m = Float.parseFloat(s)/100;
		}
		catch(Exception e)
		{
			m = magnify;
		}
		return m;
	}
	
	protected final float readPercentage()
	{
		float m;
		try
		{
			// Same fallback as readMagnify: on any failure the current percentage is kept.
			Object o = percentageSpinner.getModel().getValue();
			String s = o.toString();
			m = Float.parseFloat(s)/100;
		}
		catch(Exception e)
		{
			m = percentage;
		}
		return m;
	}
	
	public void setCodice(String code) {
		// Trimming and upper-casing come before encoding, so the stored code, the printed text and
		// the pattern agree.
		this.code = code.trim().toUpperCase();
		pattern = coder(integerParser(this.code));
		// Reading the spinners here means direct calls also pick up the editor values whenever an
		// editor exists.
		magnify = readMagnify();
		percentage = readPercentage();	
	}
		
	public void setCodice() throws BarcodeCodingException 
	{
		String code = inputField.getText().toUpperCase();
		// Blank input is rejected before any encoding; the message text is followed by the literal
		// "1".
		if(code.trim().length()==0)
			throw new BarcodeCodingException(Utils.getText("barcodeWarningShort") + "1");
			
		// Lower-case input only triggers a warning, not a rejection; the upper-cased text is what
		// gets encoded.
		if(!code.equals(inputField.getText()))
		{
			JOptionPane.showMessageDialog(editorPanel,
			Utils.getText("barcodeErrorChar2"),Utils.getText("error"),JOptionPane.WARNING_MESSAGE);
		}
		// Validation runs before setCodice, so an invalid character leaves code and pattern
		// unchanged.
		validator(code);
		setCodice(code);
	}
	
	public int numCifreCodice()
	{
		// Counts the stored text, which holds no start/stop characters unless the user typed them.
		int cifre=code.length();
		
		return cifre;
	}
	
	public float getMagnify() {
		return magnify;
	}
	
	public boolean isMostraCodice()
	{
		return showCode;
	}
	
	public void setMagnify(float m)
	{
		this.magnify = m;
	}
	
	public void setMostraCodice(boolean mc)
	{
		this.showCode = mc;
	}
	
	/*
	 * 
	 * @return returns a LabelPoint with the dimension at *this* magnification
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#getDimensioniCodice()
	 */
	public LabelPoint getDimensioniCodice() {
		// width, height and textOffset are set by disegnaCodice, so this is zero until the code
		// has been drawn once. Example: width 13.49, height 6.35, percentage 1, no text and
		// magnify 2 give 26.98 × 12.7.
		return new LabelPoint(width * magnify, (height*percentage + textOffset) * magnify);
	}

	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#InputFields()
	 */
	public JPanel InputFields() {
		JPanel fields = new JPanel();
		return fields;
	}
	
	/*
	 * validates input
	 * (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#validator()
	 */
	public boolean validator(String code) throws BarcodeCodingException {
		//* is allowed only at the ends
		int len = code.indexOf("*",1);
		// indexOf starts at 1, so a '*' in the first position is allowed; a '*' found before the
		// last position is rejected.
		if(len>0 && len<code.length()-1)
			throw new BarcodeCodingException(Utils.getText("barcodeWarningNoAsterisc"));
		else 
		{
			//check if only valid characters are present
			byte[] b = code.toUpperCase().getBytes();
			// Checks the bytes of the upper-cased text, in the platform default charset, against
			// the codes of 0–9, A–Z, '-', '.', space, '$', '/', '+', '%' and '*'.
			for(int i=0;i<b.length;i++)
				if((b[i] < 48 || b[i] > 57) && (b[i] < 65 || b[i] > 90) && b[i]!=45 && b[i]!=46 && b[i]!=32 && b[i]!=36 && b[i]!=47 && b[i]!=43 && b[i]!=37 && b[i]!=42)
					throw new BarcodeCodingException(Utils.getText("barcodeErrorChar1"));
			return true;
		}
	}

	
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#coder(int[])
	 */
	public String coder(int[] codice) {
		
		//joins the pattern of every character
		StringBuffer pattern1 = new StringBuffer(patterns[codice[0]]);
		// Each index selects one symbol pattern; codice must hold at least one entry, each in
		// 0–43.
		for(int i=1;i<codice.length;i++){
			
			pattern1.append(patterns[codice[i]]);
		}
		return pattern1.toString();
	}
	
	/*
	 * Formulas for check sum
	 * (non-Javadoc)
	 */
	public int checkSum(int[] code)
	{
		// Adds the values from index 1 on, skipping start/stop entries (43), and reduces modulo
		// 43. Example: {43, 10, 11, 43} sums to 21, giving 21.
		int n, s = 0;
		for(int i=1;i<code.length;i++)
		{
			if(code[i] < 43)
				s+=code[i];
			
		}
		n =  s % 43;
		return n;
	}
	
	/*
	 * draws the bars of the pattern, wide ones 2.5 times the narrow width,
	 * and returns the drawn size
	 */
	public LabelPoint disegnaBarCode(Graphics2D g2D, double offset, Color barColor, float heigh, float long1, float long2, float long3) 
	{
		// The pattern is read in groups of nine elements, one symbol each, so its length must be a
		// multiple of nine.
		char[] code = pattern.toCharArray();
		g2D.setColor(Color.WHITE);
		// The left quiet zone, width long2, is filled white first and the bars start after it.
		Rectangle2D.Float daDisegnare = new Rectangle2D.Float(0,(float)offset,(float)long2,(float)heigh);
		float inizio = long2 + 0;
		g2D.fill(daDisegnare);
		for(int i=0;i<code.length;i+=9)
		{
			
			for(int j=0;j<9;j++)
			{
				float length;
				
				// 'n' marks a narrow element; any other character is drawn 2.5 narrow widths wide.
				if(code[i+j] == 'n')
					length = narrowWidth;
				else
					length = narrowWidth*2.5F;
				
				// Even positions within a symbol are bars and odd ones spaces, so each symbol
				// starts and ends with a bar.
				if(j%2==0)
					g2D.setColor(barColor);
				else g2D.setColor(Color.WHITE);
				daDisegnare = new Rectangle2D.Float(inizio,(float) offset, length, (float)heigh);
				inizio += length;
				g2D.fill(daDisegnare);
			}
			// The white gap of width long1 follows every symbol, the last one included, before the
			// right quiet zone.
			g2D.setColor(Color.WHITE);
			daDisegnare = new Rectangle2D.Float(inizio, (float)offset, long1, (float) heigh);
			inizio += long1;
			g2D.fill(daDisegnare);	
		}
		g2D.setColor(Color.WHITE);
		// The right quiet zone, width long3, closes the drawing; inizio then holds the total width
		// drawn.
		daDisegnare = new Rectangle2D.Float(inizio, (float) offset, long3, (float) heigh);
		inizio += long3;
		g2D.fill(daDisegnare);
		
		return new LabelPoint(inizio, (float) heigh);
		
	}
			
	/* (non-Javadoc)
	 * @see garrelia.BCLib.Barcode#disegnaCodice(java.awt.Graphics2D, java.awt.Color)
	 */
	
	public LabelPoint disegnaCodice(Graphics2D g2D, Color barColor) 
	{
		
		//add padding 10x of narrowWidth wide
		float nWidth = narrowWidth;
		float ls1, ls2, ls3;
		// Quiet zones are ten narrow widths but never below 0.254 (0.01 inch); the gap between
		// symbols is one narrow width.
		float test = nWidth * 10;
		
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
		ls2 = nWidth; 
		// The width is estimated from the pattern length before drawing and used for the height
		// and the text centering. Example: "AB" becomes four symbols, 36 elements; with narrow
		// width 0.19 that is 9.12 + 0.57 gaps + 3.8 quiet zones = 13.49, and height 0.15 × 13.49 =
		// 2.02 is raised to 6.35.
		width = 4 * pattern.length() * narrowWidth / 3;
		width += ls2 * (pattern.length()/9 - 1);
		width += ls1 + ls3;
		
		height = 0.15f*width; 
		if(height < 6.35f)  //at least 1/4 inch high
			height = 6.35f;
		//draw bars first
		LabelPoint dimensioneCodice = disegnaBarCode(g2D, 0, barColor, (float) height * percentage, ls2, ls1, ls3);
		//draw code
		g2D.setColor(barColor);
		if(showCode)
		{
		// The text is laid out at size 2 in drawing units and centred on the estimated width.
		Font font = new Font("Arial", Font.PLAIN, 2);
		FontRenderContext frc = new FontRenderContext(null, false, true);
		TextLayout layout = new TextLayout(code, font, frc);
		Rectangle2D bound = layout.getBounds();
		
		float x = (float) ((width - bound.getWidth()) / 2);
		// The text sits below the bars; textOffset keeps that extra height so getDimensioniCodice
		// includes it.
		textOffset = layout.getBounds().getHeight()+0.5; //magic number
		layout.draw(g2D, x,(float) (height*percentage +textOffset));
		}
		else textOffset = 0;
		//recalculate
		width = dimensioneCodice.getX();
		// width was replaced above by the width actually drawn, which getDimensioniCodice then
		// uses.
		return new LabelPoint(dimensioneCodice.getX(), (float)(height*percentage +textOffset));
	}

	/*
	 * Gets the height percentage of the bars
	 */
	public float getPercentage() {
		
		return percentage;
	}
	
	/*
	 * Sets the height percentage of the bars
	 */
	
	public void setPercentage(float percentage) {
		this.percentage = percentage;
		
	}
}

/*
 * Encodes text as a PDF 417 symbol with the ZXing MultiFormatWriter and draws it as an image.
 * setCodice(String) stores the text, reads magnification from the spinner and encodes the text
 * into a BitMatrix. The no-argument form takes the text from the editor's text area and restores
 * the previous text when encoding fails. disegnaCodice and getDimensioniCodice both read that
 * matrix, so a code must be set before either is called.
 */
package garrelia.BCLib;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import garrelia.LabelPoint;
import garrelia.Utils;


public class _Barcode_PDF_417 implements Barcode{
	private String codice;
	private float magnify;
	private JTextArea tArea;	
	private JSpinner magnifySpinner;
	private JPanel editor;

	private BitMatrix matrix = null;

	private boolean print = false;

	private MultiFormatWriter matFormat;

	public boolean isPrintMode(){
		return print;
	}

	public void setPrintMode(boolean value){
		this.print = value;
	}

	public _Barcode_PDF_417(){
		this.magnify = (float) 1.0;
	}

	public JPanel getEditor(){
		// A new panel and new fields are built on every call, replacing the tArea and
		// magnifySpinner that the setters read.
		this.editor = new JPanel();
		this.editor.setLayout(null);
		JLabel text_label = new JLabel();
		JScrollPane panel = new JScrollPane();
		JLabel magnify = new JLabel();
		TitledBorder titledBorder1 = new TitledBorder("");
		JLabel percentage = new JLabel();

		text_label.setText(Utils.getText("barcodeInput"));
		text_label.setBounds(new Rectangle(10, 30, 140, 23));
		text_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		this.editor.add(text_label);

		tArea = new JTextArea();
		tArea.setBounds(new Rectangle(160, 28, 190, 80));
		panel.getViewport().add(tArea);
		panel.setBounds(new Rectangle(160, 28, 210, 90));
		editor.add(panel);

		magnify.setText(Utils.getText("barcodeMagnify"));
		magnify.setBounds(new Rectangle(10, 130, 140, 23));
		magnify.setHorizontalAlignment(SwingConstants.RIGHT);
		this.editor.add(magnify);
	
		// Magnify in percent from 10 to 300 in steps of 10, starting at 100.
		SpinnerNumberModel model = new SpinnerNumberModel(100,10,300,10);
		magnifySpinner = new JSpinner(model);
		magnifySpinner.setBounds(new Rectangle(160, 128, 54, 23));
		magnifySpinner.setEditor(new JSpinner.NumberEditor(magnifySpinner,"000"));
		this.editor.add(magnifySpinner);

		percentage.setText("%");
		percentage.setBounds(new Rectangle(220, 130, 20, 20));
		this.editor.add(percentage);

		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), Utils.getText("barcodeOptions")+": "+getTypeName());
		this.editor.setBorder(titledBorder1);
		
		if (this.codice!=null){
			this.tArea.setText(this.codice);
			this.magnifySpinner.getModel().setValue((int)(this.magnify*100));
			this.magnifySpinner.revalidate();
			this.magnifySpinner.repaint();
		}		
			
		return editor;
	}


	/**
	 * The spinner value divided by 100, so 150 gives 1.5; any exception, such as the spinner not
	 * yet existing, keeps the current magnify.
	 */
	private float readMagnify(){
		float m;
		try{
			Object o = this.magnifySpinner.getModel().getValue();
			m = Float.parseFloat(o.toString())/100;
		}catch (Exception e){
			m = this.magnify;
		}
		return m;
	}  

	public String getTypeName(){
   		return "PDF 417";
   	}

	public String getCodice(){
	    return this.codice;
	}

	public void setCodice(String codice){
		// Stored before encoding, so codice holds the text even when encoding fails.
		this.codice = codice;

    	this.matFormat = new MultiFormatWriter();
    	// Before getEditor has run the spinner is null; the exception is caught and the current
    	// magnify stays.
    	this.magnify = readMagnify();
    	try {
			// A width and height of 1 leave the size to the writer. On WriterException the
			// matrix is set to null.
			this.matrix = this.matFormat.encode(this.codice,
				BarcodeFormat.PDF_417, 1 , 1);
		} catch (WriterException e) {
			this.matrix = null;
			e.printStackTrace();
		}

	}

	public void setCodice() throws BarcodeCodingException {
		String text;
		// Text is encoded as entered. Empty text throws and changes nothing.
		if ((text = this.tArea.getText()).length()!=0){
			// On failure the previous text is encoded again so codice and matrix match; with no
			// previous text, codice keeps the rejected text and matrix stays null.
			String previous = this.codice;
			this.setCodice(text);
			if (this.matrix == null) {
				if (previous != null)
					this.setCodice(previous);
				throw new BarcodeCodingException("Impossibile codificare il testo in PDF 417.");
			}
		}
		else
			throw new BarcodeCodingException(Utils.getText("barcodeWarningShort")+"1");
	}

	public float getMagnify(){
		return this.magnify;
	}

	public void setMagnify(float magnify){
		this.magnify = magnify;
	}

	public boolean validator(String codice){
		return true;
	}

	public int numCifreCodice(){
		// Counts characters, not digits; throws NullPointerException when no code is set.
		return this.codice.length();
	}

	public LabelPoint disegnaCodice(Graphics2D g2d, Color color){
		// Draws at the origin with one pixel per matrix cell; a null matrix throws
		// NullPointerException inside toBufferedImage.
		g2d.drawImage(toBufferedImage(this.matrix),null,0,0);

		// Height and width are reported swapped to match the transposed image.
		return new LabelPoint(this.matrix.getHeight(),this.matrix.getWidth());

	}

	public LabelPoint getDimensioniCodice(){

    	return new LabelPoint(this.matrix.getHeight(),this.matrix.getWidth());  

	}

    public BufferedImage toBufferedImage(BitMatrix matrix){
    	int width = matrix.getWidth();
    	int height = matrix.getHeight();
    	// Image axes are swapped: pixel (y, x) takes cell (x, y), so a matrix 10 wide and 3 tall
    	// becomes an image 3 wide and 10 tall.
    	BufferedImage image = new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
    	for (int x = 0; x < width; x++){
    		for(int y = 0; y < height; y++){
    			image.setRGB(y, x, matrix.get(x, y) ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
    		}
    	}
    	return image;
    }

	/**
	 * Object.clone copies references, so the clone shares the matrix and Swing fields; if cloning
	 * is refused, a message is printed and null is returned.
	 */
	public Object clone(){
	    _Barcode_PDF_417 retValue = null;
		try{
			retValue = (_Barcode_PDF_417) super.clone( );
			retValue.codice = this.codice;
			retValue.magnify = this.magnify;

		}catch (CloneNotSupportedException e) {
			System.err.println( "Impossibile clonare l'oggetto PDF 417 code." );
		}
    	return retValue;
  	}
  	
	
}

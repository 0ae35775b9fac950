/*
 * Turns text into a QR code with ZXing and draws it as a pixel image on a Graphics2D. The Swing
 * panel from getEditor holds the text, a magnification percentage and a negative-print checkbox.
 * setCodice reads them and encodes the text into a BitMatrix kept in a field, which disegnaCodice
 * and getDimensioniCodice then read. getEditor must run before the no-argument setCodice, because
 * inputArea and magnifySpinner are only created there. A code must be set before drawing, because
 * the matrix starts out null.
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import garrelia.LabelPoint;
import garrelia.Utils;

/**
 * Classe per la gestione (creazione, disegno) di codici di tipo QR-Code
 */
public class Barcode_QR_Code implements Barcode {
  
  /**
   * The editor only reloads its fields from saved state when this is non-null.
   */
  private String codice;
  /**
   * Scale factor stored as a fraction of the spinner's percentage, so a spinner value of 150 is
   * stored as 1.5.
   */
  private float magnify = 1; // ingradimento
  private JTextArea inputArea;
  private JSpinner magnifySpinner;
  /**
   * Created with the object rather than in getEditor, so setPrintMode and setCodice can use it
   * before any editor exists.
   */
  private JCheckBox negativePrintBox = new JCheckBox();
  private JPanel editorPanel;
  /**
   * When true, toBufferedImage swaps black and white.
   */
  private boolean printMode = false;
  private MultiFormatWriter writer;
  /**
   * Stays null until an encode succeeds; the drawing and size methods dereference it.
   */
  private BitMatrix matrix = null;
  
  //********************** get/set ********************************************************
  
  @Override
  public boolean isPrintMode() {
    
    return printMode;
  }
  
  @Override
  public void setPrintMode( boolean printMode ) {
    
    // The checkbox must follow printMode, because setCodice(String) copies the checkbox state back
    // into printMode.
    this.negativePrintBox.setSelected( printMode );
    this.printMode = printMode;
    
  }
  
  //*************** interfacce di authoring
  
  @Override
  public JPanel getEditor() {
    
    // A new absolutely positioned panel is built on every call, and the shared checkbox is added
    // to it again.
    editorPanel = new JPanel();
    editorPanel.setLayout( null );
    
    //****** Sez. INPUT
    JLabel inputLabel = new JLabel();
    JLabel negPrintLabel = new JLabel();
    JLabel magnifyLabel = new JLabel();
    JLabel prcLabel = new JLabel();
    JScrollPane jScrPane = new JScrollPane();
    TitledBorder titledBorder1 = new TitledBorder("");
    inputLabel.setText( Utils.getText( "barcodeInput" ) );
    inputLabel.setBounds( new Rectangle( 10, 30, 140, 23 ) );
    inputLabel.setHorizontalAlignment( SwingConstants.RIGHT );
    editorPanel.add( inputLabel );
    inputArea = new JTextArea();
    inputArea.setBounds( new Rectangle( 160, 28, 190, 80 ) );
    jScrPane.getViewport().add( inputArea );
    jScrPane.setBounds( new Rectangle( 160, 28, 210, 90 ) );
    editorPanel.add( jScrPane );
    
    //************* Sez. ingrandimento
    magnifyLabel.setText( Utils.getText( "barcodeMagnify" ) );
    magnifyLabel.setBounds( new Rectangle( 10, 130, 140, 23 ) );
    magnifyLabel.setHorizontalAlignment( SwingConstants.RIGHT );
    editorPanel.add( magnifyLabel );
    // Values are percentages: they start at 100, range from 10 to 300 and step by 10.
    SpinnerModel magnifyModel = new SpinnerNumberModel( 100, 10, 300, 10 );
    magnifySpinner = new JSpinner( magnifyModel );
    magnifySpinner.setBounds( new Rectangle( 160, 128, 54, 23 ) );
    magnifySpinner.setEditor( new JSpinner.NumberEditor( magnifySpinner, "000" ) );
    editorPanel.add( magnifySpinner );
    prcLabel.setText( "%" );
    prcLabel.setBounds( new Rectangle( 220, 130, 20, 20 ) );
    editorPanel.add( prcLabel );
    
    //*********** Sez. stampa negativa
    negPrintLabel.setText( Utils.getText( "barcodeOptionsNegPrint" ) + ":" );
    negPrintLabel.setBounds( new Rectangle( 10, 160, 140, 23 ) );
    negPrintLabel.setHorizontalAlignment( SwingConstants.RIGHT );
    editorPanel.add( negPrintLabel );
    negativePrintBox.setBounds( new Rectangle( 160, 158, 54, 23 ) );
    editorPanel.add( negativePrintBox );
    
    // Bordo del pannello
    TitledBorder controlPanelBorder = new TitledBorder( BorderFactory.createEtchedBorder(
            Color.white, new Color( 148, 145, 140 ) ),
            Utils.getText( "barcodeOptions" ) + ": " + getTypeName() );
    editorPanel.setBorder( controlPanelBorder );
    
    // Restores a previous code into the new fields; for example, magnify 1.5 sets the spinner to
    // 150.
    if (codice != null ) {
      inputArea.setText( codice );
      magnifySpinner.getModel().setValue( (int) (magnify*100) );
      magnifySpinner.revalidate();
      magnifySpinner.repaint();
      negativePrintBox.setSelected( printMode );
    }
    
    return editorPanel;
  }
  
  // Legge l'ingrandimento dallo spinner; in caso di errore mantiene quello corrente
  private float parseMagnify() {
    
    float auxMag;
    try {
      Object obj = magnifySpinner.getModel().getValue();
      String objStr = obj.toString();
      // The model value is an Integer, so "150" parses to 150.0 and dividing by 100 gives 1.5.
      auxMag = Float.parseFloat( objStr );
      ;
      auxMag = auxMag / 100;
      
    } catch ( Exception e ) {
      // This also covers a null spinner before getEditor has run, which keeps the current value.
      auxMag = magnify;
    }
    
    return auxMag;
  }
  
  @Override
  public String getTypeName() {
    
    return "QR Code";
  }
  
  @Override
  public String getCodice() {
    
    return codice;
  }
  
  @Override
  public void setCodice( String codice ) {
    
    this.codice = codice;
    writer = new MultiFormatWriter();
    // Both the no-argument setCodice and direct callers pick up the current editor settings here.
    magnify = parseMagnify();
    printMode = negativePrintBox.isSelected();
        
    try {
      // 20x20 is only the requested size; ZXing returns a larger matrix when the symbol and its
      // quiet zone do not fit. On WriterException the matrix is set to null.
      matrix = writer.encode(codice, BarcodeFormat.QR_CODE, 20, 20 );
      matrix.getEnclosingRectangle();
      
    } catch (WriterException e) {
      matrix = null;
      e.printStackTrace();
    }
    
  }
  
  @Override
  public void setCodice() throws BarcodeCodingException {
    String codice = inputArea.getText();
    
    // Empty text is rejected before encoding; the message is the localized text with the number 1
    // appended.
    if ( codice.length()==0 )
        throw new BarcodeCodingException(
                Utils.getText("barcodeWarningShort")+1 );
    
    // The old text is kept so a failed encode can rebuild the matrix from it; if there was no old
    // text, the matrix stays null.
    String previous = this.codice;
    setCodice( codice );
    if ( matrix == null ) {
        if ( previous != null )
            setCodice( previous );
        throw new BarcodeCodingException( "Impossibile codificare il testo in QR code." );
    }
  }
  
  @Override
  public float getMagnify() {
    
    return magnify;
  }
  
  @Override
  public void setMagnify( float magnify ) {
    
    this.magnify = magnify;
    
  }
  
  @Override
  public boolean validator( String s ) {
    
    // Accepts any string; whether the text can be encoded is only found out by encode.
    return true; 
  }
  
  /**
   * Counts the characters of the stored text, not the QR modules.
   */
  @Override
  public int numCifreCodice() { return this.codice.length(); }
  
  @Override
  public LabelPoint disegnaCodice( Graphics2D g2d, Color dummyView ) {
         
    // Draws one image pixel per module at the origin. The Color argument is not used, because the
    // colours come from printMode.
    g2d.drawImage( toBufferedImage(matrix), null, 0, 0 );
    
    // Returns the same size as getDimensioniCodice, the matrix width and height in modules.
    return new LabelPoint( matrix.getWidth(), matrix.getHeight() );
  }
  
  @Override
  public LabelPoint getDimensioniCodice() {
    
    return new LabelPoint(matrix.getWidth(), matrix.getHeight());
  }
  
  public BufferedImage toBufferedImage( BitMatrix matrix ) {
    
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    
    // Every module is visited; a set bit becomes black in normal mode and white in negative mode.
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        // Se elemento già stampato allora fa passare la luce di bianco
        if(printMode)
          image.setRGB( x, y, matrix.get(x, y) ? 0xFFFFFFFF : 0xFF000000 );
        else
          image.setRGB( x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF );
      }
    }
    return image;
  }
      
  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone() {
    Barcode_QR_Code newObj = null;
    
    try {
      // Object.clone copies fields shallowly, so the clone shares the matrix, writer, checkbox and
      // panel with the original.
      newObj = ( Barcode_QR_Code ) super.clone();
      
      newObj.codice = codice;
      newObj.magnify = magnify;
      newObj.printMode = printMode;
        
    }
    
    catch ( CloneNotSupportedException exc ) {
      // On failure the method returns null.
      System.err.println( "Impossibile clonare l'oggetto QR code." );
    }
    
    return newObj;
  }
  
  
}

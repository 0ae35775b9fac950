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
import javax.swing.border.TitledBorder;

import garrelia.LabelPoint;
import garrelia.Utils;

/**
    Questa classe rappresenta un codice a barre di tipo ITF-14.<br>
 *
 */
public class Barcode_ITF_14 implements Barcode{
	
	/**
		il codice a barre
	*/
	private String codice;
	
	/**
		il codice codificato del codice a barre
	*/
	private String coded;
	
	/**
		percentuale di ingrandimento barcode
	*/
	private float magnify=(float)0.5;
	

	/**
		quante cifre sono contenute in del codice
	*/
	private int digitCount=14;
	
	private UtilityUPC_EAN utilita=new UtilityUPC_EAN();
	
	/**
	 * tl is the narrow width and wb the wide-to-narrow ratio, so ww = 1.25 and qz = 5 (ten narrow
	 * units). H = 1 is the thickness of the top and bottom lines. F stays 0 until disegnaCodice
	 * sets it.
	 */
	private float tl=(float)0.5, wb=(float)2.5, ww=tl*wb, qz=10*tl, L=(float)16, ascent=(float)0, H=2*tl, F;
	
	/**
		Valore booleano indicante se mostrare le barre verticali
	*/
	public boolean mostraBarreVerticali=false;
	
	/**
		Array di pattern
	*/
	private String patterns[]=UtilityUPC_EAN.itfPatterns;
	
	/**
		booleano che indica l'attuale stato: se vero, vuol dire
		che si sta stampando, altrimenti si sta disegnando.
	*/
	private boolean print_mode = false;
	
	public boolean isPrintMode() {
		return print_mode;
	}
	
	/**
		Assegna all'istanza di Barcode il nuovo stato. 
		@param v Se vero indica che lo stato da assegnare è la modalità
		di stampa, altrimenti la modalità di disegno.
	*/
	public void setPrintMode(boolean v) {
		print_mode = v;
	}
	
	/**
	    Restituisce il numero di cifre del codice.
	*/
	public int numCifreCodice(){
	    // Throws NullPointerException while no code is set.
	    return codice.length();
	}
	
	/**
    	Componenti dell'editor
    */
	private JTextField codeField;
	private JSpinner magnifySpinner;
	private JPanel editorPanel;
	private JCheckBox vertBarCheckBox;
	
	/**
		Questa funzione restituisce un clone di questo oggetto con solo alcune proprietà clonate.
	*/
	public Object clone() {
		Barcode_ITF_14 output = null;
		try { 
			output = (Barcode_ITF_14) super.clone();
			output.magnify=magnify;
			output.codice=codice;
			output.mostraBarreVerticali=mostraBarreVerticali;
	    }
	    catch(CloneNotSupportedException e) {
	    	System.err.println("Impossibile clonare l'oggetto.");
	    }
		return output;
		
	}
	
	/**
		Restituisce il nome del codice a barre.
		@return il nome del tipo di codice a barre.
	*/
	public String getTypeName(){
		return "ITF 14";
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
			Questo metodo genera un panel contenente i campi di testo utili all'inserimento del numero.
		*/
	public JPanel getEditor(){

		editorPanel=new JPanel();
		editorPanel.setLayout(null);
		
		JLabel inputLabel = new JLabel();
	    JLabel magnifyLabel = new JLabel();
		
		JLabel percentsLabel = new JLabel();
		
		inputLabel.setText(Utils.getText("barcodeInput"));
		inputLabel.setBounds(new Rectangle(10, 30, 110, 14));

		magnifyLabel.setText(Utils.getText("barcodeMagnify"));
        magnifyLabel.setBounds(new Rectangle(10, 80, 110, 14));
        
        // The spinner runs from 40 to 200 percent in steps of 10, starting at 100.
        SpinnerNumberModel	mi=new SpinnerNumberModel(100,40,200,10);
		magnifySpinner=new JSpinner(mi);
		magnifySpinner.setBounds(new Rectangle(177, 78, 54, 20));
		magnifySpinner.setEditor(new JSpinner.NumberEditor(magnifySpinner, "000"));
		editorPanel.add(magnifySpinner);
		editorPanel.add(magnifyLabel);
		editorPanel.add(inputLabel);
		
		codeField = new JTextField();
		codeField.setBounds(new Rectangle(126, 28, 139, 20));
		editorPanel.add(codeField);
	
		percentsLabel.setText("%");
		percentsLabel.setBounds(new Rectangle(240, 80, 20, 14));
		editorPanel.add(magnifyLabel);
		editorPanel.add(magnifySpinner);
		editorPanel.add(percentsLabel);
		
		
		TitledBorder lb = 
	   		new TitledBorder(
	   			BorderFactory.createEtchedBorder(
	   							Color.white,
	   							new Color(148, 145, 140))
	   			, Utils.getText("barcodeOptions") + ": " + getTypeName());
		editorPanel.setBorder(lb);
		
		vertBarCheckBox = new JCheckBox(Utils.getText("barcodeVertBar"));
		vertBarCheckBox.setBounds(new Rectangle(10, 130, 200, 14));
		editorPanel.add(vertBarCheckBox);
		vertBarCheckBox.setSelected(mostraBarreVerticali);
		
		vertBarCheckBox.addItemListener(new ITF14ItemListener(this));
		
		if(codice!=null) {
  			codeField.setText(codice);
  			magnifySpinner.getModel().setValue((int)(magnify*100));
  			magnifySpinner.revalidate();
  			magnifySpinner.repaint();
  		}
		return editorPanel;
	
	}
	
	private float readMagnify(){
		float l;
		try{
			Object v=magnifySpinner.getModel().getValue();
			// The spinner value is a percentage, so 120 becomes 1.2. If the spinner is not built
			// yet or its value cannot be parsed, the current magnify is kept.
			l=Float.parseFloat(v.toString())/(float)100;
		}catch(Exception e){
			l=magnify;
		}
		return l;
	}
	 /**
	 	Questa funzione imposta il valore del codice.
	 */
	public void setCodice(String code){
	 	codice=code.toUpperCase();
	 	coded=coder(utilita.integerParser(code));
	 	// Once an editor exists, the spinner value overrides any magnify set through setMagnify.
	 	magnify=readMagnify();
	}
	
	 /**
	 	Questa funzione imposta i valori del numero leggendoli dai campi dell'editor.
	 */
	public void setCodice() throws BarcodeCodingException, BarcodeDimException{
		String codice=codeField.getText().toUpperCase();
		
		// This only warns; the upper-cased text is still used.
		if(!codice.equals(codeField.getText())){
			JOptionPane.showMessageDialog(
				editorPanel,
				Utils.getText("barcodeErrorChar2"),
				Utils.getText("Error"),
				JOptionPane.WARNING_MESSAGE);
		}
		// Only an exception stops the update here; the boolean result is not checked.
		validator(codice); 
		this.codice=codice;
		coded=coder(utilita.integerParser(this.codice));
	 	magnify=readMagnify();
	}
	
	public float getMagnify(){
		return magnify;
	}
	
	public boolean isMostraBarreVerticali(){
		return mostraBarreVerticali;
	}
	
	public boolean isMostraCodice(){
		return mostraBarreVerticali;
	}
	
	public void setMagnify(float f){
		magnify=f;
	}
	
	public void setMostraBarreVerticali(boolean m){
		mostraBarreVerticali=m;
	}
		
	/**
		Restituisce le dimensioni del codice a barre.
	*/
	public LabelPoint getDimensioniCodice(){
		return new LabelPoint(F,L+ascent+H);
	}
	
	public JPanel InputFields(){return new JPanel();}
	
	/**
		Questa funzione controlla la correttezza del codice.
	*/
	public boolean validator(String codice) throws BarcodeCodingException, BarcodeDimException{
		return utilita.validator(codice,digitCount);
	}
	
	/**
		Questo metodo codifica il codice intercalando a coppie le cifre
		(una nelle barre, l'altra negli spazi).
	*/
	public String coder(int[] codice){
		
		// The capacity holds 4 start elements, 14 digit patterns and 3 stop elements.
		StringBuffer bf=new StringBuffer(4+patterns[0].length()*digitCount+3);
		
		// The start is four narrow elements and the stop is wide, narrow, narrow.
		bf.append("nnnn");
		String b[]=patterns;
		
		char tempChar[];
		char tempCharSp[];
		
		// Digits are taken in pairs, so an odd count makes codice[i+1] throw
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<codice.length;i=i+2){
			tempChar=b[codice[i]].toCharArray();
			tempCharSp=b[codice[i+1]].toCharArray();
				
				// The first digit's five elements become bars and the second digit's become the
				// spaces between them.
				for(int j=0;j<5;j++){
					bf.append(tempChar[j]).append(tempCharSp[j]);
 				}
		}

		bf.append("wnn");
			
		return bf.toString();
	}
	
	/**
		Disegna il codice a barre utilizzando i parametri.
	*/
	public void disegnaBarCode(Graphics2D g,double yi,Color c, float hi){
	
		char[] toPaint=coded.toCharArray();
		
		float h=hi;
		float y=(float)yi;
		float width;
		
		g.setColor(Color.WHITE);
		//Disegno il quiet
		Rectangle2D.Float quiet=new Rectangle2D.Float(0,y,qz,h);
		
		float currX=0;
		currX+=qz;
		g.fill(quiet);	
		
		for(int i=0 ; i<toPaint.length ; i++){
			if(toPaint[i]=='n') width=tl;
			else width=ww;
			
			// This is true only for even i, so even elements are bars in colour c and odd elements
			// are white spaces.
			if((int)i/2 == i/(float)2) g.setColor(c);
			else g.setColor(Color.WHITE);
			
			Rectangle2D.Float rect=new Rectangle2D.Float(currX,y,width,h);
			
			currX+=width;
			g.fill(rect);		
		}
		
		g.setColor(Color.WHITE);
		//Disegno il quiet finale
		quiet=new Rectangle2D.Float(currX,y,qz,h);
		currX+=qz;
		g.fill(quiet);
	}
	
	
	/**
		Questa funzione disegna matematicamente il codice a barre, senza relazionarlo
		a nessuna componente grafica, se non Graphics2D.
	*/
	public LabelPoint disegnaCodice(Graphics2D g,Color c){
		
		//imposto le dimensioni sulla base del numero di caratteri
		F=codice.length() * (2*wb + 3) + wb + 6;
		F*=tl;
		F+=qz*2;
		
		float dummyY=0;
		disegnaBarCode(g,dummyY,c,L);
		
		g.setColor(c);
		Rectangle2D.Float r;
		
		//Linea superiore
		r=new Rectangle2D.Float(0,-H,F,H);
		g.fill(r);
		
		//Linea inferiore
		r=new Rectangle2D.Float(0,L,F,H);
		g.fill(r);
		
		if(mostraBarreVerticali){
			//Barra verticale sinistra
			r=new Rectangle2D.Float(0,0,H,L);
			g.fill(r);
		
			//Barra verticale destra
			r=new Rectangle2D.Float(F-2*tl,0,H,L);
			g.fill(r);
		}
		
		//Codice numerico
		Font f=new Font("Arial", 0, 4);
		FontRenderContext frc = new FontRenderContext(null, false, true);
		
		char cs[]=codice.toCharArray();
		StringBuffer s=new StringBuffer(cs.length*3);
		s.append(cs[0]);
		// The digits are separated by two spaces each; the capacity of three characters per digit
		// covers this.
		for(int i=1;i<cs.length;i++) s.append("  ").append(cs[i]);
		
		TextLayout tl=new TextLayout(s.toString(), f, frc);
		Rectangle2D rect=tl.getBounds();
		
		float w=F;
		
		// Centres the text across the full width F.
		float dummyX=(w - (float)rect.getWidth()) / (float)2;
		// getDimensioniCodice reads this together with F, so its value is only complete after a
		// draw.
		ascent=(float) (tl.getBounds().getHeight()+2);

		
		tl.draw(g, dummyX,L+ascent);
		
		// The height excludes both lines, while getDimensioniCodice adds H.
		return new LabelPoint(F,L+ascent);
	}
	
}

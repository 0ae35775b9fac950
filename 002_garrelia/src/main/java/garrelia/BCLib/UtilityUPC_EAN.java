package garrelia.BCLib;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import garrelia.LabelPoint;
import garrelia.Utils;

/**
 * Base comune dei codici EAN/UPC: editor, lettura degli spinner, controllo e disegno dei moduli,
 * e le tabelle standard (EAN/UPC, 2 of 5, Code 39, Code 128) lette dalle sottoclassi.
 * Istanziata anche da sola, come aiuto, da Barcode_2_of_5 e Barcode_ITF_14.
 * Nelle tabelle dei moduli 'B' e' una barra e 'S' uno spazio; in minuscolo ('b', 's') il modulo
 * e' allungato verso il basso (guardie e cifre "accentate").
 */
public class UtilityUPC_EAN {

	//moltiplicatore dimensioni, 1 e' la dimensione nominale
	protected float magnify = 1;
	//altezza delle barre, 1 e' l'altezza piena
	protected float percentage = 1;
	//dimensioni del codice a magnify 1
	protected float codeWidth;
	protected float codeHeight;
	//mostra le cifre sotto il codice
	protected boolean showCode = true;

	private boolean printMode = false;

	//componenti dell'editor
	protected JPanel editorPanel;
	protected JTextField codeField;
	protected JTextField addOnField;
	protected JSpinner magnifySpinner;
	protected JSpinner percentageSpinner;

	//********************** tabelle EAN/UPC ********************************

	//guardie: iniziale e finale 101, centrale 01010, finale UPC-E 010101 (allungate)
	protected static final char[] startGuard = "bsb".toCharArray();
	protected static final char[] centerGuard = "sbsbs".toCharArray();
	protected static final char[] endGuard = "bsb".toCharArray();
	protected static final char[] endGuardUpcE = "sbsbsb".toCharArray();
	//add-on: guardia iniziale 1011, separatore fra le cifre 01
	protected static final char[] addOnStartGuard = "BSBB".toCharArray();
	protected static final char[] addOnSeparator = "SB".toCharArray();

	//set A (parita' dispari, L), cifre 0-9
	protected static final char[][] setA = {
		"SSSBBSB".toCharArray(), "SSBBSSB".toCharArray(), "SSBSSBB".toCharArray(), "SBBBBSB".toCharArray(),
		"SBSSSBB".toCharArray(), "SBBSSSB".toCharArray(), "SBSBBBB".toCharArray(), "SBBBSBB".toCharArray(),
		"SBBSBBB".toCharArray(), "SSSBSBB".toCharArray() };
	//set B (parita' pari, G), cifre 0-9
	protected static final char[][] setB = {
		"SBSSBBB".toCharArray(), "SBBSSBB".toCharArray(), "SSBBSBB".toCharArray(), "SBSSSSB".toCharArray(),
		"SSBBBSB".toCharArray(), "SBBBSSB".toCharArray(), "SSSSBSB".toCharArray(), "SSBSSSB".toCharArray(),
		"SSSBSSB".toCharArray(), "SSBSBBB".toCharArray() };
	//set C (lato destro, R), cifre 0-9
	protected static final char[][] setC = {
		"BBBSSBS".toCharArray(), "BBSSBBS".toCharArray(), "BBSBBSS".toCharArray(), "BSSSSBS".toCharArray(),
		"BSBBBSS".toCharArray(), "BSSBBBS".toCharArray(), "BSBSSSS".toCharArray(), "BSSSBSS".toCharArray(),
		"BSSBSSS".toCharArray(), "BBBSBSS".toCharArray() };

	//EAN-13: la prima cifra sceglie il set (A o B) delle sei cifre di sinistra
	protected static final char[][] parityPatterns = {
		"AAAAAA".toCharArray(), "AABABB".toCharArray(), "AABBAB".toCharArray(), "AABBBA".toCharArray(),
		"ABAABB".toCharArray(), "ABBAAB".toCharArray(), "ABBBAA".toCharArray(), "ABABAB".toCharArray(),
		"ABABBA".toCharArray(), "ABBABA".toCharArray() };
	//UPC-E, sistema numerico 0: la cifra di controllo sceglie il set delle sei cifre
	protected static final char[][] parityPatternsUpcE = {
		"BBBAAA".toCharArray(), "BBABAA".toCharArray(), "BBAABA".toCharArray(), "BBAAAB".toCharArray(),
		"BABBAA".toCharArray(), "BAABBA".toCharArray(), "BAAABB".toCharArray(), "BABABA".toCharArray(),
		"BABAAB".toCharArray(), "BAABAB".toCharArray() };
	//add-on 2: valore modulo 4
	protected static final char[][] addOn2Parity = {
		"AA".toCharArray(), "AB".toCharArray(), "BA".toCharArray(), "BB".toCharArray() };
	//add-on 5: somma pesata modulo 10
	protected static final char[][] addOn5Parity = {
		"BBAAA".toCharArray(), "BABAA".toCharArray(), "BAABA".toCharArray(), "BAAAB".toCharArray(),
		"ABBAA".toCharArray(), "AABBA".toCharArray(), "AAABB".toCharArray(), "ABABA".toCharArray(),
		"ABAAB".toCharArray(), "AABAB".toCharArray() };

	//********************** altre simbologie ********************************

	//Interleaved 2 of 5: 5 elementi per cifra, n stretto e w largo
	protected static final String[] itfPatterns = {
		"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn" };

	//Code 39: 9 elementi (barra, spazio, ...) per 0-9, A-Z, - . spazio $ / + %, e 43 = '*'
	protected static final String[] code39Patterns = {
		"nnnwwnwnn", "wnnwnnnnw", "nnwwnnnnw", "wnwwnnnnn", "nnnwwnnnw", "wnnwwnnnn", "nnwwwnnnn", "nnnwnnwnw", "wnnwnnwnn", "nnwwnnwnn",
		"wnnnnwnnw", "nnwnnwnnw", "wnwnnwnnn", "nnnnwwnnw", "wnnnwwnnn", "nnwnwwnnn", "nnnnnwwnw", "wnnnnwwnn", "nnwnnwwnn", "nnnnwwwnn",
		"wnnnnnnww", "nnwnnnnww", "wnwnnnnwn", "nnnnwnnww", "wnnnwnnwn", "nnwnwnnwn", "nnnnnnwww", "wnnnnnwwn", "nnwnnnwwn", "nnnnwnwwn",
		"wwnnnnnnw", "nwwnnnnnw", "wwwnnnnnn", "nwnnwnnnw", "wwnnwnnnn", "nwwnwnnnn", "nwnnnnwnw", "wwnnnnwnn", "nwwnnnwnn", "nwnwnwnnn",
		"nwnwnnnwn", "nwnnnwnwn", "nnnwnwnwn", "nwnnwnwnn" };

	//Code 39 esteso: sequenza Code 39 di ogni carattere ASCII 0-127
	protected static final String[] code39ExtendedPatterns = {
		"%U", "$A", "$B", "$C", "$D", "$E", "$F", "$G", "$H", "$I", "$J", "$K", "$L", "$M", "$N", "$O",
		"$P", "$Q", "$R", "$S", "$T", "$U", "$V", "$W", "$X", "$Y", "$Z", "%A", "%B", "%C", "%D", "%E",
		" ", "/A", "/B", "/C", "/D", "/E", "/F", "/G", "/H", "/I", "/J", "/K", "/L", "-", ".", "/O",
		"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "/Z", "%F", "%G", "%H", "%I", "%J",
		"%V", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
		"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "%K", "%L", "%M", "%N", "%O",
		"%W", "+A", "+B", "+C", "+D", "+E", "+F", "+G", "+H", "+I", "+J", "+K", "+L", "+M", "+N", "+O",
		"+P", "+Q", "+R", "+S", "+T", "+U", "+V", "+W", "+X", "+Y", "+Z", "%P", "%Q", "%R", "%S", "%T" };

	//Code 128 per valore del simbolo 0-105 (tabella di _Barcode_UCC_EAN128), 106 = stop
	protected static final String[] patterns = new String[107];
	static {
		for (int i = 0; i < 106; i++)
			patterns[i] = new String(_Barcode_UCC_EAN128.patterns[i]);
		patterns[106] = new String(_Barcode_UCC_EAN128.stopPattern);
	}

	public UtilityUPC_EAN() {
	}

	//********************** get/set ********************************

	public float getMagnify() {
		return magnify;
	}

	public void setMagnify(float magnify) {
		this.magnify = magnify;
	}

	public boolean isPrintMode() {
		return printMode;
	}

	public void setPrintMode(boolean printMode) {
		this.printMode = printMode;
	}

	//********************** editor ********************************

	/**
	 * Editor di default, usato dagli add-on da soli: il campo letto e' quello dell'add-on.
	 * Le sottoclassi implementano Barcode.
	 */
	public JPanel getEditor() {
		Barcode bc = (Barcode) this;
		getEditor(bc.getTypeName().trim());
		getEditorAddOn(bc.numCifreCodice());
		return editorPanel;
	}

	/**
	 * Costruisce un nuovo pannello a ogni chiamata: campo del codice, spinner (in percentuale)
	 * di ingrandimento e altezza, casella per mostrare le cifre.
	 */
	protected JPanel getEditor(String typeName) {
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

		codeField = new JTextField();
		codeField.setBounds(new Rectangle(160, 28, 170, 23));
		editorPanel.add(codeField);

		magnifyLabel.setText(Utils.getText("barcodeMagnify"));
		magnifyLabel.setBounds(new Rectangle(10, 70, 140, 23));
		magnifyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		editorPanel.add(magnifyLabel);

		// EAN/UPC ammette ingrandimenti dall'80% al 200%
		magnifySpinner = new JSpinner(new SpinnerNumberModel(100, 80, 200, 10));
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

		percentageSpinner = new JSpinner(new SpinnerNumberModel(100, 10, 300, 10));
		percentageSpinner.setBounds(new Rectangle(160, 98, 54, 23));
		percentageSpinner.setEditor(new JSpinner.NumberEditor(percentageSpinner, "000"));
		editorPanel.add(percentageSpinner);

		percentageUnitLabel.setText("%");
		percentageUnitLabel.setBounds(new Rectangle(220, 100, 20, 20));
		editorPanel.add(percentageUnitLabel);

		TitledBorder titledBorder1 =
			new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), Utils.getText("barcodeOptions") + ": " + typeName);
		editorPanel.setBorder(titledBorder1);

		showLabel.setText(Utils.getText("barcodeShow") + ":");
		showLabel.setBounds(new Rectangle(10, 130, 140, 20));
		showLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		editorPanel.add(showLabel);

		JCheckBox showCodeBox = new JCheckBox("");
		showCodeBox.setBounds(new Rectangle(160, 130, 23, 23));
		showCodeBox.setSelected(showCode);
		showCodeBox.addItemListener(new UpcEanItemListener(this));
		editorPanel.add(showCodeBox);

		return editorPanel;
	}

	/**
	 * Aggiunge al pannello gia' costruito il campo del codice add-on, largo quanto le sue cifre.
	 */
	protected void getEditorAddOn(int digits) {
		JLabel addOnLabel = new JLabel(Utils.getText("barcodeAddOnCode"));
		addOnLabel.setBounds(new Rectangle(10, 160, 140, 23));
		addOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		editorPanel.add(addOnLabel);

		addOnField = new JTextField();
		addOnField.setBounds(new Rectangle(160, 158, 14 * digits + 14, 23));
		editorPanel.add(addOnField);
	}

	/**
	 * Valore dello spinner diviso 100; senza editor resta il magnify attuale.
	 */
	protected float readMagnify() {
		float m;
		try {
			Object o = magnifySpinner.getModel().getValue();
			m = Float.parseFloat(o.toString()) / 100;
		} catch (Exception e) {
			m = magnify;
		}
		return m;
	}

	/**
	 * Come readMagnify, per l'altezza.
	 */
	protected float readPercentage() {
		float m;
		try {
			Object o = percentageSpinner.getModel().getValue();
			m = Float.parseFloat(o.toString()) / 100;
		} catch (Exception e) {
			m = percentage;
		}
		return m;
	}

	//********************** controllo e conversione ********************************

	/**
	 * Il codice deve avere solo cifre, esattamente digitCount.
	 */
	public boolean validator(String code, int digitCount) throws BarcodeCodingException, BarcodeDimException {
		if (!numbersOnly(code))
			throw new BarcodeCodingException(Utils.getText("barcodeWarningNumOnly"));
		if (code.length() < digitCount)
			throw new BarcodeDimException(Utils.getText("barcodeWarningShort") + digitCount);
		if (code.length() > digitCount)
			throw new BarcodeDimException(Utils.getText("barcodeWarningLong") + digitCount);
		return true;
	}

	public boolean numbersOnly(String code) {
		for (int i = 0; i < code.length(); i++)
			if (code.charAt(i) < '0' || code.charAt(i) > '9')
				return false;
		return true;
	}

	/**
	 * Cifre del codice come valori: "907" diventa {9, 0, 7}.
	 */
	public int[] integerParser(String code) {
		int[] digits = new int[code.length()];
		for (int i = 0; i < digits.length; i++)
			digits[i] = code.charAt(i) - '0';
		return digits;
	}

	//********************** disegno ********************************

	/**
	 * Riempie di bianco la zona di rispetto.
	 */
	protected void drawQuietZone(Graphics2D g, double x, double y, double height, double width) {
		g.setColor(Color.WHITE);
		g.fill(new Rectangle2D.Double(x, y, width, height));
	}

	/**
	 * Disegna un modulo per carattere: 'B' barra, 'S' spazio bianco; in minuscolo il modulo e'
	 * piu' alto di guardExtra. Restituisce la larghezza dei moduli e l'altezza.
	 */
	protected LabelPoint disegnaBarCode(Graphics2D g, char[] modules, double x, double y, double height, double moduleWidth, double guardExtra, Color c) {
		int i = 0;
		while (i < modules.length) {
			// moduli uguali vicini formano un solo rettangolo
			int j = i;
			while (j < modules.length && modules[j] == modules[i])
				j++;
			char m = modules[i];
			g.setColor(Character.toUpperCase(m) == 'B' ? c : Color.WHITE);
			double h = Character.isLowerCase(m) ? height + guardExtra : height;
			g.fill(new Rectangle2D.Double(x + moduleWidth * i, y, moduleWidth * (j - i), h));
			i = j;
		}
		g.setColor(c);
		return new LabelPoint(moduleWidth * modules.length, height);
	}
}

/*
 * Draws an Interleaved 2 of 5 barcode into a Graphics2D and supplies the Swing editor for its
 * digits, magnification and height percentage. setCodice takes the digits, pads an odd count with
 * a leading zero on the editor path, and turns them through utility.integerParser and coder into a
 * string of narrow and wide elements. disegnaCodice draws that string with quiet zones, guard
 * bars, optional vertical bars and spaced digits, caching totalWidth and textHeight for
 * getDimensioniCodice. setCodice must therefore run before disegnaCodice.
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

public class Barcode_2_of_5 implements Barcode {

    /**
     * Tables indexed by digit value; coder takes five chars from each entry, and disegnaBarCode
     * treats 'n' as a narrow element and any other char as wide.
     */
    private String[] patterns = UtilityUPC_EAN.itfPatterns;
    private String codice;
    /**
     * Element sequence built by coder, with start and stop codes; null until a setCodice call.
     */
    private String pattern;
    /**
     * Scale factor, 1.0 being 100% in the spinner; drawing does not scale by it, it only enters
     * the minimum-height check and the editor preload.
     */
    private float magnify = 0.50f;
    private UtilityUPC_EAN utility = new UtilityUPC_EAN();
    private float narrowWidth = 0.50f;
    private float wideRatio = 2.5f;
    /**
     * Derived once at initialization from narrowWidth 0.5: wide elements are 1.25, quiet zones 5
     * and guard bars 1 drawing unit; nothing recomputes them later.
     */
    private float wideWidth = wideRatio * narrowWidth;
    private float quietZone = narrowWidth * 10f;
    private float barHeight = 16f;
    private float percentage = 1.0f;
    private float guardLength = narrowWidth * 2f;
    /**
     * Set by disegnaCodice and read by getDimensioniCodice; both stay 0 until the first draw.
     */
    private float totalWidth;
    private float textHeight;
    public boolean showVerticalBars = false;

    public Barcode_2_of_5() {
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares this instance's editor components and
     * utility; null is returned if cloning fails.
     */
    @Override
    public Object clone() {
        Barcode_2_of_5 bc = null;
        try {
            bc = (Barcode_2_of_5) super.clone();
            bc.magnify = this.magnify;
            bc.codice = codice;
            bc.showVerticalBars = showVerticalBars;
            bc.percentage = percentage;
        } catch (CloneNotSupportedException e2) {
            System.err.println("Impossibile clonare l'oggetto.");
        }
        return bc;
    }

    @Override
    public String getTypeName() {
        return "Interleaved 2 of 5";
    }

    public boolean isAddOnEnabled() {
        return false;
    }

    @Override
    public String getCodice() {
        return codice;
    }

    private boolean printMode = false;

    @Override
    public boolean isPrintMode() {
        return printMode;
    }

    @Override
    public void setPrintMode(boolean printMode) {
        this.printMode = printMode;
    }

    private JTextField codeField;
    private JSpinner magnifySpinner;
    private JSpinner heightSpinner;
    private JPanel editorPanel;

    /**
     * Builds a new panel on every call and replaces codeField and the spinners, so readMagnify,
     * readHeight and setCodice() use the most recently built editor.
     */
    @Override
    public JPanel getEditor() {
        editorPanel = new JPanel();
        editorPanel.setLayout(null);
        JLabel codeLabel = new JLabel();
        JLabel magnifyLabel = new JLabel();
        JLabel magnifyUnitLabel = new JLabel();
        JLabel heightLabel = new JLabel();
        JLabel heightUnitLabel = new JLabel();
        codeLabel.setText(Utils.getText("barcodeInput"));
        codeLabel.setBounds(new Rectangle(10, 30, 120, 23));
        codeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        magnifyLabel.setText(Utils.getText("barcodeMagnify"));
        magnifyLabel.setBounds(new Rectangle(10, 70, 120, 23));
        magnifyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        codeField = new JTextField();
        codeField.setBounds(new Rectangle(140, 28, 170, 23));
        editorPanel.add(codeField);
        SpinnerNumberModel model = new SpinnerNumberModel(100, 40, 300, 10);
        magnifySpinner = new JSpinner(model);
        magnifySpinner.setBounds(new Rectangle(140, 68, 54, 23));
        magnifySpinner.setEditor(new JSpinner.NumberEditor(magnifySpinner, "000"));
        editorPanel.add(magnifySpinner);
        editorPanel.add(magnifyLabel);
        editorPanel.add(codeLabel);
        magnifyUnitLabel.setText("%");
        magnifyUnitLabel.setBounds(new Rectangle(210, 70, 20, 20));
        editorPanel.add(magnifyUnitLabel);

        heightLabel.setText(Utils.getText("barcodeHeigh"));
        heightLabel.setBounds(new Rectangle(10, 100, 120, 20));
        heightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        editorPanel.add(heightLabel);
        model = new SpinnerNumberModel(100, 10, 300, 10);
        heightSpinner = new JSpinner(model);
        heightSpinner.setBounds(new Rectangle(140, 98, 54, 23));
        heightSpinner.setEditor(new JSpinner.NumberEditor(heightSpinner, "000"));
        editorPanel.add(heightSpinner);
        heightUnitLabel.setText("%");
        heightUnitLabel.setBounds(new Rectangle(210, 100, 20, 20));
        editorPanel.add(heightUnitLabel);

        TitledBorder titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), Utils.getText("barcodeOptions") + ": " + getTypeName());
        editorPanel.setBorder(titledBorder1);

        verticalBarsCheckBox = new JCheckBox(Utils.getText("barcodeVertBar"));
        verticalBarsCheckBox.setBounds(new Rectangle(10, 130, 200, 23));
        editorPanel.add(verticalBarsCheckBox);
        verticalBarsCheckBox.setSelected(showVerticalBars);
        verticalBarsCheckBox.addItemListener(new TwoOf5ItemListener(this));

        // Existing values are loaded only when a code is set; otherwise the spinners show their
        // default 100, while e.g. magnify 0.5 would show as 50.
        if (codice != null) {
            codeField.setText(codice);
            magnifySpinner.getModel().setValue((int) (magnify * 100f));
            magnifySpinner.revalidate();
            magnifySpinner.repaint();

            heightSpinner.getModel().setValue((int) (percentage * 100f));
            heightSpinner.revalidate();
            heightSpinner.repaint();
        }
        return editorPanel;
    }

    private JCheckBox verticalBarsCheckBox;

    /**
     * Converts the spinner percentage to a factor, e.g. 150 gives 1.5; any failure, including a
     * spinner that getEditor has not yet created, keeps the current magnify.
     */
    private float readMagnify() {
        float factor;
        try {
            Object value = magnifySpinner.getModel().getValue();
            factor = Float.parseFloat(value.toString()) / 100f;
        } catch (Exception e) {
            factor = magnify;
        }
        return factor;
    }

    private float readHeight() {
        float factor;
        try {
            Object value = heightSpinner.getModel().getValue();
            factor = Float.parseFloat(value.toString()) / 100f;
        } catch (Exception e) {
            factor = percentage;
        }
        return factor;
    }

    @Override
    public void setCodice(String codice1) {
        // Takes the code as given, without validator2, so the caller supplies an even digit count
        // for coder; magnify and percentage come from the editor or stay as they are.
        codice = codice1.toUpperCase();
        pattern = coder(utility.integerParser(codice1));
        magnify = readMagnify();
        percentage = readHeight();
    }

    @Override
    public void setCodice() throws BarcodeCodingException {
        // If upper-casing changes the text the user is warned, but processing continues with the
        // upper-cased string, which validator2 then checks for digits.
        String codice1 = codeField.getText().toUpperCase();
        if (!codice1.equals(codeField.getText())) {
            JOptionPane.showMessageDialog(editorPanel, Utils.getText("barcodeErrorChar2"), Utils.getText("Error"), JOptionPane.WARNING_MESSAGE);
        }
        // On BarcodeCodingException nothing is assigned; coder is fed from the padded value stored
        // here.
        codice = validator2(codice1);
        pattern = coder(utility.integerParser(codice));
        magnify = readMagnify();
        percentage = readHeight();
    }

    @Override
    public boolean validator(String codice1) throws BarcodeCodingException {
        validator2(codice1);
        return true;
    }

    public String validator2(String codice1) throws BarcodeCodingException {
        if (!utility.numbersOnly(codice1)) {
            throw new BarcodeCodingException(Utils.getText("barcodeWarningNumOnly"));
        }
        // An odd count gets a leading zero so digits pair up, e.g. 123 becomes 0123.
        if ((codice1.length() % 2) > 0) {
            codice1 = "0" + codice1;
        }

        return codice1;
    }

    /**
     * Interleaves each pair of digit values: the first value's five elements become bars, the
     * second's the spaces between them. num must have even length, since num[++i] reads the
     * partner and moves i past it.
     */
    public String coder(int[] num) {

        StringBuffer sb = new StringBuffer(4 + patterns[0].length() * num.length + 3);
        sb.append("nnnn");
        for (int i = 0; i < num.length; i++) {
            char[] pair = patterns[num[i]].toCharArray();
            char[] space = patterns[num[++i]].toCharArray();
            for (int j = 0; j < 5; j++) {
                sb.append(pair[j]).append(space[j]);
            }
        }
        // Stop code: wide bar, narrow space, narrow bar. Two digits give 4 + 10 + 3 = 17 elements.
        sb.append("wnn");
        return sb.toString();
    }

    /**
     * Fills a white quiet zone, then one rectangle per element of pattern from left to right, then
     * a second quiet zone.
     */
    public void disegnaBarCode(Graphics2D g2d, double verticalOffset, Color barColor, float height) {
        float start = 0f;
        char[] singleElement = pattern.toCharArray();
        g2d.setColor(Color.WHITE);
        Rectangle2D.Float r1 = new Rectangle2D.Float(start, (float) verticalOffset,
                quietZone, height);
        start += quietZone;
        g2d.fill(r1);
        for (int i = 0; i < singleElement.length; i++) {
            float l = (singleElement[i] == 'n' ? narrowWidth : wideWidth);
            // Even indices are bars and odd ones spaces; because the four-element start code has
            // even length, each digit pair begins on a bar.
            g2d.setColor(i % 2 == 0 ? barColor : Color.WHITE);
            Rectangle2D.Float r = new Rectangle2D.Float(start, (float) verticalOffset,
                    l, height);
            start += l;
            g2d.fill(r);
        }
        g2d.setColor(Color.WHITE);
        Rectangle2D.Float r2 = new Rectangle2D.Float(start, (float) verticalOffset,
                quietZone, height);
        start += quietZone;
        g2d.fill(r2);
    }

    @Override
    public LabelPoint disegnaCodice(Graphics2D g2d, Color barColor) {
        // Width in narrow units: each digit counts 2 * wideRatio + 3, and start plus stop add
        // wideRatio + 6. For 1234: (4 * 8 + 8.5) * 0.5 = 20.25, then 30.25 with both quiet zones.
        totalWidth = (codice.length() * (wideRatio * 2 + 3) + wideRatio + 6) * narrowWidth;
        float width = totalWidth;
        float distori = percentage;
        totalWidth += 2 * quietZone;
        // E.g. percentage 0.3 and magnify 0.5: 16 * 0.3 = 4.8, and 4.8 * 0.5 = 2.4 is below 6.35,
        // so the height becomes 6.35 / 0.5 = 12.7.
        float factualHeight = (barHeight * percentage);
        // keep the printed bars at a minimum height
        if (factualHeight * magnify < 6.35f) {
            factualHeight = 6.35f / magnify;
        }
        disegnaBarCode(g2d, 0, barColor, factualHeight);
        g2d.setColor(barColor);
        // Horizontal guard bars span the full width including quiet zones, one just above the bars
        // and one just below.
        Rectangle2D.Float up = new Rectangle2D.Float(0f, (-guardLength), totalWidth, guardLength);
        Rectangle2D.Float down = new Rectangle2D.Float(0f, factualHeight, totalWidth, guardLength);
        g2d.fill(up);
        g2d.fill(down);
        if (showVerticalBars) {
            // Vertical bars sit at both outer edges; totalWidth - 2 * narrowWidth equals
            // totalWidth - guardLength, so the right one ends exactly at the edge.
            Rectangle2D.Float vStart = new Rectangle2D.Float(0f, 0f, guardLength, factualHeight);
            Rectangle2D.Float vEnd = new Rectangle2D.Float(totalWidth - 2 * narrowWidth, 0f, guardLength, factualHeight);
            g2d.fill(vStart);
            g2d.fill(vEnd);
        }
        Font font = new Font("Arial", Font.PLAIN, 4);
        FontRenderContext frc = new FontRenderContext(null, false, true);
        // Digits are joined with two spaces; codice must be non-empty, since chars[0] is read.
        char chars[] = codice.toCharArray();
        StringBuffer sb = new StringBuffer(chars.length * 3);
        sb.append(chars[0]);
        for (int i = 1; i < chars.length; i++) {
            sb.append("  ").append(chars[i]);
        }
        TextLayout tl = new TextLayout(sb.toString(), font, frc);
        Rectangle2D tb = tl.getBounds();
        // Centres the text across totalWidth; its baseline sits textHeight (text bounds height
        // plus 2) below the bars, which is also the extra height returned.
        float space = ((float) (totalWidth - tb.getWidth())) / 2.0f;
        textHeight = (float) (tl.getBounds().getHeight() + 2);
        tl.draw(g2d, space, factualHeight + textHeight);
        LabelPoint barcodeDimensions = new LabelPoint(totalWidth, factualHeight + textHeight);
        return barcodeDimensions;
    }

    public void setPercentage(float distPercentage) {
        this.percentage = distPercentage;
    }

    public float getPercentage() {
        return this.percentage;
    }

    @Override
    public int numCifreCodice() {
        return codice.length();
    }

    public boolean isMostraCodice() {
        return showVerticalBars;
    }

    public boolean isMostraBarreVerticali() {
        return showVerticalBars;
    }

    @Override
    public float getMagnify() {
        return magnify;
    }

    @Override
    public void setMagnify(float magnify) {
        this.magnify = magnify;
    }

    public void setMostraBarreVerticali(boolean mostraBarreVerticali) {
        this.showVerticalBars = mostraBarreVerticali;
    }

    /**
     * Uses barHeight * percentage rather than the height clamped in disegnaCodice, adds
     * guardLength, and takes totalWidth and textHeight from the latest draw.
     */
    @Override
    public LabelPoint getDimensioniCodice() {
        return new LabelPoint(totalWidth, barHeight * percentage + textHeight + guardLength);
    }

    public JPanel InputFields() {
        return new JPanel();
    }
}

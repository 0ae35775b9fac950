/*
 * Contract for barcode types used by the selection dialog, which creates them by reflection,
 * embeds getEditor's panel and commits input with setCodice(). In Barcode_2_of_5, setCodice must
 * run before disegnaCodice, whose drawn size getDimensioniCodice then reports.
 */
package garrelia.BCLib;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import garrelia.LabelPoint;

public interface Barcode extends Cloneable {

    public Object clone();

    public abstract JPanel getEditor();
    
    public abstract String getTypeName();

    public String getCodice();

    void setCodice(String code);

    void setMagnify(float value);

    public float getMagnify();

    void setCodice() throws BarcodeCodingException, BarcodeDimException;

    boolean validator(String codice) throws BarcodeCodingException, BarcodeDimException;

    public int numCifreCodice();

    LabelPoint disegnaCodice(Graphics2D g, Color barColor);

    LabelPoint getDimensioniCodice();

    void setPrintMode(boolean b);

    boolean isPrintMode();
}

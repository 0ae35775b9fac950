package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;

/**
 * Classe astratta di testo, contiene i metodi
 * per manipolare il testo
 */

   public abstract class  AbstractText{   
    
    //identificatore unico dell'oggetto testo
    private String uniqueId;
    //testo visualizzato
    private String text = "";
    //punto di ancoraggio del testo
    LabelPoint origin = new LabelPoint();
    //area determinata dal testo
    private Rectangle2D bounds;
    //angolo di rotazione del testo
    double direzione = 0;
    /**
     * Stays null until setFont is called. getThikness then falls back to 0.1, while setThikness
     * needs a font to already be set.
     */
    Font font = null;    
    private int rotazione =0;
    boolean selected = false;
    //serve per il settaggio dello spessore dell'oggetto
    boolean thicknessScaled = false;
    /**
     * Read only when thicknessScaled is true, where it divides the vertical extra size and
     * multiplies the offset.
     */
    int ratio = 0;
    //colore del testo
    Color color;
    //zoom del testo se presente
    LabelPoint scale;
    protected int alignement = 0;
    /**
     * Set by isStretchPoint when the handle is hit, and read by stretchObject. A stretch therefore
     * has to start with a true isStretchPoint, or these are still null.
     */
    private LabelPoint stretchStart;
    private LabelPoint stretchOffset;
    private boolean stretching;

    /**
     * @return the scale
     */
    public LabelPoint getScale() {
        return scale;
    }

    /**
     * @param scale the scale to set
     */
    public void setScale(LabelPoint scale) {
        this.scale = scale;
    }

    /** Ritorna l'area del testo */
    public Rectangle2D getBounds() {
        return bounds;
    }

    /** setta l'area del testo */
    public void setBounds(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    /** Setta i colori del testo*/
    public void setColor(Color color) {
        this.color = color;
    }

    /** ritorna il colore del testo */
    public Color getColor() {
        return color;
    }

    /** ritorna il tipo di allineamento del testo */
    public int getAlignement() {
        return alignement;
    }

    /** setta il tipo di allineamento del testo */
    public void setAlignement(int i) {
        alignement = i;
    }

    /** setta lo spessore del testo */
    public void setThikness(float thk) {
        // Font is immutable, so the font is rebuilt from its attribute map with SIZE replaced. The
        // thickness of text is therefore its point size.
        Map attributi;
        attributi = font.getAttributes();
        attributi.put(TextAttribute.SIZE, thk);
        font = new Font(attributi);
    }

    /** ritorna lo spessore del testo */
    public float getThikness() {
        // 0.1 is returned when no font has been set yet.
        if (font != null) {
            return font.getSize2D();
        } else {
            return (float) (0.1);
        }
    }

    /** setta se l'oggetto testo è stato selezionato o no */
    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    /**
     * ritorna true se l'oggetto testo è selezionato false altrimenti
     */
    public boolean isSelected() {
        return selected;
    }

    /** setta il font da utilizzare per il testo */
    public void setFont(Font fnt) {
        font = fnt;
    }

    /** rirorna il font attuale */
    public Font getFont() {
        return font;
    }

    /** setta la rotazione del testo */
    public void setRotazione(int rt) {
        rotazione = rt;
    }

    /** ritorna la rotazione attuale del testo */
    public int getRotazione() {
        return rotazione;
    }

    /** ritorna l'id unico del testo */
    public String getUniqueId() {
        return uniqueId;
    }

    /** setta l'id unico dell'oggetto testo */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /** ritorna il testo attuale */
    public String getText() {
        return text;
    }

    /** setta il testo */
    public void setText(String testo) {
        text = testo;
    }   
   
    /**
     * cerca di capire se il punto dove è stato fatto un click è la who 
     * point
     * @param clickPoint
     * @return true se l'utente ha cliccato sulla who point
     */
    public boolean isStretchPoint(LabelPoint clickPoint) {
        // The handle sits at the right edge of the rotated, scaled size. A click counts only when
        // it is closer than 2 units. This needs bounds and scale to be set.
        LabelPoint dimensioni = getObjectDimension();
        if(!thicknessScaled){
            double dist = clickPoint.distance(origin.x + (dimensioni.x), origin.y);
            if (dist < 2) {
                stretching = false;
                stretchStart = new LabelPoint(origin.x,origin.y);
                // Records the extra size the current scale already adds, so the drag continues
                // from it. For example, width 20 at scale.x 1.5 gives an offset of 10.
                stretchOffset = new LabelPoint((scale.x-1)*bounds.getWidth(),
                        (scale.y-1)*bounds.getHeight());
                // Shifts the start y back by the height the current scale adds. stretchObject can
                // then rebuild origin.y from it for any new scale.
                stretchStart.y = origin.y - (bounds.getHeight()*(scale.y-1));
                return true;
            }
        } else {
            // With thicknessScaled the handle sits lower, at the scaled height below the origin.
            double dist = clickPoint.distance(origin.x + (dimensioni.x),
                        origin.y + bounds.getHeight() * scale.y);
            if (dist < 2) {
                stretching = false;
                stretchStart = new LabelPoint(origin.x,origin.y);               
                stretchOffset = new LabelPoint((scale.x-1)*bounds.getWidth(),
                        (scale.y-1)*(bounds.getHeight()*ratio));
                stretchStart.y = origin.y - (bounds.getHeight()*(scale.y-1));
                return true;
            }
        }
        return false;
    }

    /** tiriamo fuori l'ingombro dell' oggetto testo */
    public LabelPoint getObjectDimension() {
        //tiriamo fuori l'ingombro generato dalla rotazione
        LabelPoint result = new LabelPoint(0.1,0.1);
        // Falls back to 0.1 by 0.1 while bounds is null.
        AffineTransform t = new AffineTransform();
        if (bounds != null) {
            LabelPoint point = new LabelPoint(bounds.getWidth(), bounds.getHeight());
            // The point is rotated first and then scaled, so components can be negative. For
            // example, 10 by 2 rotated by PI/2 gives (-2, 10). This is why callers use Math.abs.
            t.scale(scale.x, scale.y);
            t.rotate(direzione);
            t.transform(point, result);
        }        
        return result;
    }

    /** ritorna l'ogigne (punto di ancoraggio) del testo */
    public LabelPoint getOrigin() {
        return origin;
    }

    /** setta l'ogigne (punto di ancoraggio) del testo */
    public void setOrigin(LabelPoint origine) {
        LabelPoint dimensioni = getObjectDimension();
        // Only exactly 0 and exactly PI/2 take this branch. There x only has to be positive.
        if (direzione == 0 || direzione == Math.PI / 2) {
            if (origine.x > 0)             
                origin.x = origine.x;
            else 
                origin.x = 0;
        } else {
            // For other angles x must be at least the rotated width, so text extending left of the
            // origin stays at x >= 0.
            if (origine.x > Math.abs(dimensioni.x)) 
                origin.x = origine.x;
            else
                origin.x = Math.abs(dimensioni.x);
        }        
        // y is clamped to 0 or more for every angle.
        if (origine.y > 0)            
            origin.y = origine.y; 
        else
            origin.y = 0;      
    }

    /** utile per sapere quale oggetto è più vicino e cliccarlo */
    public double distance(LabelPoint destinatione) {
        //dopo aver creato un rettangolo con pta e ptb possiamo utilizzare
        //una funzione di java2d per chiedergli se il punto cliccato è contenuto
        //al suo interno oppure no
        AffineTransform t = new AffineTransform();
        //prendiamo le dimensioni non rotate del nostro oggetto, moltiplicate
        //per lo scalefactor
        LabelPoint dimensioni = new LabelPoint(bounds.getWidth() * scale.x,
                bounds.getHeight() * scale.y);
        //punto alto sinistra
        LabelPoint pta = new LabelPoint(origin.x, origin.y);
        //punto basso destra
        LabelPoint ptb = new LabelPoint(origin.x + dimensioni.x, origin.y - dimensioni.y);
        // A text stands above its baseline origin; the lines of a MultiLineText run down from it.
        Rectangle2D.Double area = new Rectangle2D.Double(pta.x, this instanceof MultiLineText ? pta.y : pta.y - dimensioni.y, dimensioni.x, dimensioni.y);
        // Containment is tested on the unrotated, scaled rectangle. Only for points outside it are
        // the two corners rotated about the origin and the four edges measured.
        if (area.contains(destinatione.x, destinatione.y)) {
            //è contenuto: distanza nulla
            return 0;
        } else {
            //non è contenuto: impostiamo una rotazione intorno all'origine
            t.rotate(direzione, origin.x, origin.y);
            //ruotiamo il punto pta
            t.transform(pta, pta);
            //ruotiamo il punto ptb
            t.transform(ptb, ptb);
        }
        //controlliamo i 4 lati del rettangolo uno alla volta, e alla fine vediamo chi è
        //il piu vicino
        //linea principale
        double linea_1 = Line2D.ptSegDist(pta.x, pta.y, ptb.x, pta.y, destinatione.x, destinatione.y);
        //linea sx
        double linea_2 = Line2D.ptSegDist(pta.x, pta.y, pta.x, ptb.y, destinatione.x, destinatione.y);
        //linea inferiore
        double linea_3 = Line2D.ptSegDist(pta.x, ptb.y, ptb.x, ptb.y, destinatione.x, destinatione.y);
        //linea dx
        double linea_4 = Line2D.ptSegDist(ptb.x, pta.y, ptb.x, ptb.y, destinatione.x, destinatione.y);
        // Returns the smallest of the four edge distances. The caller picks the object with the
        // lowest value.
        return Math.min(Math.min(linea_1, linea_2), Math.min(linea_3, linea_4));
    }

    /**
     * Crea una traslazione al testo
     * 
     * double orizzontale - della quantità che il mouse ha manipolato
     * double verticale - idem
     */
    public void translatObject(double orizzontale, double verticale) {
        // Works on a copy and goes through setOrigin, so a move is clamped exactly like a direct
        // set.
        LabelPoint coord = (LabelPoint) origin.clone();
        coord.translate(orizzontale, verticale);
        setOrigin(coord);
    }

    /** 
     * centra il testo esattamente al centro del label
     * @param  dimensioniEtichetta
     */
    public void centraVerticalmente(LabelPoint dimensioniEtichetta) {
        LabelPoint dimensioneEtichetta = dimensioniEtichetta;
        // Target is half of Y minus X of the given size. For example, (10, 50) gives 20.
        double offsetCentraVerticale = (dimensioneEtichetta.getY()-dimensioneEtichetta.getX())/2;
        // Exact comparison: only 0 and PI add half the object height, every other angle subtracts
        // it. For example, 20 plus half of 6 gives 23.
        if(getDirezione()==0){
            offsetCentraVerticale += getObjectDimension().getY()/2 ;        
        }   else if(getDirezione()==Math.PI){
            offsetCentraVerticale += getObjectDimension().getY()/2 ;        
        }   else {            
            offsetCentraVerticale -= getObjectDimension().getY()/2 ;        
        }
        // Moves by the difference so that origin.y lands on the target, unless setOrigin clamps
        // it.
        translatObject(0,offsetCentraVerticale-getOrigin().getY());
    }
    
     /** 
     * centra il testo esattamente al centro del label
     * @param  dimensioniEtichetta
     */
    public void centraOrizzontalmente(LabelPoint dimensioniEtichetta) {
        LabelPoint dimensioneEtichetta = dimensioniEtichetta;
        // Same base formula as the vertical case, half of Y minus X.
        double offsetCentraOrizzontale = (dimensioneEtichetta.getY()-dimensioneEtichetta.getX())/2;
        
        // At 0 and PI half the width is subtracted, at other angles it is added, because the
        // rotated width can be negative.
        if(getDirezione()==0){
            offsetCentraOrizzontale -= getObjectDimension().getX()/2 ;        
        }   else if(getDirezione()==Math.PI){
            offsetCentraOrizzontale -= getObjectDimension().getX()/2 ;        
        }   else {            
            offsetCentraOrizzontale += getObjectDimension().getX()/2 ;        
        }
        translatObject(offsetCentraOrizzontale-getOrigin().getX(),0);
    }
    
    
    /**
     * Ridimensiona l'oggetto in base allo spostamento del who point
     * @param offset
     */
    public void stretchObject(LabelPoint offset) {
        // Drag offset plus the size the scale already added gives the total extra size since the
        // grab.
        LabelPoint tmp = new LabelPoint(offset);
        tmp.translate(stretchOffset);
        LabelPoint newscale = new LabelPoint();
        // For example, width 20 with extra 10 gives a scale of 1.5.
        newscale.x = (bounds.getWidth() + tmp.x) / (bounds.getWidth());
        newscale.y = (bounds.getHeight() + tmp.y) / (bounds.getHeight());
        // With thicknessScaled the vertical extra is divided by ratio before it is turned into a
        // scale.
        if(thicknessScaled){
            newscale.y = (bounds.getHeight() +(tmp.y/ratio)) / (bounds.getHeight());
        }
        // Each axis is updated only while the new scale is strictly between 0.1 and 10. Out of
        // range, it keeps its previous value.
        if(newscale.x<10&& newscale.x>0.1){
            scale.x = newscale.x; 
        }
        if(newscale.y<10 && newscale.y >0.1){
            scale.y = newscale.y;
        }
        // With the scale unchanged from grab time, this gives back the origin.y from that moment.
        origin.y = stretchStart.y + (bounds.getHeight()*(scale.y-1));
    }

    /**
     * Disegna il contorno intorno all'oggetto quando quest'ultimo
     * è selezionato
     * @param g2
     * @param fattoreDiZoom
     */
    public void drawSelected(Graphics2D g2, double fattoreDiZoom) {
        //salviamo il colore
        Color originalColor = g2.getColor();
        //cominciamo a creare il who point e i contorni dell'oggetto
        float zX = (float) (fattoreDiZoom*scale.x);
        // Sizes are divided by zoom times scale per axis, so that under that scaling the outline
        // and handle keep a fixed size. The handle is 5 units, centred on the bottom-right corner
        // of bounds.
        float zY = (float) (fattoreDiZoom*scale.y);
        float fd = (float) Math.min(zX,zY);
        //uniformiamo le coordinate
        Rectangle2D.Double rect = new Rectangle2D.Double(
                bounds.getX()-origin.getX()-0.5f /zX,bounds.getY()-origin.getY()-0.5f/zY,
                bounds.getWidth()+ 1/zX,bounds.getHeight()+ 1/zY);
        Rectangle2D.Double whopoint = new Rectangle2D.Double(
                (bounds.getX()+bounds.getWidth())-origin.getX()-2.5/zX,(bounds.getY()+
                bounds.getHeight())-origin.getY()-2.5/zY,5.0f/zX, 5.0f/zY);
        g2.setStroke(new BasicStroke(1.0f / (zX)));
        g2.setColor(Color.GREEN);
        // The dash pattern and width use the smaller of the two factors, so dashes keep the same
        // proportions on both axes.
        float[] dash = {0.2f/fd,0.1f/fd};
        g2.setStroke(new BasicStroke(0.3f / (fd),BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER,10.0f,dash,0.0f));
        g2.draw(rect);
        g2.setStroke(new BasicStroke(0.3f / (zX)));        
        g2.fill(whopoint);
        g2.setColor(Color.BLACK);
        g2.draw(whopoint);
        g2.setColor(originalColor);
    }   
    

    /**
     * ritorno l'orientamento dell'oggetto testo
     * @return double
     */
    public double getDirezione() {
        return direzione;
    }    

    /**
     * setto l'orientamento(direzione) dell'oggetto etichetta
     * @param mydirezione
     */
    public void setDirezione(double mydirezione) {
        this.direzione = mydirezione;
    }    
}

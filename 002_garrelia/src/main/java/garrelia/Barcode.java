package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Label element that draws a barcode through its BCLib coder. Fill, text, stretching and size
 * setting are accepted but have no effect.
 */
public class Barcode implements EditableGraphicObject , GraphicObjects{
        
    //punto origine del barcode alto sinistra
    private LabelPoint origin;
    //colore del barcode
    private Color color;
    //spessore del barcode
    private float thickness;
    //se il barcode è stato selezionato o no
    private boolean selected = false;
    //id del barcode
    private String uniqueId;
    //risponde alla domanda se l'oggetto barcode dovrà essere editabile
    //nella stampa
    private boolean editable = false;  
    //contiene tutte le info del codice
    private garrelia.BCLib.Barcode myCoder;
    //direzione (angolo rotazione)
    double direzione = 0;
    //indice di rotazione
    int rotazione =0; 
   
    //contiene il testo variabile da stampare nella
    //fase di stampa
    private String variableText = null;
    //se true--> l'oggetto barcode viene stampato,false altrimenti
    private boolean printable = true;
    //allineamento --> barcode
    private int alignement = 0;

    /** ritorna il tipo di allineamento del barcode */
    @Override
    public int getAlignement() {
        return alignement;
    }

    @Override
    public void setAlignement(int i){
        alignement=i;
    }

    /** setta il campo printable */
    @Override
    public void setPrintable(boolean st){
        printable=st;
    }

    /** ritorna il campo printable */
    @Override
    public boolean getPrintable(){
        return printable;
    }

    /** setta il testo variabile da stampare */
    @Override
    public void setVariableText(String s){
        variableText=s;
    }

    /** costruttore di default */
    public Barcode() {
        origin = new LabelPoint();
        // Color(0) is opaque black.
        color = new Color(0);
        thickness = 1;
        selected = false;
        uniqueId = UniqueIdGenerator.nextId();
    }
    
    
    /**
     * costruttore con le coordinate e il codice
     * @param coord
     * @param coord2
     * @param coder
     */
    public Barcode(LabelPoint coord, LabelPoint coord2, garrelia.BCLib.Barcode coder) {
        this(coord,coord2,Color.BLACK,coder);
    }

    /** costruttore che prende i paramentri delle coordinate e del colore */
    public Barcode(LabelPoint coord, LabelPoint coord2, Color c, garrelia.BCLib.Barcode coder) {
        this(coord,coord2,c,1,coder,0); 
    }

    /** costruttore che prende i paramentri delle coordinate,del colore e dello spessore */
    public Barcode(LabelPoint coord, LabelPoint coord2, Color myColor, float myThickness, garrelia.BCLib.Barcode coder,float direzione) {
        color = myColor;
        // The origin is the top-left of the two corners, taken per coordinate. For example, (30,5)
        // and (10,20) give (10,5). The second corner is not kept.
        origin = new LabelPoint(Math.min(coord.x, coord2.x), Math.min(coord.y, coord2.y));
        thickness = myThickness;
        uniqueId = UniqueIdGenerator.nextId();
        this.myCoder = coder;
        this.direzione=direzione;
    }

    /** ritorna l'id del codice */
    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    /** override del metodo clone() degli elementi grafici
     * */
    @Override
    public Object clone() {
        Barcode clone = null;
        try {
            // Origin, colour and coder are copied so the clone can be edited separately. If
            // cloning fails, null is returned.
            clone = (Barcode) super.clone();
            clone.origin = (LabelPoint) origin.clone();
            // Rebuilt from red, green and blue only, so any alpha is not carried over.
            clone.color = new Color(color.getRed(), color.getGreen(), color.getBlue());
            // The clone deliberately keeps the same unique id.
            clone.uniqueId = uniqueId;
            clone.myCoder=(garrelia.BCLib.Barcode)myCoder.clone();
        }
        catch (CloneNotSupportedException ex) {
            System.err.println("Impossibile clonare l'oggetto.");
        }
        return clone;
    }

    /** setta l'oggetto barcode selezionato */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** ritorna se l'oggetto barcode è stato selezionato o no */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /** ritorna l'angolo del barcode */
    @Override
    public double getDirezione() {
        return direzione;
    }

    /** setta l'angolo del barcode */
    @Override
    public void setDirezione(double direzione) {
        this.direzione = direzione;
    }

    /** utile per sapere quale oggetto è più vicino e cliccarlo */
    @Override
    public double distance(LabelPoint point) {
        // The code size is rotated and used as the far corner from the origin.
        LabelPoint dimensioni_barcode =  myCoder.getDimensioniCodice();
        AffineTransform t = new AffineTransform();
        LabelPoint dimensioni;
        //punto alto sinistra
        LabelPoint pta;
        
        dimensioni = new LabelPoint();
        pta = new LabelPoint(origin);
        // Rotation is about (0,0), so only the corner vector turns.
        t.rotate(this.direzione);
        t.transform(dimensioni_barcode,dimensioni);
        // Negative components mean the code extends left or up. The corner then moves and the size
        // is made positive, because Rectangle2D needs a positive width and height. For example,
        // (-40,-10) gives a top-left of origin minus (40,10).
        if (dimensioni.getX()<0&&dimensioni.getY()<0){
            pta.x = origin.x + dimensioni.getX();
            pta.y = origin.y + dimensioni.getY();
            dimensioni.setLocation(-dimensioni.getX(), -dimensioni.getY());
                 
        }else if (dimensioni.getX()<0){
            pta.x = origin.x + dimensioni.getX();
            dimensioni.setLocation(-dimensioni.getX(),dimensioni.getY());
        }else if(dimensioni.getY()<0){
            pta.y = origin.y + dimensioni.getY();            
            dimensioni.setLocation(dimensioni.getX(),-dimensioni.getY());   
        }

        Rectangle2D.Double area = new Rectangle2D.Double(pta.x, pta.y, dimensioni.getX(), dimensioni.getY());
        // Inside the box the distance is 0. Outside it is the nearest of the four edges.
        if (area.contains(point.x, point.y)) {
            return 0;
        } else {
        //controlliamo i 4 lati del rettangolo uno alla volta, e alla fine vediamo chi è
        //il piu vicino
        //linea principale
        double linea_1 = Line2D.Double.ptSegDist(pta.x, pta.y, pta.x + dimensioni.getX(), pta.y, point.x, point.y);
        //linea sx
        double linea_2 = Line2D.Double.ptSegDist(pta.x, pta.y, pta.x , pta.y+dimensioni.getY(), point.x, point.y);
        //linea inferiore
        double linea_3 = Line2D.Double.ptSegDist(pta.x, pta.y + dimensioni.getY(), pta.x+dimensioni.getX(),
                                                 pta.y + dimensioni.getY(), point.x, point.y);
        //linea dx
        double linea_4 = Line2D.Double.ptSegDist(pta.x + dimensioni.getX(), pta.y, pta.x + dimensioni.getX(),
                                                 pta.y + dimensioni.getY(), point.x, point.y);
        return Math.min(Math.min(linea_1, linea_2), Math.min(linea_3, linea_4));
                   
       }
    }       

    /** setta il colore del barcode */
    @Override
    public void setColor(Color c) {
        color = c;
    }

    /** ritorna il colore settato al barcode */
    @Override
    public Color getColor() {
        return color;
    }

    /** trasla l'oggetto barcode */
    @Override
    public void translatObject(double x, double y) {
        // Moves directly, without the positivity check that setOrigin applies.
        origin.translate(x, y);
    }

    /** setta la spessore del barcode */
    @Override
    public void setThikness(float thk) {
        thickness = thk;
    }

    /** ritorna lo spesson del barcode */
    @Override
    public float getThikness() {
        return thickness;
    }

    /** non utilizzato per il barcode */
    @Override
    public void setFilled(boolean b) {
    }

    /** ritorna se l'oggetto è stato riempito di colore o no */
    @Override
    public boolean getFilled() {
        return false;
    }

    /** ritorna se l'oggetto attuale è di tipo editabile */
    @Override
    public boolean isEditableTypeObject() {
        return true;
    }

    /** ritorna se l'oggetto attuale è editabile */
    @Override
    public boolean isEditable() {
        return editable;
    }

    /** setta se l'oggetto attuale è editabile*/
    @Override
    public void setEditable(boolean b) {
        editable = b;
    }

    /**
     * il codice è fatto come se fosse un testo, in
     * questo caso stiamo ritornando il tipo del barcode
     */
    @Override
    public String getText() {
        return myCoder.getTypeName();
    }

    /** non utilizzato per il barcode */
    @Override
    public void setText(String s) {
    }

    /** ritorna il punto di origine del barcode*/
    @Override
    public LabelPoint getOrigin() {
        return origin;
    }

    /** setta il puintoi di origine del barcode */
    @Override
    public void setOrigin(LabelPoint lperigin) {
        // Unlike text, nothing is clamped: a point with either coordinate at 0 or below is ignored
        // entirely.
        if (lperigin.x > 0 && lperigin.y > 0) {
            origin.x = lperigin.x;
            origin.y = lperigin.y;
        }
    }

    /** ritorna l'ingombro massimo dell'oggetto barcode */
    @Override
    public LabelPoint getObjectDimension() {  
        // Returns the rotated far corner, whose components can be negative.
        AffineTransform t = new AffineTransform();
        LabelPoint dimensioni =  new LabelPoint();
        
        t.rotate(direzione);
        t.transform(myCoder.getDimensioniCodice(),dimensioni);
        return dimensioni;
    }
    
     /**
     * no, non è stretchabile
     * @param point
     * @return 
     */
    @Override
    public boolean isStretchPoint(LabelPoint point){
        return false;
    }

    /**
     * questo è un oggetto etichetta quindi non implementiamo il metodo
     * @param offset punto di rifer
     */
    @Override
    public void stretchObject(LabelPoint offset){
    }

    /**
     * centra verticalmente l'oggetto
     * @param dimensioniEtichetta
     */
    @Override
    public void centraVerticalmente(LabelPoint dimensioniEtichetta) {
        LabelPoint dimensioneEtichetta = dimensioniEtichetta;
        double offsetCentraVerticale = (dimensioneEtichetta.getY()-dimensioneEtichetta.getX())/2;
          
        // Half the height is always subtracted, whatever the angle. For example, label (10,50) and
        // height 8 give a target of 16.
        offsetCentraVerticale -= getObjectDimension().getY()/2 ;        
    
        translatObject(0,offsetCentraVerticale-getOrigin().getY());
    }

    /**
     * centra orizzontalmente l'oggetto
     * @param dimensioniEtichetta
     */
    @Override
    public void centraOrizzontalmente(LabelPoint dimensioniEtichetta) {        
        LabelPoint dimensioneEtichetta = dimensioniEtichetta;
        double offsetCentraOrizzontale = (dimensioneEtichetta.getY()-dimensioneEtichetta.getX())/2;
        
        // Half the width is always subtracted, whatever the angle.
        offsetCentraOrizzontale -= getObjectDimension().getX()/2 ;        
         
        translatObject(offsetCentraOrizzontale-getOrigin().getX(),0);
    }
    

    /** disegna il barcode */
    @Override
    public void drawObject(Graphics2D g2, double zoom, int tipoDiStampa) {               
        // A non-printable barcode is drawn gray only in mode 1. In every other mode it is skipped.
        if (getPrintable()) {
            g2.setColor(color);
        } else {
            if (tipoDiStampa == 1) {
                g2.setColor(Color.GRAY);
            } else {
                return;
            }
        }
        //salviamo gli adattatori attuali
        AffineTransform actualAD = g2.getTransform();
        // The order matters: zoom, then move to the origin in label units, rotate about it, then
        // magnify. The coder then draws from (0,0) in its own units.
        AffineTransform ad = new AffineTransform();
        ad.scale(zoom,zoom);
        ad.translate(origin.x, origin.y);
        if(direzione!=0) ad.rotate(direzione);
        ad.scale(myCoder.getMagnify(), myCoder.getMagnify());
        g2.transform(ad);   
        LabelPoint p = null;
        // The variable text replaces the code only for drawing, and only when editable, set, and
        // not in mode 1.
        if (editable && variableText!=null && tipoDiStampa!=1) {
            String cod = myCoder.getCodice();
            myCoder.setCodice(variableText);
            p=myCoder.disegnaCodice(g2,g2.getColor());        
            // The stored code is put back so the object keeps its original code.
            myCoder.setCodice(cod);            
        }else p=myCoder.disegnaCodice(g2,g2.getColor());        
        // Selection handles are drawn only in mode 1. p is the far corner the coder returned, and
        // the handles are 5/zoom units wide.
        if(selected&&tipoDiStampa==1){
            double dim = 5.0f/zoom;
            double offset = dim/2;
            Rectangle2D.Double p1=new Rectangle2D.Double(-offset,-offset,dim,dim);
            Rectangle2D.Double p2=new Rectangle2D.Double((p.x-offset),(p.y-offset),dim, dim);
            Rectangle2D.Double rect=new Rectangle2D.Double(0,0,p.x,p.y);
            g2.setStroke(new BasicStroke((float)(1.0 / (zoom))));            
            g2.setColor(Color.GREEN);
            g2.fill(p1);
            g2.fill(p2);
            g2.draw(rect);
            g2.setColor(Color.BLACK);
            g2.draw(p1);g2.draw(p2);
        } 
        // The variable field icon is shown in every mode except 2.
        if (editable && tipoDiStampa!=2){
            // Before the icon, the transform is reset to the caller's, so the icon is drawn
            // unrotated and unmagnified at origin times zoom.
            g2.setTransform(actualAD);
            AffineTransform ad1 = new AffineTransform();
            ad1.translate(origin.x*zoom, origin.y*zoom);
            g2.transform(ad1);
            ImageIcon ico =Utils.createImageIcon("images/VariableFieldEditor13x16.png");
            ico.paintIcon(null,g2,0,0);
        }             
    }   

    @Override
    public String toString() {
        return (this.getClass() + ":[" + origin + "],[" + color + "],[" + thickness + "]");
    }

    /** ritorna il menu dell'oggetto dopo il click del mouse */
    @Override
    public JPopupMenu getPopUpMenu(JMenuItem[] vociMenuBarcode, LabelEditorFrame editor) {
         //Creaiamo il titolo per il pop up_menu...
        JPopupMenu popUpMenu = new JPopupMenu(Utils.getText("goRectName"));
        vociMenuBarcode[0].getActionListeners();
        BarcodeMenuListener azioni = new BarcodeMenuListener(this,editor);
        JMenuItem mod =new JMenuItem(Utils.getText("contextMenuEdit"));
        mod.addActionListener(azioni);
        popUpMenu.add(mod);
        JMenu rotazione;
        rotazione = new JMenu(Utils.getText("contextMenuRotate"));
        // rotazione is an index into angleLabels. The entry with the same index is checked.
        for (int i = 0;i<angleLabels.length;i++){         
            JCheckBoxMenuItem grades = new JCheckBoxMenuItem(angleLabels[i],
                            (this.rotazione==i));
            grades.addActionListener(azioni);
            rotazione.add(grades);
        }
        popUpMenu.add(rotazione);
        popUpMenu.addSeparator();
            //voce var field editor
            JCheckBoxMenuItem field = new JCheckBoxMenuItem(Utils.getText("contextMenuVariableField"),isEditable());
        //registrazione r listener del menu_item 
            field.addActionListener(azioni);
        //aggiunta del menu item al pop_up
            popUpMenu.add(field);
            // Checked when the barcode is not printable, so the item reads as "hidden".
            JCheckBoxMenuItem tpb = new JCheckBoxMenuItem(Utils.getText("goContMenuHidden"),!getPrintable());
        //registrazione r listener del menu_item 
            tpb.addActionListener(azioni);
        //aggiunta del menu item al pop_up
            popUpMenu.add(tpb);       
        popUpMenu.addSeparator();
        //aggiunta delle voci di menu passate al pop_up
       for(int i =0;i<vociMenuBarcode.length;i++){
           // A Swing component has only one parent, so adding these items removes them from any
           // menu they were in before.
           popUpMenu.add(vociMenuBarcode[i]);
       }
        return popUpMenu;
    }   
    
     /**azione legata al double click sull'oggetto etichetta*/    
    @Override
    public void modifica(LabelEditorFrame editor) {
        Frame f= editor.mainWindow;
        //prendiamo la posizione del frame
        Point todo= f.getLocation();
        //troviamo le dimensioni del framp padre
        Dimension dimens =f.getSize();
        //posizioniamo al centro dell'oggetto frame figlio
        //rispetto al frame padre.
        BarcodeSelectionDialog BCDialog = new BarcodeSelectionDialog(f, true, myCoder);        
        // Centres the dialog on the main window. For example, a frame at (100,50) of size 800x600
        // and a 400x300 dialog give (300,200).
        BCDialog.setLocation(todo.x+((dimens.width-BCDialog.getSize().width)/2)
            ,todo.y+((dimens.height-BCDialog.getSize().height)/2));
        BCDialog.setVisible(true);          
    }   

    @Override
    public void setUniqueId(String uniqueId){
        this.uniqueId=uniqueId;
    }
    
    /** mi ritrono le dimensioni ... */    
    public LabelPoint getDim(){
        return myCoder.getDimensioniCodice();
    }

    /**
     * praticamente non fa una mazza
     * rispondiamo allo standard dell'oggertto grafici
     * @param lp
     */
    @Override
    public void setObjectDimension(LabelPoint lp) {
    }    

    public void setDim(LabelPoint lp){
    }

    public garrelia.BCLib.Barcode getCoder() {
        return myCoder;
    }
    
    public int getRotazione() {
        return rotazione;
    }
    
    public void setCoder(garrelia.BCLib.Barcode myCoder) {
        this.myCoder = myCoder;
    }
    
    public void setRotazione(int rotazione) {
        this.rotazione = rotazione;
    }
}

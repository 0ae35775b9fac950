/*
 * Renders a label into an offscreen 3-byte BGR image at a chosen zoom. render clears to white,
 * then paints optional yellow bands at the left and right edges, the dotted grid, the guide lines
 * and finally each graphic object, so later layers sit on top. The Label constructor steps zoom
 * down from 5 until the image fits in 64,000,000 bytes or zoom reaches 0.1. setZoom, zoomIn and
 * zoomOut swap in a blank image and pass the new zoom to every guide, so render must run again
 * after them.
 */
package garrelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

public final class LabelRenderer
{
    private BufferedImage renderedImage;
    /**
     * Drawing context of renderedImage, replaced along with it, so a reference kept from before
     * setZoom or setRenderedImage draws into the old image.
     */
    public Graphics2D graphics;
    /**
     * Drawn in list order by drawObjects; must be set before render.
     */
    private ArrayList graphicObjects;
    
    private float zoom;
    private Dimension size;
    private LabelDimension labelDimension;
    private Label label;
    private Vector guides = new Vector(); // Elementi di tipo SliderHandle
    private int gridStep = 5;
    private float highlightWidth = 10f;
    private boolean highlightOn = false;
    private int renderMode;
    
    /**
     * Must stay ascending: zoomIn, zoomOut and the Label constructor scan it assuming that order.
     */
    private static final float zoomLevels[] = new float[] {
      0.1f, 0.2f, 0.5f, 1f, 2f, 5f, 10f, 20f
    };
    
    /**
     * The no-label constructors leave image, graphics, objects, size and label dimension unset and
     * zoom at 0. Call setRenderedImage and setGraphicObjects before render, and setLabelDimension
     * before setZoom.
     */
    public LabelRenderer()
    {
        this.renderMode = 1;
    }
    
    public LabelRenderer(int renderMode)
    {
          this.renderMode = renderMode;
    }
    
    public final void setRenderMode(int renderMode)
    {
          this.renderMode = renderMode;
    }
    
    public LabelRenderer(Label label)
    {
        this.label = label;
        graphicObjects = label.getOggettiVettoriali();
        labelDimension = label.getDimensioneEtichetta();
        this.renderMode = 1;
        // se la dimensione in pixel dell'etichetta eccede i 64MB ridurre il
        // livello di zoom
        this.zoom = 5f;
        // Each pass drops zoom to the next lower level until width times height times 3 bytes is
        // at most 64e6 or zoom is 0.1. E.g. 5000 by 5000 pixels at zoom 5 gives 7.5e7, so zoom
        // falls to 2 and is tested again.
        while(this.zoom > zoomLevels[0] && (float)labelDimension.getIntScaledWidth(zoom) * labelDimension.getIntScaledHeight(zoom) * 3f > 64e6f)
            for(int i = zoomLevels.length; i > 0; i--)
                if(this.zoom > zoomLevels[i-1]) { this.zoom = zoomLevels[i-1]; break; }
        
        renderedImage = new BufferedImage(labelDimension.getIntScaledWidth(zoom),labelDimension.getIntScaledHeight(zoom),BufferedImage.TYPE_3BYTE_BGR);
        graphics = renderedImage.createGraphics();
        size = new Dimension(labelDimension.getIntScaledWidth(zoom),labelDimension.getIntScaledHeight(zoom));
    }
    
    public final void setGraphicObjects(ArrayList graphicObjects)
    { this.graphicObjects = graphicObjects; }
    
    public final BufferedImage getRenderedImage()
    { return renderedImage; }
    
    public final void setRenderedImage(BufferedImage image)
    {
        renderedImage = image;
        graphics = image.createGraphics();
        size = new Dimension(image.getWidth(), image.getHeight());
    }
    
    public final LabelDimension getLabelDimension() { return labelDimension; }
    
    public final void setLabelDimension(LabelDimension labelDimension)
    { this.setScaledLabelDimension(labelDimension, 1); }
    
    
    /**
     * Divides both sides by factor, e.g. 100 by 50 with factor 2 gives 50 by 25; image and size
     * are not changed.
     */
    public final void setScaledLabelDimension(LabelDimension labelDimension, float factor)
    {
        this.labelDimension = new LabelDimension(labelDimension.getWidth()/factor, labelDimension.getHeight()/factor);
    }
    
    public final Dimension getSize() { return size; }
    
    /**
     * Changes only the area render fills; the image is not reallocated, and drawing beyond its
     * bounds is clipped.
     */
    public final void setSize(Dimension size)
    {
        this.size = new Dimension((int)Math.ceil(size.getWidth()), (int)Math.ceil(size.getHeight()));
    }
    
    /**
     * Returns false and keeps everything as it was if the smaller scaled side is under 30 pixels,
     * if the image would exceed 64,000,000 bytes, or if allocation throws. On success the new
     * image is blank.
     */
    public final boolean setZoom(final float zoom)
    {
        if(Math.min(new Dimension(labelDimension.getIntScaledWidth(zoom),labelDimension.getIntScaledHeight(zoom)).height, new Dimension(labelDimension.getIntScaledWidth(zoom),labelDimension.getIntScaledHeight(zoom)).width) < 30) return false;
        
        Dimension d = new Dimension(labelDimension.getIntScaledWidth(zoom),labelDimension.getIntScaledHeight(zoom));
        
        /**
         * se la dimensione dell'immagine supera 64MB,
         * non fare niente
         */
        if((long)d.height*d.width*3 > 64*1000*1000)
        {
            JOptionPane.showMessageDialog(null, "Label Dimension Over 64MB !!!");
            return false;
        }
        else
        {
            try
            {
                BufferedImage newBImag =  new BufferedImage(d.width,d.height,BufferedImage.TYPE_3BYTE_BGR);
                Graphics2D newGraphics = newBImag.createGraphics();
                
                this.renderedImage = newBImag;
                this.graphics = newGraphics;
            }
            catch(Exception e)
            {
                JOptionPane.showMessageDialog(null, "Exception in: LabelRendere.setZoom()"+"\n"+e.getMessage());
                System.out.println("Impossibile zoomare\nEccezione:"+e);
                return false;
            }
        }
        this.size = d;
        this.zoom = zoom;
        // Guides get the new zoom only after the image swap succeeds, so a refused zoom leaves
        // them unchanged.
        for(Iterator i = this.guides.iterator(); i.hasNext();)
        {
            final SliderHandle guide = (SliderHandle)i.next();
            guide.setZoom(zoom);
        }
        System.gc();
        return true;
    }        
    
    /**
     * Moves to the largest level below the current zoom, e.g. 5 to 2 or 3 to 2, and returns false
     * at 0.1 or below. If setZoom refuses, no lower level is tried.
     */
    public final boolean zoomOut()
    {
        for(int i = zoomLevels.length; i > 0; i-- )
            if(this.zoom > zoomLevels[i-1])
                return setZoom(zoomLevels[i-1]);
        return false;
    }
    
    /**
     * Moves to the smallest level above the current zoom, e.g. 2 to 5, and returns false at 20 or
     * above. A refusal is returned without trying further.
     */
    public final boolean zoomIn()
    {
        for(int i = 0; i < zoomLevels.length; i++ )
            if(this.zoom < zoomLevels[i])
                return setZoom(zoomLevels[i]);
        return false;
    }

    public final float getZoom() { return this.zoom; }

    public final void setGridStep(int gridStep)
    { this.gridStep = gridStep; }

    /**
     * Grid state lives on the Label, so these need a renderer built from one.
     */
    public final void setGridOn(final boolean mode)
    { this.label.setGridOn(mode); }
    
    public final boolean isGridOn()
    { return this.label.isGridOn(); }
    
    /**
     * Griglia per l'area di disegno
     */
    private void drawGrid()
    {
        this.graphics.setColor(Color.LIGHT_GRAY);
        int from = (int)(gridStep*zoom/-2);
        // Spacing is gridStep times zoom pixels, e.g. 10 for step 5 at zoom 2. It must be positive
        // for the loops to advance, and no line is drawn at 0.
        float grid = this.gridStep * this.zoom;
        float coloff[] = { 1f, 1f };
        graphics.setStroke(new BasicStroke (1f,BasicStroke.CAP_BUTT,
                                          BasicStroke.JOIN_MITER,10f, coloff,0f));
        // Disegno tutte le linee verticali
        for(float x = grid; x < size.width; x += grid)
        {
            graphics.drawLine((int)x, from, (int)x, size.height);
        }
        // Disegno tutte le linee orizzontali
        for(float y = grid; y < size.height; y +=  grid)
        {
            graphics.drawLine(from, (int)y, size.width, (int)y);
        }
    }

    /**
     * Attiva la modalità highlight
     * @param mode booleano (ignorato)
     */
    public final void enableHighlight(boolean mode)
    { highlightOn = true; }
    
    /**
     *  Ritorna lo stato dell'highlight
     */
    public final boolean isHighlightOn()
    { return highlightOn; }
    
    /**
     * Imposta la larghezza delle bande di highlight
     */
    public final void setHighlightWidth(float width)
    { this.highlightWidth = width; }
    
    /**
     * Inserisce in lista una guida
     */
    public final void addGuide(SliderHandle guide)
    { this.guides.add(guide); }
    
    /**
     * Rimuove una guida dalla lista delle guide
     */
    public final void removeGuide(SliderHandle guide)
    { this.guides.remove(guide); }
    
    /**
     * Disegna le linee delle guide
     */
    private void drawGuides()
    {
        this.graphics.setColor(Color.ORANGE);
        int from = (int)(gridStep*zoom/-2);
        float grid = this.gridStep * this.zoom;
        // Dash and gap are each a quarter of the grid spacing, e.g. 2.5 pixels at step 5 and zoom
        // 2.
        float coloff[] = { grid/4 };
        graphics.setStroke(new BasicStroke (1f,BasicStroke.CAP_BUTT,
                                          BasicStroke.JOIN_MITER,10f, coloff,0f));
        Line2D line = null;
        // Disegno tutte le guide
        for(Iterator i = this.guides.iterator(); i.hasNext();)
        {
            final SliderHandle guide = (SliderHandle)i.next();
            final float x = guide.getPosition();
            // orientamento 0: guida verticale
            if(guide.orientation == 0)
               line = new Line2D.Float(x, from, x, size.height);               
            else
               line = new Line2D.Float(from, x, size.width, x);
            graphics.draw(line);
        }
    }

    public final void render()
    {
       graphics.setColor(Color.WHITE);
       graphics.setBackground(Color.WHITE);
       graphics.fillRect(0,0,size.width,size.height);
        // Each band is highlightWidth times zoom pixels wide, e.g. 10 at zoom 2 gives 20. One band
        // is placed at the left edge and the other ends at the right edge.
        if(this.highlightOn)
        {
            this.graphics.setColor(Color.YELLOW);
            Stroke stroke = this.graphics.getStroke();
            float coloff[] = { 1f, 1f };
            this.graphics.setStroke(new BasicStroke (1f,BasicStroke.CAP_BUTT,
                                          BasicStroke.JOIN_MITER,10f, coloff,0f));
            int width = (int)(this.highlightWidth*this.zoom);
            BufferedImage bi = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
            Graphics2D big = bi.createGraphics();
            big.setColor(graphics.getBackground());
            big.fillRect(0,0,4,4);

            big.setColor(Color.YELLOW);
            big.fillRect(1,1,1,1); // Disegno il pixel in alto a sinistra
            big.fillRect(3,3,1,1); // Disegno il pixel in basso a destra
            big.fillRect(3,1,1,1); // Disegno il pixel in alto a destra
            big.fillRect(1,3,1,1); // Disegno il pixel in basso a sinistra

            // The 4 by 4 tile is anchored to a 5 by 5 rectangle, so TexturePaint stretches it and
            // the dot pattern repeats every 5 pixels.
            Rectangle r = new Rectangle(0,0,5,5);
            this.graphics.setPaint(new TexturePaint(bi, r));
            this.graphics.fill(new Rectangle(0,0,width,size.height));
            this.graphics.fill(new Rectangle(size.width-width,0,width,size.height));
            // Ripristina lo stroke originale;
            this.graphics.setStroke(stroke);
        }
        // A failure while drawing the grid is printed and skipped, so guides and objects are still
        // drawn.
        try
        {
            if(label!=null)
                if(this.label.isGridOn())
                    this.drawGrid();
        }
        catch(Exception e)
        { e.printStackTrace(); }
        if(!this.guides.isEmpty())
            this.drawGuides();
        this.drawObjects();
    }
      
    /**
     * Disegna la lista degli oggetti grafici contenuti sulla label
     */
    private void drawObjects()
    {
       int i;
       // Saved once and restored after each object, so a rotation, stroke, color or font set by
       // one object does not carry into the next.
       AffineTransform transform = graphics.getTransform();
       Color col = graphics.getColor();
       Stroke stroke = graphics.getStroke();
       Font font = graphics.getFont();

       for(i=0; i < graphicObjects.size(); i++)
       {
           GraphicObjects gobj = (GraphicObjects)graphicObjects.get(i);
           gobj.drawObject(graphics, this.zoom, this.renderMode);
           //Ripristina contesto originario (serve per le rotazioni)
           graphics.setTransform(transform);
           graphics.setStroke(stroke);
           graphics.setColor(col);
           graphics.setFont(font);
       }
    }
}

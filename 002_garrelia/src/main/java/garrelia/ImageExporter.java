/*
 * Renders a label's vector objects off screen into a grey raster scaled by separate vertical and
 * horizontal ratios, then writes that raster to a file through ImageIO in a chosen format. The
 * list of writable formats comes from ImageIO, upper-cased and de-duplicated, and is cached in a
 * class-wide field after the first call. exportImage clears the label's selection, builds a
 * LabelRenderer sized to the scaled canvas, renders, converts to grey and writes. A write error is
 * reported in a dialog instead of being thrown, and the method returns the pixel size of the image
 * it produced.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public final class ImageExporter
{
    /*------------------------------------------------DATI-------------------------------------------------------------*/
    private Label label;

    /**
     * Cache shared by all instances: null until the first getWriterFormats call, then the same
     * Vector is returned to every later caller.
     */
    private static Vector formatNames = null;
    /*-----------------------------------------------------------------------------------------------------------------*/

    /*---------------------------------------COSTRUTTORE-------------------------------------------------------*/
    public ImageExporter(final Label e)
    {    
        super();
        label = e;
    } // fine costruttore
    /*-----------------------------------------------------------------------------------------------------------------*/

    /*----------------------------------METODO STATICO---------------------------------------------------*/
    public static Vector getWriterFormats()
    {
        // Once the cache is filled, later calls skip ImageIO, so writers registered after the
        // first call do not appear.
        if(formatNames != null) return formatNames;
        
        // ImageIO often reports one format under several spellings, such as lower and upper case,
        // which is why the loop below merges them.
        final String[] names = ImageIO.getWriterFormatNames();
        final Vector v = new Vector();
        
        for(int i=0; i < names.length; i++)
        {
            //il metodo toUpperCase restituisce il nome del formato in maiuscolo, cosi' i doppioni si riconoscono
            final String format = names[i].toUpperCase();
            // Linear scan of what has been kept so far; for example "png" and "PNG" both become
            // "PNG" and only the first is added.
            boolean exists = false;
            
            for(final Iterator it = v.iterator(); it.hasNext();)
                if(((String)it.next()).equals(format))
                {
                    exists = true;
                    break;
                } // fine for(...)
            
            // Insertion order follows ImageIO's order, so the first spelling of each format fixes
            // its position in the list.
            if(!exists) v.add(format);
        } // fine for(...)
        
        formatNames = v;
        return v;
    } // fine metodo getWriterFormats
    /*---------------------------------------------------------------------------------------------------------*/





    /*--------------------------------------METODO EXPORTIMAGE------------------------------------------------*/
    public final Dimension exportImage(final String filePath, final String format, final float rapportoZoomY, final float rapportoZoomX)
    {
        // The selection state of the label is changed as a side effect of exporting, before
        // anything is drawn.
        label.unSelectAll();

        // Each side is the label size times its own ratio, truncated by the int cast; for example
        // a height of 100.4 with a ratio of 1.5 gives 150.6, stored as 150.
        final Dimension original;
        (original = new Dimension()).height = (int) (label.getDimensioneEtichetta().getHeight()*rapportoZoomY);
        original.width = (int) (label.getDimensioneEtichetta().getWidth()*rapportoZoomX);


        final LabelRenderer renderer;
        (renderer = new LabelRenderer(2)).setLabelDimension(label.getDimensioneEtichetta());
        // A ratio that makes either side 0 or less makes the BufferedImage constructor throw
        // IllegalArgumentException, which this method does not catch.
        renderer.setRenderedImage(new BufferedImage(original.width, original.height, BufferedImage.TYPE_BYTE_GRAY));
        // The graphics field is set directly so that render draws into this off-screen raster.
        renderer.graphics = (Graphics2D) renderer.getRenderedImage().getGraphics();
        renderer.setGraphicObjects(label.getOggettiVettoriali());
        renderer.setSize(new Dimension(original.width, original.height));
        // Only the vertical ratio becomes the renderer's zoom; the horizontal ratio affects only
        // the canvas width.
        renderer.setZoom(rapportoZoomY);
        renderer.render();
        final BufferedImage image = renderer.getRenderedImage();


        // Converting to the standard grey colour space yields a new image, and that image, not the
        // rendered one, is written.
        final ColorSpace space = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        final ColorConvertOp colorConvert;
        // Passing null as the destination makes filter allocate a fresh image of matching size.
        final BufferedImage grayImage = (colorConvert = new ColorConvertOp(space, null)).filter(image, null);


        // An existing file at this path is overwritten by ImageIO.write.
        final File file = new File(filePath);
        // An IOException is shown; in no case does the returned size change. A format
        // whose writer refuses grey levels (WBMP) gets the image in black and white.
        try {
            // ImageIO.write returns false, without throwing, when no writer accepts this image
            // type for the format name.
            if (!ImageIO.write(grayImage, format, file)) {
                // A one-bit raster of the same size takes the grey pixels for writers that accept
                // only two levels.
                final BufferedImage bw = new BufferedImage(grayImage.getWidth(), grayImage.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
                // Drawing the grey image into the binary raster reduces every pixel to black or
                // white.
                bw.getGraphics().drawImage(grayImage, 0, 0, null);
                ImageIO.write(bw, format, file);
            }
        }
        catch(final IOException ioe) {
            // The trace goes to standard error, and the dialog below gives the user the exception
            // message.
            ioe.printStackTrace();
            JOptionPane.showMessageDialog(null, Utils.getText("labelXmlExportError") + ioe.getMessage(), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        }

        // Both sides equal the width and height computed above, since the grey image was created
        // from the rendered raster of that size.
        return new Dimension(grayImage.getWidth(),grayImage.getHeight());
    } // fine metodo exportImage
    /*------------------------------------------------------------------------------------------------------------------*/
} // fine classe ImageExporter
// **********************************************************************************************************************************

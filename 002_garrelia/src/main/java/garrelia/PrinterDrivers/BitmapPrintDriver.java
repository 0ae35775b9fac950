package garrelia.PrinterDrivers;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import garrelia.Utils;

/**
 * Analizza e rasterizza un'immagine in bianco e nero per la stampa.<br>
 * Cerca i limiti delle etichette e degli oggetti contenuti e produce i dati da inviare alla stampante.
 */
public final class BitmapPrintDriver extends ImageRasterizer {
  /**
   * Crea un driver associato all'immagine data.
   * @param label Immagine da stampare.
   */
  public BitmapPrintDriver(BufferedImage label){
    super(label);
  }
  /**
   * Determina se l'immagine e' vuota e inserisce in <b>labels</b>
   * la prima e l'ultima riga che contengono pixel scuri.
   * @param dimx Dimensione orizontale in caratteri dell'immagine.
   * @param dimy Dimensione verticale in pixels dell'immagine.
   * @param labels array che conterra' i risultati della ricerca dei labels.
   * @return <b>true</b> se l'immagine e' vuota.
   */
  @Override
  public final boolean findLabelBounds(int dimx,int dimy,java.util.Vector labels) {
    // The method returns true only when neither scan finds a dark pixel; an all-light image stores
    // the pair (dimy, 0).
    boolean isempty;
    isempty = true;
    int hor1,hor2;
    int x,y;
    hor1 = dimy;
    hor2 = 0;
    for(y=0;y<dimy;y++) {
      // Each column x covers 8 pixels, so the image must be at least dimx*8 pixels wide and dimy
      // rows high, or getRGB throws.
      for (x=0;x<dimx;x++) for (int xx=0;xx<8;xx++) {
      	// dim is the sum of red, green and blue, from 0 to 765; below 150 counts as dark. Example:
      	// gray 40,40,40 gives 120 and is dark.
      	int dim = (((image.getRGB((x<<3)+xx,y) & 0x00FF0000)>>16)+((image.getRGB((x<<3)+xx,y) & 0x0000FF00)>>8)+((image.getRGB((x<<3)+xx,y) & 0x000000FF)));
        if (dim<150) {
          isempty = false;
          hor1 = y;
          // esce da tutti i cicli
          x = dimx;
          y = dimy;
          xx = 8;
        }
      }
    }
    // The second scan runs upward from the last row, so hor2 is the lowest dark row.
    for(y=dimy-1;y>=0;y--) {
      for (x=0;x<dimx;x++) for (int xx=0;xx<8;xx++) {
        try {
          if (((image.getRGB((x<<3)+xx,y) & 0x00FF0000)>>16)+((image.getRGB((x<<3)+xx,y) & 0x0000FF00)>>8)+((image.getRGB((x<<3)+xx,y) & 0x000000FF))<150) {
            isempty = false;
            hor2 = y;
            // esce da tutti i cicli
            x = dimx;
            // y = -1 fails the y >= 0 test after the decrement and ends the outer loop.
            y = -1;
            xx = 8;
          }
        } catch (Exception ex) {
          System.out.println("x="+x+" y="+y);
          ex.printStackTrace();
          // On a read error this returns false and adds no bound to labels.
          return false;
        }
      }
    }
    // A questo punto hor1 e hor2 delimitano il label. 
    Point p = new Point(hor1,hor2);
    labels.add(p);
    return isempty;
  }
  /**
   * Esegue la ricerca dei margini degli oggetti, nell'etichetta.<br>
   * In <I>regions</I> restituisce l'insieme dei rettangoli (colonne in caratteri, righe in pixels) che compongono l'etichetta.
   * @param dimx Dimensione orizontale in caratteri dell'immagine.
   * @param labels array che contiene dei limiti dei label estratto in precedenza.
   * @param regions array che conterra' i risultati della ricerca dei bordi.
   */
  @Override
  public final void splitRegions(int dimx,java.util.Vector labels,java.util.Vector regions){
    int x,y;
    int left,right;
    for (int r=0;r<labels.size();r++) {
      Point p = (Point)labels.get(r);
      // If the band has no dark pixel, left stays dimx and right stays 0.
      left = dimx;
      right = 0;
      for(x=0;x<dimx;x++) {
        // Rows run from p.x to p.y inclusive, the bounds stored by findLabelBounds.
        for (y=p.x;y<(p.y+1);y++) {
          for (int xx=0;xx<8;xx++) {
            if (((image.getRGB((x<<3)+xx,y) & 0x00FF0000)>>16)+((image.getRGB((x<<3)+xx,y) & 0x0000FF00)>>8)+((image.getRGB((x<<3)+xx,y) & 0x000000FF))<150) {
              left = x;
              // esce da tutti i cicli
              xx = 8;
              x = dimx;
              y = p.y+1;
            }
          }
        }
      }
      for(x=dimx-1;x>=0;x--) {
        for (y=p.x;y<(p.y+1);y++) {
          for (int xx=0;xx<8;xx++) {
            if (((image.getRGB((x<<3)+xx,y) & 0x00FF0000)>>16)+((image.getRGB((x<<3)+xx,y) & 0x0000FF00)>>8)+((image.getRGB((x<<3)+xx,y) & 0x000000FF))<150) {
              right = x;
              // esce da tutti i cicli
              xx = 8;
              x = -1;
              y = p.y+1;
            }
          }
        }
      }
      // A questo punto left e right delimitano il label.
      Rectangle r1 = new Rectangle(left,p.x,right,p.y);
      regions.add(r1);
    }
  }
  /**
   * Esegue il rasterizing di parte dell'immagine.
   * @param left margine sinistro.
   * @param top margine superiore.
   * @param dimx base.
   * @param dimy altezza.
   * @return i dati rasterizzati.
   */
  @Override
  public final byte[] rasterize(int left,int top,int dimx,int dimy) {
    // One byte for every 8-pixel column of every row: dimx=13, dimy=100 gives 1300 bytes.
    byte[] data = new byte[dimx*dimy];
    for(int y=0;y<dimy;y++) {
      int yy = y + top;
      for (int x=0;x<dimx;x++) {
        // left is counted in byte columns; the shift by 3 turns it into a pixel position.
        int xx1 = (x + left) << 3;
        int val = 0;
        for (int xx=7; xx>=0; --xx) {
          // This weighting is R/4 + G/2 + B/8, at most 63+127+31 = 221 for white; gray 128 gives
          // 32+64+16 = 112, below 150, so it prints.
          int color = ((((image.getRGB(xx1 + xx, yy) & 0x00FF0000) >> 16) >> 2)+ (((image.getRGB(xx1 + xx, yy) & 0x0000FF00) >> 8) >> 1)+ (((image.getRGB(xx1 + xx, yy) & 0x000000FF)) >> 3));
          if (color < 150) {
            // Each dark pixel adds its own bitMasks entry to the byte for this column.
            val = val + bitMasks[xx];
          }
        }
        // se ottengo un errore qui e' perche' le coordinate richieste e le dimensioni della zona da stampare
        try {
          data[x + y * dimx] = (byte) val;
        } catch (Exception ex) {
          javax.swing.JOptionPane.showMessageDialog(null,Utils.getText("printingComposeError"),Utils.getText("error"),javax.swing.JOptionPane.ERROR_MESSAGE);
          System.out.println(Utils.getText("printingComposeError"));
          System.out.println("x="+x+" y="+y);
          System.out.println("dimx="+dimx+" dimy="+dimy);
          System.out.println("dim()="+(dimx*dimy));
          ex.printStackTrace();
        }
      }
    }
    return data;
  }
}

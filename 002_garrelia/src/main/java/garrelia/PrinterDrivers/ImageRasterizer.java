package garrelia.PrinterDrivers;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Turns dark pixels of the layout image into 1 bits, 8 pixels per byte, and finds where the ink
 * is.
 */
public class ImageRasterizer {

  BufferedImage image;
  /**
   * Index 0 is the most significant bit, which holds the leftmost pixel of each group of 8.
   */
  static final byte[] bitMasks = new byte[] {
      (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08,
      (byte) 0x04, (byte) 0x02, (byte) 0x01,
  };

  public ImageRasterizer(BufferedImage image) {
    this.image = image;
  }

  /**
   * identifica dove, nell'immagine, c'è informazione, e inserisce tutte le regioni
   * contenti informazione nel vector <code>label</code>
   * @param width int
   * @param height int
   * @param label Vector
   * @return boolean true if no informations has been found
   */
  public boolean findLabelBounds(int width, int height, Vector label) {
    int rgb;
    int y;
    boolean blankVector = true;
    int topY = height;
    int bottomY = 0;
    int x;
    boolean blankLine = false;
    int redGreenBlue;
    // Starting above 5 means blank rows before the first ink never reach the exact count of 5 that
    // closes a region.
    int white = 9;
    for (y = 0; y < height; y++)
    {
     blankLine = true;
     for (x = 0; x < width; x++)
      for (int b = 0; b < 8; b++)
      {
       // x counts bytes, so the pixel column is x*8+b.
       rgb = image.getRGB( (x << 3) + b, y);
       redGreenBlue = ( ( (rgb >> 16) & 0xff)) + ( (rgb >> 8) & 0xff) +
           (rgb & 0xff);
       // A pixel is dark when R+G+B is under 100, out of a maximum of 765.
       if (redGreenBlue < 100) // scuro
       {
	 blankLine = false;
	 blankVector = false;
	 if (!(topY < y))
	  topY = y; // aggiorna margine superiore
	 if (!(bottomY > y))
	  bottomY = y; // aggiorna margine inferiore
	 // Forcing both counters past their ends stops the row scan at the first dark pixel.
	 x = width;
	 b = 8;
       }
      }
     if (!blankLine)
      white = 0;
     else
     {
      white++;
      // A region closes on exactly the 5th consecutive blank row after ink. Gaps of 4 rows or
      // fewer stay inside one region.
      if (white == 5)
      {
	 if (!blankVector)
	 {
	  // The Point holds the top row in x and the bottom row in y.
	  label.add(new Point(topY, bottomY));
	  topY = height;
	  bottomY = 0;
	 }
      }
     }
    }
    // Adds the region still open when the scan ends before 5 blank rows follow the last ink.
    if (white < 5)
     label.add(new Point(topY, bottomY));
    return blankVector;
  }

  /**
   * crea una catena di possibili righe da stampare splittando in rett. le regioni da stampare
   * @param width int
   * @param regions Vector
   * @param fields Vector
   */
  public void splitRegions(int width, Vector regions, Vector fields) {
   int x;
   int topY;
   int bottomY;
   int y;
   boolean blankLine = false;
   Point borders;
   int leftBorder;
   int rightBorder;
   int rgb;
   int redGreenBlue;
   int xAtomic;

   for (int i = 0; i < regions.size(); i++)
   {
    borders = (Point) regions.get(i);
    leftBorder = width;
    rightBorder = 0;
    topY = borders.y;
    // Top and bottom start swapped (bottom and top), so the first dark pixel sets both by min/max.
    bottomY = borders.x;
    for (x = 0; x < width; x++)
    {
     blankLine = false;
     // The bottom row is inclusive.
     for (y = borders.x; y < borders.y + 1; y++)
      for (int b = 0; b < 8; b++)
      {
       xAtomic = (x << 3) + b;
       rgb = image.getRGB(xAtomic, y);
       redGreenBlue = ( ( (rgb >> 16) & 0xff)) + ( (rgb >> 8) & 0xff) +
           (rgb & 0xff);
       if (redGreenBlue < 100) // scuro
       {
        // blankLine is set when this byte column has any dark pixel in the region's rows.
        blankLine = true;
        if (topY > y)
         topY = y; // aggiorna margine superiore
        if (bottomY < y)
         bottomY = y; // aggiorna margine inferiore
        if (leftBorder > x)
         leftBorder = x;
        if (rightBorder < x)
         rightBorder = x;
        // This leaves only the bit loop, so every row of the column is still checked for top and
        // bottom.
        b = 8;
       }
      }
     // A field closes at the first column without ink, and only once its ink spans more than one
     // column.
     if (!blankLine && leftBorder < rightBorder)
     {
      // The Rectangle's width and height hold the end column and bottom row, not sizes.
      fields.add(new Rectangle(leftBorder, topY, rightBorder + 1, bottomY));
      leftBorder = width;
      rightBorder = x;
      topY = borders.y;
      bottomY = borders.x;
     }
    }
    // Adds a field whose ink reaches the last byte column.
    if (blankLine)
     fields.add(new Rectangle(leftBorder, topY, rightBorder, bottomY));
   }
  }

  /**
   * comprime l'informazione in scala di grigi in informazione booleana
   * @param xOrigin int
   * @param yOrigin int
   * @param width int
   * @param height int
   * @return byte[]
   */
  public byte[] rasterize(int xOrigin, int yOrigin, int width, int height) {

   // un byte per ogni gruppo di 8 pixel orizzontali
   byte[] compressedImage = new byte[height * width];

   // The output is row-major, width bytes per row, and width is in bytes of 8 pixels.
   for (int y, py = 0; py < height; py++)
   {
    y = yOrigin + py;
    for (int x, px = 0; px < width; px++)
    {
     x = (xOrigin + px) << 3;
     int grayPixelSum = 0;

     // ogni pixel scuro imposta il bit corrispondente
	for(int pixelIndex=7; pixelIndex>=0; pixelIndex--){
         // Pixels go from right (bit 0x01) to left (bit 0x80) within the byte.
         int rgb = image.getRGB(x + pixelIndex, y);
         int r = (rgb >> 16) & 0xff;
         int g = (rgb >> 8) & 0xff;
         int b = rgb & 0xff;
         // This is a weighted r/4+g/2+b/8 in the range 0..221. White gives 221, and grey
         // 128,128,128 gives 112, which counts as light.
         int bit = (r>>2) + (g>>1) + (b>>3);
         if (bit < 112) // se il colore è scuro stampa
          grayPixelSum += bitMasks[pixelIndex];
    }
    try
    {
      compressedImage[ (px + (py * width))] = (byte) grayPixelSum;
    }
    catch (Exception e)
    {
     JOptionPane.showMessageDialog(null, Utils.getText("printingComposeError"),
					  Utils.getText("error"),
					  JOptionPane.ERROR_MESSAGE);

     System.out.println(Utils.getText("printingComposeError"));
     System.out.println("x=" + px + " y=" + py);
     System.out.println("dimx=" + width + " dimy=" + height);
     System.out.println("dim()=" + (width * height));
     e.printStackTrace();
    }
   }
  }
  return compressedImage;
 }

}

/*
 * Holds one rectangular piece of a label image and turns its raster bytes into a command that
 * stores the piece on the printer under a name built from labelId. AbstractZebraDriver2 creates
 * each block from region bounds, fills it through setData after rasterizing, then calls
 * toCommandBytes, so setData must come first.
 */
package garrelia.PrinterDrivers;

import java.awt.Point;

import garrelia.Utils;

final class LabelImageBlock {

  int width, height;
  Point origin;
  private byte[] data;
  private boolean compressed;
  int labelId;
  private AbstractZebraDriver2 driver;

  /**
   *
   * @param driver AbstractZebraDriver2
   * @param x int
   * @param y int
   * @param width int
   * @param height int
   * @param compress boolean
   * @param labelId int
   */
  public LabelImageBlock(AbstractZebraDriver2 driver, int x, int y,
			  int width, int height,
			  boolean compress, int labelId) {
   this.driver = driver;
   data = null;
   this.width      = 0;
   this.height     = 0;
   this.labelId = labelId;

   compressed = compress;
   origin = new Point(x, y);
   // The width and height arguments are inclusive right and bottom edges, so x=2 with width 5
   // gives 4 byte columns.
   this.width = width + 1 - x;
   this.height = height + 1 - y;
  }

 final void setData(byte[] data) {
   this.data = data;
  }

  final byte[] toCommandBytes() {
   if (compressed)
   {
     StringBuffer out = new StringBuffer();
     out.append("~DY" + labelId + ".GRF,b,G,");
     // Total byte count (bytes per row times rows), then the bytes per row.
     out.append(width * height);
     out.append(",");
     out.append(width);
     out.append(",");
     int outHeaderLength = out.length();
     // The two extra bytes hold the closing CRLF after the raw data.
     byte[] outBytes = new byte[outHeaderLength + data.length + 2];
     System.arraycopy(out.toString().getBytes(), 0, outBytes, 0, outHeaderLength);
     System.arraycopy(data, 0, outBytes, outHeaderLength, data.length);
     System.arraycopy("\r\n".getBytes(), 0, outBytes, outHeaderLength + data.length, 2);
     return outBytes;
   }
   else
     return toHexCommand();
  }

  private byte[] toHexCommand() {
   StringBuffer out = new StringBuffer();
   // The uncompressed path writes each data byte as hex text through Utils.int2Hex instead of raw
   // bytes.
   out.append("~DGR:" + labelId + ".GRF,");
   out.append(width * height);
   out.append(",");
   out.append(width);
   out.append(",");
   for (int i = 0; i < data.length; i++)
   {
    if (false && (i % width == 0))
	 out.append("\r\n");
    out.append(Utils.int2Hex(data[i]));
   }
   out.append("\r\n");
   return out.toString().getBytes();
  }


}

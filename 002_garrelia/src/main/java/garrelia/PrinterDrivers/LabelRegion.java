/*
 * Holds one rectangle of a label image for the dot-based driver and turns its raster into one
 * graphic command line. The constructor stores two corner points and setImageData supplies the
 * bytes. toCommandBytes must come after setImageData, since it reads imageData.
 */
package garrelia.PrinterDrivers;

import java.awt.Point;

final class LabelRegion {

    Point topLeft, bottomRight;
    private byte[] imageData = null;

    public LabelRegion(AbstractZebraDriver parent, int x, int y, int width, int height, boolean invertImage, int nReg) {
        topLeft = new Point(x, y);
        bottomRight = new Point((width + 1) - x, (height + 1) - y);
    }

    final void setImageData(byte[] img) {
        this.imageData = img;
    }

    final byte[] toCommandBytes() {

        StringBuffer sb = new StringBuffer();
        // The shift multiplies the x corner by eight, so 5 becomes 40; the y corner is sent as is.
        sb.append("GW").append(topLeft.x << 3).append(",").append(topLeft.y).append(",");
        sb.append(bottomRight.x).append(",");
        sb.append(bottomRight.y).append(",");
        int cmdLen = sb.length();
        byte[] command = new byte[cmdLen + imageData.length + 2];
        System.arraycopy(sb.toString().getBytes(), 0, command, 0, cmdLen);
        System.arraycopy(imageData, 0, command, cmdLen, imageData.length);

        // the raster is sent with its bits inverted
        for (int n = 0; n < imageData.length; n++) {
            command[n + cmdLen] = (byte) (~imageData[n]);
        }
        System.arraycopy("\r\n".getBytes(), 0, command, cmdLen + imageData.length, 2);
        return command;
    }

}

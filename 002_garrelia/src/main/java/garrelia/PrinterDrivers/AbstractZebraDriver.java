/*
 * Builds line-based commands for another label printer family, working in dots. analizeLabel
 * converts the label size and gap with ppm_height and ppm_width and splits the image into numbered
 * LabelRegion objects; setLabel then fills their raster bytes. printLabel calls sendLabel while
 * labelSent is false. It then assembles one block of clear, option, length, width, direction,
 * speed and graphic commands, an optional line command and the print count, and flushes it through
 * the shared jobInstance connection. feed sends blank jobs of a given length through sendFeed.
 */
package garrelia.PrinterDrivers;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import garrelia.LabelDimension;
import garrelia.Utils;

public abstract class AbstractZebraDriver implements PrinterDriver {
    /**
     * Label height, width and gap in dots, computed by analizeLabel and written into printLabel's
     * length, width and line commands.
     */
    private float labelHeightDots = 0, labelWidthDots = 0;
    private int gapDots = 0;
    private ImageRasterizer scanner;
    String name;
    private boolean paused = false;
    /**
     * Indexed by printLabel's labelFormat and sent after S.
     */
    String[] formatCodes;
    /**
     * 10 selects BitmapPrintDriver in analizeLabel; other values select ImageRasterizer.
     */
    private int quality = 0;
    int speed = 0;
    PrinterDriver2 jobInstance = null;

    private PrintJobQueue printManager;
    /**
     * Stored shifted up by five and clamped to 0 to 15 by setPrintingPower.
     */
    int printingPower = 0;
    float printingCaliber = 1f;
    float feedingCaliber = 1f;
    private Vector labelSegments = null;
    private boolean labelSent = false;
    boolean invertImage;

    public AbstractZebraDriver() {
        printManager = new PrintJobQueue(this);
    }

    public String toString() {
        return name;
    }

    public PrintJobQueue getGestoreStampe() {
        return printManager;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int q) {
        quality = q;
    }

    /**
     * -8 gives D0, 3 gives D8 and 20 gives D15. getPrintingPower subtracts the five again, so it
     * returns the clamped level of -5 to 10, not necessarily the argument. Without a connection
     * the value is stored but nothing is sent.
     */
    public void setPrintingPower(int i) {
        this.printingPower = i + 5;
        if (printingPower > 15) {
            printingPower = 15;
        }
        if (printingPower < 0) {
            printingPower = 0;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("D" + printingPower + "\r\n");
        if (jobInstance == null) {
            return;
        }
        jobInstance.addData(sb.toString().getBytes());
        jobInstance.flush();
    }

    public int getPrintingPower() {
        return printingPower - 5;
    }

    public void printPause(long ms) {
        Thread.currentThread();
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
            System.out.println("printPause error");
            e.printStackTrace();
        }
    }

    public Object clone() {
        Object objetoClonado = null;
        try {
            objetoClonado = super.clone();
        } catch (CloneNotSupportedException e) {
            System.err.println("AbstractZebraDriver can't clone");
        }
        return objetoClonado;
    }

    public String getManufacter() {
        return ("Zebra");
    }

    static {
        String[] codeSpeed = {"0", "1", "2", "3", "4"};
    }

    /**
     * Returns true without sending when there is no connection object. Otherwise a session is
     * started and, if the connection is open, the reset string is flushed and the connection
     * closed; if not, a dialog is shown and false returned.
     */
    public boolean reset() {
        String cmdzp = "^@\r\n";
        if (jobInstance == null) {
            return true;
        }
        initPrintingSession();
        if (jobInstance.isOpen()) {
            jobInstance.addData(cmdzp.getBytes());
            jobInstance.flush();
            jobInstance.close();
            return true;
        }
        JOptionPane.showMessageDialog(null, Utils.getText("printResetError"),
                Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * Starts a session when a connection object exists, sends no command and always returns true.
     */
    public boolean pause() {
        if (jobInstance == null) {
            return true;
        }
        initPrintingSession();
        return true;
    }

    /**
     * Starts a session and sends the clear command; a connection that stays closed gives a dialog
     * and false.
     */
    public boolean restart() {
        String cmdzp = "\r\nN\r\n";
        initPrintingSession();
        if (jobInstance.isOpen()) {
            jobInstance.addData(cmdzp.getBytes());
            jobInstance.flush();
            return true;
        }
        JOptionPane.showMessageDialog(null, Utils.getText("printRestartError"),
                Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    public void setPrintingCaliber(float f) {
        printingCaliber = f;
    }

    public void setFeedingCaliber(float f) {
        feedingCaliber = f;
    }

    public float getPrintingCaliber() {
        return printingCaliber;
    }

    public float getFeedingCaliber() {
        return feedingCaliber;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        // Values outside 0 to 6 are ignored.
        if (speed < 0 || speed > 6) {
            return;
        }
        this.speed = speed;
    }

    public boolean isConnected() {
        if (jobInstance != null) {
            return jobInstance.isOpen();
        } else {
            return false;
        }
    }

    public PrinterDriver2 getJobInstance() {
        if (isConnected()) {
            return jobInstance;
        }
        return null;
    }

    public void closePrintingSession() {
        if (jobInstance != null) {
            if (jobInstance.isOpen()) {
                jobInstance.close();
            }
        }
    }

    /**
     * Only the height is divided by printingCaliber. A label 50 wide and 30 high, with offset 2,
     * caliber 1 and both dot rates 8, gives 400 width dots, 240 height dots and a 16-dot gap.
     */
    public int analizeLabel(BufferedImage img, LabelDimension dim, float offset) {
        labelHeightDots = (dim.getHeight() / printingCaliber) * ppm_height();

        labelWidthDots = (dim.getWidth()) * ppm_width();
        gapDots = (int) (offset * ppm_height());

        int bytesPerRow = img.getWidth() / 8;
        int numberOfRows = img.getHeight();
        Vector vBounds = new Vector(100);

        if (quality == 10) {
            scanner = new BitmapPrintDriver(img);
        } else {
            scanner = new ImageRasterizer(img);
        }
        // An empty image returns zero and leaves the previous regions in place.
        if (scanner.findLabelBounds(bytesPerRow, numberOfRows, vBounds)) {
            return 0;
        }

        labelSegments = new Vector(100);
        Vector vRegions = new Vector(100);
        scanner.splitRegions(bytesPerRow, vBounds, vRegions);
        Iterator it = vRegions.iterator();
        // Regions are numbered from 0 in the order splitRegions listed them.
        int n = 0;
        while (it.hasNext()) {
            Rectangle rct = (Rectangle) it.next();
            LabelRegion lblReg = new LabelRegion(this, rct.x, rct.y, rct.width, rct.height, invertImage, n++);
            labelSegments.add(lblReg);
        }
        int numberOfSegments = labelSegments.size();
        return numberOfSegments;
    }

    /**
     * Raster bytes for each region come from the scanner kept by analizeLabel, passing the
     * region's two corner points. labelSent is cleared so that printLabel calls sendLabel again.
     */
    public void setLabel(BufferedImage img) {

        Enumeration en = labelSegments.elements();
        while (en.hasMoreElements()) {
            LabelRegion lblSeg = (LabelRegion) en.nextElement();
            byte[] bytes = scanner.rasterize(lblSeg.topLeft.x, lblSeg.topLeft.y, lblSeg.bottomRight.x,
                    lblSeg.bottomRight.y);
            lblSeg.setImageData(bytes);

        }
        labelSent = false;
    }

    /**
     * Returns false when there are no regions. Otherwise it queues the buffer, shows any exception
     * from addData in a dialog listing the stack, and marks the label sent in either case.
     */
    public boolean sendLabel(int fLine, int copies, float offset) {
        labelSent = false;
        if (labelSegments.size() != 0) {
            StringBuffer sb = new StringBuffer();
            Enumeration enu = labelSegments.elements();
            while (enu.hasMoreElements()) {
                LabelRegion lblSeg = (LabelRegion) enu.nextElement();
            }
            try {
                jobInstance.addData(sb.toString().getBytes());
            } catch (Exception ex) {
                StackTraceElement el[] = ex.getStackTrace();
                StringBuffer sb2 = new StringBuffer("stack:\n");
                for (int j = 0; j < el.length; j++) {
                    sb2.append(el[j]).append("\n");
                }
                JOptionPane.showMessageDialog(null, sb2, "Errore:", JOptionPane.ERROR_MESSAGE);
            }
            labelSent = true;
        }
        return labelSent;
    }


    /**
     * Counts outside 1 to 999999 return silently, whereas printLabel would show a dialog.
     */
    public void printTape(int etNumber, int etFeed, int fLine, int labelFormat) {
        if (etNumber <= 0 || etNumber > 999999) {
            return;
        }
        printLabel(etNumber, 0, etFeed, fLine, 1, 0, labelFormat);
    }

    public void printLabel(int etNumber, int eType, int etFeed, int fLine, int copies, float offset, int labelFormat) {
        printLabel(etNumber, eType, etFeed, fLine, copies, offset, labelFormat, 0);
    }


    public void printLabel(int etNumber, int eType, int etFeed, int fLine, int copies, float offset, int labelFormat,
                           int nCod) {

        // The offset becomes dots along the width and is used only for the width of the line
        // command.
        offset = offset * ppm_width();

        if (etNumber <= 0 || etNumber > 999999) {
            JOptionPane.showMessageDialog(null, "Min. 1 , Max 999999 impostato:" + etNumber,
                    Utils.getText("error"),
                    JOptionPane.QUESTION_MESSAGE);
            return;
        }
        // The count is written as plain digits with no padding.
        String eNumber = "" + (etNumber);
        if (jobInstance != null && jobInstance.isOpen()) {

            StringBuffer sb = new StringBuffer();
            if (!labelSent) {
                sendLabel(fLine, copies, offset);
            }
            if (labelSent) {
                sb.append("\r\nN\r\n");
                // nCod 0 sends O alone; any other value is appended, so 3 gives OC3.
                if (nCod == 0) {
                    sb.append("O\r\n");
                } else {
                    sb.append("OC").append(nCod).append("\r\n");
                }
                int i = (int) labelHeightDots;
                // eType 0 sends the gap alone and eType 1 sends the height, 16 and the gap, for
                // example Q240,16,16. Other types send no Q line.
                if (eType == 0) {
                    sb.append("Q").append(gapDots).append(",0\r\n");
                } else if (eType == 1) {
                    sb.append("Q").append(i).append(",16,").append(gapDots).append("\r\n");
                }
                i = (int) labelWidthDots;
                sb.append("q").append(i).append("\r\n");

                // etFeed 0 to 3 gives ZB, 4 to 7 gives ZT, and any other value adds neither.
                switch (etFeed) {
                    case 0:
                    case 1:
                    case 2:
                    case 3: {
                        sb.append("ZB\r\n");
                        break;
                    }
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        sb.append("ZT\r\n");
                        break;
                    }
                    default:
                        break;
                }
                for (int j = 0; j < copies; j++) {
                    float x = 0;
                    Enumeration enu = labelSegments.elements();
                    while (enu.hasMoreElements()) {
                        LabelRegion lblSeg = (LabelRegion) enu.nextElement();
                    }
                    x += labelWidthDots;
                }
                sb.append("S").append(formatCodes[labelFormat]).append("\r\n");

                // Each region's command is decoded as ISO-8859-1, which maps every byte to one
                // char, so the raster bytes survive the matching encode when the block is sent.
                Enumeration enu = labelSegments.elements();
                while (enu.hasMoreElements()) {
                    LabelRegion lblSeg = (LabelRegion) enu.nextElement();
                    sb.append(new String(lblSeg.toCommandBytes(), java.nio.charset.StandardCharsets.ISO_8859_1));
                }

                if (fLine == 1) {
                    // Width 400, 2 copies and a 16-dot offset give 800 + 32 - 1 = 831, so the line
                    // command reads LE0,0,831,240 for height 240.
                    int rw1 = (int) ((labelWidthDots * copies) + ((offset * copies) - 1));
                    int rh1 = (int) labelHeightDots;
                    sb.append("LE0,0,").append(rw1).append(",").append(rh1).append("\r\n");
                }
                sb.append("P").append(eNumber).append("\r\n");

                jobInstance.addData(sb.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                jobInstance.flush();

            }
            return;
        }
        JOptionPane.showMessageDialog(null,
                Utils.getText("printingConnectError"), Utils.getText("error"),
                JOptionPane.QUESTION_MESSAGE);
    }

    public void feed(float dist) {
        float len = dist / feedingCaliber;
        if (len == 0) {
            return;
        }
        // Distances shorter than maxLen go out as one job, converted to dots with ppm_height.
        if (len < maxLen()) {
            sendFeed(len * ppm_height(), 1);
            return;
        }
        // long feeds are split into several label-length steps plus a remainder
        int labelCopies = (int) (len / maxLen());
        float remain = len - (labelCopies * maxLen());
        sendFeed(maxLen() * ppm_height(), labelCopies);
        sendFeed(remain * ppm_height(), 1);
    }

    public void formFeed() {
    }

    /**
     * Each call is a complete flushed job: clear, the length truncated to whole dots (240.7
     * becomes Q240), and the count.
     */
    private void sendFeed(float dist, int nCopies) {
        StringBuffer sb = new StringBuffer();
        sb.append("\r\nN\r\n");
        sb.append("Q").append((int) dist).append("\r\n");
        sb.append("P").append(nCopies).append("\r\n");
        jobInstance.addData(sb.toString().getBytes());
        jobInstance.flush();
    }
}

/*
 * Builds text commands for one label printer family from a rendered label image. analizeLabel runs
 * first: it scales the label size to tenths, derives four-digit height, width and offset codes,
 * and splits the image into GraphicPacket segments. setLabel then fills those segments with raster
 * bytes. printLabel sends the size header and every segment per copy through sendLabel once after
 * each setLabel, with labelSent tracking that state, and follows them with the issue command. All
 * commands go through the shared jobInstance connection.
 */
package garrelia.PrinterDrivers;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import garrelia.LabelDimension;
import garrelia.Utils;

public abstract class AbstractTecDriver implements PrinterDriver {
    private ImageRasterizer scanner;
    private String tmpPath = System.getProperty("java.io.tmpdir") + File.separator;
    private boolean paused = false;
    /**
     * Segments created by analizeLabel, one per rectangle from splitRegions, and iterated by
     * setLabel and sendLabel. It stays null until analizeLabel first finds a non-empty image.
     */
    private Vector labelSegments = null;
    private PrintJobQueue printManager;
    /**
     * A value of 10 makes analizeLabel rasterize with BitmapPrintDriver; any other value uses
     * ImageRasterizer.
     */
    private int quality = 0;
    int speed = 0;
    PrinterDriver2 jobInstance = null;
    /**
     * Largest single feed step in caliber units; feed writes it as ten times this value, 2000 for
     * 200.
     */
    int maxFeed = 200;
    String name;
    float horizontalScale;
    float verticalScale;

    public int mode = 0;
    boolean reverse;

    String[] labelCodes;
    float printingCaliber = 1f;
    float feedingCaliber = 1f;
    String gapConfig = ",5,";
    LabelDimension labelDimension;
    String mediaConfig = ",7,";
    String startCommand = "{SG;";

    /**
     * Four-digit fields of the size command, filled by analizeLabel. sendLabel rebuilds widthCode
     * for the number of copies, and printLabel reuses the widened value.
     */
    private String heightCode = "0000", offsetCode = "0000", widthCode = "0000";

    /**
     * Set once sendLabel has queued the image, and cleared by setLabel and at the start of each
     * sendLabel, so printLabel resends the image only after a new setLabel.
     */
    private boolean labelSent = false;

    public AbstractTecDriver() {
        printManager = new PrintJobQueue(this);
        System.out.println("attivato gestore stampe tec");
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

    public String toString() {
        return name;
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
            System.err.println("AbstractTecDriver can't clone");
        }
        return objetoClonado;
    }

    public String getManufacter() {
        return ("Toshiba TEC");
    }

    /**
     * Indexed by printLabel's eType, so only 0 to 4 are valid there.
     */
    static private String[] codeDigits = {"0", "1", "2", "3", "4"};

    /**
     * Rounds with DecimalFormat's default half-even mode and pads to at least four digits: 12.5
     * gives 0012, 30.6 gives 0031, and values over 9999 keep every digit.
     */
    protected static String toFourDigits(float num) {
        DecimalFormat dcm = new DecimalFormat("0000");
        return dcm.format(num);
    }

    protected static String toFourDigits(int num) {
        DecimalFormat dcm = new DecimalFormat("0000");
        return dcm.format(num);
    }

    /**
     * Returns true without sending when no connection object exists. Otherwise the reset string is
     * sent and the connection closed only if initPrintingSession succeeds; a failed session shows
     * a dialog and returns false.
     */
    public boolean reset() {
        String cmdzp = "{AY|}\r\n";
        if (jobInstance == null) {
            return true;
        }
        if (initPrintingSession()) {
            jobInstance.addData(cmdzp.getBytes());
            jobInstance.flush();
            jobInstance.close();
            return true;
        }
        JOptionPane.showMessageDialog(null, Utils.getText("printResetError"),
                Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    public boolean pause() {
        return true;
    }

    public boolean restart() {
        return true;
    }

    public float getPrintingCaliber() {
        return printingCaliber;
    }

    public void setPrintingCaliber(float pc) {
        printingCaliber = pc;
    }

    public float getFeedingCaliber() {
        return feedingCaliber;
    }

    public void setFeedingCaliber(float feedCaliber) {
        feedingCaliber = feedCaliber;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int s) {
        if (s < 0 || s > 2) {
            return;
        }
        this.speed = s;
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
        } else {
            System.out.println("il jobinstance e' null");
        }
    }

    public int getPrintingPower() {
        return 0;
    }


    /**
     * Zero sends nothing. Other values become a signed adjustment with at least two digits, so -3
     * gives {AY;-03,0|} and 12 gives {AY;+12,0|}. The command is sent only when the connection is
     * open; a missing connection returns quietly and a closed one shows an error dialog.
     */
    public void setPrintingPower(int pwr) {
        if (pwr == 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{AY;");
        if (pwr < 0) {
            sb.append("-");
            pwr = -pwr;
        } else {
            sb.append("+");
        }
        String pw = "" + pwr;
        if (pw.length() < 2) {
            sb.append("0");
        }
        sb.append(pw).append(",0|}\r\n");

        String cmdPower = sb.toString();
        if (jobInstance == null) {
            return;
        } else if (jobInstance.isOpen()) {
            jobInstance.addData(cmdPower.getBytes());
            jobInstance.flush();
            return;
        }
        JOptionPane.showMessageDialog(null, Utils.getText("printError"),
                Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        System.out.println(Utils.getText("printingPowerErroeSetting"));
        return;
    }

    /**
     * Sizes are scaled by ten before coding, and height and offset are also divided by
     * printingCaliber. A 40 by 30 label with offset 2 and caliber 1 gives widthCode 0400,
     * heightCode 0300 and offsetCode 0320, which is the label height plus the gap.
     */
    public int analizeLabel(BufferedImage img, LabelDimension dim, float offset) {
        labelDimension = new LabelDimension(dim.getWidth() * 10, dim.getHeight() * 10);

        offsetCode = toFourDigits((labelDimension.getHeight() + offset * 10) / printingCaliber);


        heightCode = toFourDigits(labelDimension.getHeight() / printingCaliber);

        widthCode = toFourDigits(labelDimension.getWidth());

        // Width is counted in whole bytes of eight pixels, so a 203-pixel image gives 25 bytes per
        // row.
        int bytesPerRow = img.getWidth() / 8;
        int numberOfRows = img.getHeight();
        Vector vBounds = new Vector(100);
        if (quality == 10) {
            scanner = new BitmapPrintDriver(img);
        } else {
            scanner = new ImageRasterizer(img);
        }
        // A true result means no printed content was found; zero is returned and labelSegments
        // keeps its earlier contents.
        if (scanner.findLabelBounds(bytesPerRow, numberOfRows, vBounds)) {
            System.out.println("etichetta vuota dopo la scansione delle righe orizzontali");
            return 0;
        }

        labelSegments = new Vector(100);
        Vector vRegions = new Vector(100);
        scanner.splitRegions(bytesPerRow, vBounds, vRegions);
        Iterator it = vRegions.iterator();
        while (it.hasNext()) {
            Rectangle rct = (Rectangle) it.next();
            GraphicPacket gp = new GraphicPacket(this, rct.x, rct.y, rct.width, rct.height, reverse);
            labelSegments.add(gp);
        }
        int numberOfSegments = labelSegments.size();
        return numberOfSegments;
    }

    /**
     * Each segment's bytes come from the scanner kept by analizeLabel, so analizeLabel must run on
     * the same image first. Clearing labelSent makes the next printLabel resend the image.
     */
    public void setLabel(BufferedImage img) {
        Enumeration en = labelSegments.elements();
        while (en.hasMoreElements()) {
            GraphicPacket gp = (GraphicPacket) en.nextElement();
            byte[] bytes = scanner.rasterize(gp.origin.x, gp.origin.y, gp.width, gp.height);
            gp.setData(bytes);
        }
        labelSent = false;
    }

    /**
     * Queues the size and clear commands, without flushing, and then every segment once per copy;
     * encode gets the copy index and the offset in tenths. With no segments nothing is queued and
     * false is returned.
     */
    public boolean sendLabel(int fLine, int copies, float offset) {
        labelSent = false;
        // An offset of 2 becomes 20 tenths.
        int offsetDot = (int) (offset * 10);
        if (labelSegments.size() != 0) {
            StringBuffer sb = new StringBuffer();

            // widen the label so that all copies fit side by side, separated by the offset
            widthCode = toFourDigits(labelDimension.getWidth());
            if (copies > 1) {
                // widthCode is rebuilt from the label width on every send. Width 400,
                // offsetDot 20 and 3 copies give 420 * 3 - 20 = 1240.
                int wc = Integer.parseInt(widthCode);
                int ii = (wc + offsetDot) * copies - offsetDot;
                widthCode = toFourDigits(ii);
            }
            sb.append("{D").append(offsetCode).append(",")
                    .append(widthCode).append(",").append(heightCode).append("|}\r\n");
            sb.append("{C|}\r\n");
            jobInstance.addData(sb.toString().getBytes());

            for (int c = 0; c < copies; c++) {
                Enumeration enu = labelSegments.elements();
                while (enu.hasMoreElements()) {
                    GraphicPacket gp = (GraphicPacket) enu.nextElement();
                    byte[] bytes = gp.encode(c, offsetDot);
                    jobInstance.addData(bytes);
                }
            }
            labelSent = true;
        }
        return labelSent;
    }

    /**
     * Counts outside 1 to 9999 return silently, whereas printLabel shows a dialog for them. One
     * copy is printed with zero offset.
     */
    public void printTape(int etNumber, int etFeed, int fLine, int labelFormat) {
        if (etNumber <= 0 || etNumber > 9999) {
            return;
        }
        printLabel(etNumber, 0, etFeed, fLine, 1, 0f, labelFormat);
    }

    public void printLabel(int etNumber, int eType, int etFeed, int fLine, int copies, float offset, int labelFormat) {
        printLabel(etNumber, eType, etFeed, fLine, copies, offset, labelFormat, 0);
    }

    public void printLabel(int etNumber, int eType, int etFeed, int fLine, int copies, float offset,
                           int labelFormat, int nCod) {

        // Only the parity of etFeed is used, as the direction digit: 5 gives 1 and 4 gives 0.
        int direction = etFeed % 2;
        if (etNumber <= 0 || etNumber > 9999) {
            JOptionPane.showMessageDialog(null, "Min. 1 , Max 9999 impostato:" + etNumber,
                    Utils.getText("error"), JOptionPane.QUESTION_MESSAGE);
            return;
        }
        String eNumber = toFourDigits(etNumber);
        if (nCod < 0 || nCod > 999) {
            JOptionPane.showMessageDialog(null, "Min. 0 , Max 999 impostato:" + nCod,
                    Utils.getText("error"), JOptionPane.QUESTION_MESSAGE);
            return;
        }
        // nCod is padded to three digits, so 7 becomes 007, and the eType digit follows it in the
        // command.
        String eCount = new DecimalFormat("000").format(nCod);
        if (jobInstance != null && jobInstance.isOpen()) {

            StringBuffer sb = new StringBuffer();
            // The image goes out only on the first print after setLabel; later calls send just the
            // issue command.
            if (!labelSent) {
                sendLabel(fLine, copies, offset);
            }
            if (labelSent) {
                // With fLine 1, a command spanning the full width and height codes is added ahead
                // of the issue command, using the width widened for copies.
                if (fLine == 1) {
                    sb.append("{XR;0000,0000,").append(widthCode).append(",")
                            .append(heightCode).append(",B|}\r\n");
                }
                sb.append("{XS;I,").append(eNumber).append(",").append(eCount).append(codeDigits[eType])
                        .append("C").append(labelCodes[labelFormat]);
                // eType 0 adds digit 1 and any other type adds digit 2, before the direction
                // digit. With etNumber 12, nCod 0, eType 0 and etFeed 4, the command reads
                // {XS;I,0012,0000C, then the format code, then 100|}.
                if (eType == 0) {
                    sb.append("1").append(direction).append("0|}\r\n");
                } else {
                    sb.append("2").append(direction).append("0|}\r\n");
                }
                jobInstance.addData(sb.toString().getBytes());
                jobInstance.flush();

            }
            return;
        }
        JOptionPane.showMessageDialog(null,
                Utils.getText("printingConnectError"), Utils.getText("error") + " " + getClass().getName(),
                JOptionPane.ERROR_MESSAGE);
    }

    public void feed(float len) {
        if (len == 0) {
            return;
        }
        // The length is divided by feedingCaliber; positive results use the U1 prefix and negative
        // ones U2.
        float ln = len / feedingCaliber;
        if (ln == 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        if (ln > 0) {
            sb.append("{U1;");
        } else {
            sb.append("{U2;");
            ln = -ln;
        }
        // The sign is chosen above and ln keeps only the magnitude. Every ln below 3 is sent as 3.
        if (ln < 3) {
            ln = 3;
        }
        // feeds longer than maxFeed are sent in several steps
        if (ln > maxFeed) {
            // The remainder goes through feed again, converted back to the caller's unit and
            // direction, and is sent before this step. With caliber 1 and 450, the steps sent are
            // 0500, 2000 and 2000.
            feed((ln - maxFeed) * len / ln);
            ln = maxFeed;
        }
        // The magnitude goes out in tenths, so a step of 3 is written 0030.
        sb.append(toFourDigits(ln * 10));
        sb.append("|}\r\n");
        jobInstance.addData(sb.toString().getBytes());
        jobInstance.flush();
    }

    public void formFeed() {
        // Nothing is sent without a connection object. Otherwise a session is opened and, if the
        // connection is open, a clear command and a fixed issue command for one label are flushed.
        String cmdzp = "{C|}\r\n{XS;I,0001,0000C4100|}\r\n";
        if (jobInstance == null) {
            return;
        }
        initPrintingSession();
        if (jobInstance.isOpen()) {
            jobInstance.addData(cmdzp.getBytes());
            jobInstance.flush();
        }
    }
}

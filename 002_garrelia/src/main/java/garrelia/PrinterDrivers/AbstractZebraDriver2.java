package garrelia.PrinterDrivers;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import garrelia.LabelDimension;
import garrelia.Utils;

/**
 * <p>
 * come stampare etichette con profili:
 * -  impostare con setPrintingCaliber la distanza tra la testina e il rullo di trascinamento
 * -  impostare con setFeedingCaliber la distanza tra pressore e testina, ovvero la metà del rullo di avanzamento
 * -  invocare analyzeLabel con la BufferedImage del layout dell'etichetta, con le dimensioni dell'etichetta e con il rapporto tra la dimensione dell'immagine fornita
 *    e la dimensione reale dell'etichetta in mm
 * -  invocare setLabel con la bufferedImage
 * -  impostare la potenza di stampa con setPrintingPower
 *
 * per stampare:
 * -  invocare printLabel
 */
public abstract class AbstractZebraDriver2 implements PrinterDriver {

    /**
     * This array is indexed by speed (0..2 via setSpeed) in every ^PR command. It needs at least 3
     * entries before printLabel or feed run.
     */
    String[] speedCodes;

    static {
        String[] defaultSpeedCodes = {"0", "1", "2", "3", "4"};
    }

    private boolean calibrated = false;
    /**
     * analizeLabel sets these in dots. The height is divided by printingCaliber first and the
     * width is not.
     */
    private float labelHeightDots = 0, labelWidthDots = 0;
    LabelDimension labelDimension;
    float horizontalScale;
    float verticalScale;
    /**
     * how many dots in one command character unit
     */
    float dotSpacing;
    /**
     * Passed to LabelImageBlock as its compress flag. true sends binary ~DY graphics and false
     * sends hex ~DG.
     */
    boolean inverted;
    private boolean labelSent = false;
    private int speed = 0; // impostazione velocità stampa
    float printingCaliber = 1;
    float feedingCaliber = 1;
    PrinterDriver2 connection = null;
    private PrintJobQueue printManager;
    private Vector labelFields = null;
    /**
     * Stored as three times the value given to setPrintingPower and sent as-is in ^MD.
     * getPrintingPower divides it back.
     */
    private int printingPower = 0;
    String name;

    /**
     * 10 usa BitmapPrintDriver per rasterizzare, altrimenti ImageRasterizer
     */
    private int quality = 0;

    /**
     * Set by analizeLabel and used by setLabel, so analizeLabel must run first on the same layout.
     */
    private ImageRasterizer rasterizer;

    public AbstractZebraDriver2() {
        printManager = new PrintJobQueue(this);
        System.out.println("attivato gestore stampe Zebra");
    }

    @Override
    public PrintJobQueue getGestoreStampe() {
        return printManager;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * @return quality loaded for this driver
     */
    @Override
    public int getQuality() {
        return quality;
    }

    /**
     *
     * @param quality for this driver
     */
    @Override
    public void setQuality(int quality) {
        this.quality = quality;
    }

    // =========================   utilities
    public void printPause(long millis) {
        Thread.currentThread();
        try {
            Thread.sleep(millis);
        }
        catch (Exception e) {
            System.out.println("printPause error");
            e.printStackTrace();
        }
    }

    @Override
    public Object clone() {
        // Returns null when Object.clone refuses. The copy is shallow and shares connection,
        // printManager and labelFields.
        Object ret = null;
        try {
            ret = super.clone();
        }
        catch (CloneNotSupportedException e) {
            System.err.println("AbstractZebraDriver can't clone");
        }
        return ret;
    }

    @Override
    public String getManufacter() {
        return "Zebra";
    }

    /**
     * fa un reset della stampante
     */
    @Override
    public boolean reset() {
        String command = "~JR\r\n~EG\r\n";
        // No connection counts as success. Only reset closes the connection after sending.
        if (connection == null)
            return true;
        initPrintingSession();
        if (connection.isOpen()) {
            connection.addData(command.getBytes());
            connection.flush();
            connection.close();
            return true;
        }
        JOptionPane.showMessageDialog(null, Utils.getText("printResetError"),
                                      Utils.getText("error"),
                                      JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * mette in pausa la stampa
     */
    @Override
    public boolean pause() {
        String command = "~PP\r\n";

        if (connection == null)
            return true;
        initPrintingSession();
        if (connection.isOpen()) {
            connection.addData(command.getBytes());
            connection.flush();
            return true;
        }
        JOptionPane.showMessageDialog(null, Utils.getText("printPauseError"),
                                      Utils.getText("error"),
                                      JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * riprende la stampa dopo una sosta
     */
    @Override
    public boolean restart() {
        String command = "~PS\r\n";
        // Unlike reset and pause, there is no null check here, so connection must already be set.
        // The connection is closed after sending, so the queue's next job can open its session.
        initPrintingSession();
        if (connection.isOpen()) {
            connection.addData(command.getBytes());
            connection.flush();
            connection.close();
            return true;
        }
        JOptionPane.showMessageDialog(null, Utils.getText("printRestartError"),
                                      Utils.getText("error"),
                                      JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * imposta distanza stampa-rullo in mm
     */
    @Override
    public void setPrintingCaliber(float mm) {
        printingCaliber = mm;
    }

    /**
     * imposta spessore rullo-testina in mm
     */
    @Override
    public void setFeedingCaliber(float mm) {
        feedingCaliber = mm;
    }

    /**
     * ritorna la distanza stampa-rullo
     */
    @Override
    public float getPrintingCaliber() {
        return printingCaliber;
    }

    /**
     * ritorna lo spessore rullo-testina
     */
    @Override
    public float getFeedingCaliber() {
        return feedingCaliber;
    }

    /**
     * ritorna l'indice di velocità
     */
    @Override
    public int getSpeed() {
        return speed;
    }

    /**
     * imposta l'indice di velocità; valori fuori da 0..2 sono ignorati
     */
    @Override
    public void setSpeed(int speed) {
        // This guard keeps speed a valid index into speedCodes.
        if (speed < 0 || speed > 2)
            return;
        this.speed = speed;
    }

    /**
     * ritorna se la stampante è connessa
     */
    @Override
    public boolean isConnected() {
        if (connection != null)
            return connection.isOpen();
        else
            return false;
    }

    /**
     * ritorna l'driver di connessione con la stampante <code>PrinterDriver2</code>
     */
    @Override
    public PrinterDriver2 getJobInstance() {
        if (isConnected())
            return connection;
        else
            return null;
    }

    /**
     * chiude la sessione di stampa
     */
    @Override
    public void closePrintingSession() {
        if (connection != null && connection.isOpen())
            connection.close();
    }

    /**
     * imposta la potenza di stampa (inviata come ^MD moltiplicata per 3)
     */
    @Override
    public void setPrintingPower(int power) {
        // For example a power of 5 is sent as ^MD15.
        printingPower = power * 3;
    }

    /**
     * ritorna la potenza di stampa attuale
     */
    @Override
    public int getPrintingPower() {
        return (printingPower / 3);
    }

    /**
     * estrae dall'immagine i blocchi indipendenti da inviare alla stampante
     * un oggetto etichetta contiene informazioni sulle sue dimensioni, mentre il blocco contiene informazioni sull'origine
     * @return numero di blocchi trovati; 0 se non ha trovato nulla
     */
    @Override
    public int analizeLabel(BufferedImage layout, LabelDimension dim,
                            float dotSpacing) {
        // Stored as ten times the given width and height.
        labelDimension = new LabelDimension(dim.getWidth() * 10,
                                            dim.getHeight() * 10);
        labelHeightDots = ( (dim.getHeight() / printingCaliber) * ppm_height());
        labelWidthDots = dim.getWidth() *
            ppm_width();

        // Width is in bytes of 8 pixels. Any trailing pixels beyond a multiple of 8 are not
        // scanned.
        int width = layout.getWidth() / 8;
        int height = layout.getHeight();
        Vector labelRegions = new Vector(100);

        if (quality == 10)
            rasterizer = new BitmapPrintDriver(layout);
        else
            rasterizer = new ImageRasterizer(layout);
        // A blank image returns 0 and leaves labelFields from the previous call untouched.
        if (rasterizer.findLabelBounds(width, height, labelRegions)) {
            return 0;
        }
        labelFields = new Vector(100);
        Vector blockRegions = new Vector(100);
        rasterizer.splitRegions(width, labelRegions, blockRegions);

        LabelImageBlock block;
        int count = 0;
        for (Iterator i = blockRegions.iterator(); i.hasNext(); ) {
            Rectangle r = (Rectangle) i.next();
            // r.width and r.height carry the end column and bottom row, which LabelImageBlock
            // turns into sizes. count becomes the R:<id>.GRF name.
            block = new LabelImageBlock(this, r.x, r.y,
                                        r.width, r.height, inverted,
                                        count++);
            labelFields.add(block);
        }
        return labelFields.size();
    }

    /**
     * rasterizza i blocchi trovati e li assegna ai rispettivi campi
     */
    @Override
    public void setLabel(BufferedImage layout) {
        LabelImageBlock current;
        byte[] compressedData;
        for (Enumeration p = labelFields.elements(); p.hasMoreElements(); ) {
            current = (LabelImageBlock) p.nextElement();
            compressedData = rasterizer.rasterize(current.origin.x,
                current.origin.y,
                current.width,
                current.height);
            current.setData(compressedData);
        }
        // New raster data forces the next printLabel to download the graphics again.
        labelSent = false;
    }

    /**
     * invia al driver della stampante tutti i dati per la creazione dell'etichetta
     */
    @Override
    public boolean sendLabel(int direction, int capacity, float horizontalGap) {
        labelSent = false;
        if (labelFields.size() != 0) {
            // ^IDR:*.GRF deletes every stored .GRF on R: before the new blocks are downloaded.
            StringBuffer out = new StringBuffer("~ED\r\n^XA^IDR:*.GRF^XZ\n\r");
            for (Enumeration p = labelFields.elements(); p.hasMoreElements(); ) {
                LabelImageBlock current = (LabelImageBlock) p.nextElement();
                out.append(new String(current.toCommandBytes(), java.nio.charset.StandardCharsets.ISO_8859_1));
            }
            try {
                connection.addData(out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            }
            catch (Exception e) {
                StackTraceElement[] stack = e.getStackTrace();
                StringBuffer buffer = new StringBuffer("stack:\n");
                for (int i = 0; i < stack.length; i++)
                    buffer.append(stack[i]).append("\n");
                JOptionPane.showMessageDialog(null, buffer, "Errore:",
                                              JOptionPane.ERROR_MESSAGE);
                return labelSent;
            }
            labelSent = true;
        }
        return labelSent;
    }

    /**
     * stampa un nastro continuo
     * @param number numero di copie
     * @param direction
     * @param fields
     * @param printingSpeed
     */
    @Override
    public void printTape(int number, int direction, int fields,
                          int printingSpeed) {
        if (number <= 0 || number > 999999)
            return;
        // repeat=0 prints at the computed label length, one label per row, with no gap.
        printLabel(number, 0, direction, fields, 1, 0,
                   printingSpeed);
    }

    /** stampa n copie di una riga lungo il nastro in orizzontale sulla stampante
     */
    public void printLabel(int size, int repeat, int direction, int fields,
                           int quantity, float horizontalGap, int speed) {
        printLabel(size, repeat, direction, fields, quantity,
                   horizontalGap, speed, 0);
    }

    /** stampa n copie di una riga lungo il nastro in orizzontale sulla stampante
     * @param size numero di copie (da 1 a 999999)
     * @param repeat 0 per usare la lunghezza etichetta calcolata, altrimenti il sensore
     * @param direction da 4 a 7 stampa girando l'etichetta di 180 gradi
     * @param fields 1 per la stampa in negativo
     * @param quantity etichette per riga
     * @param horizontalGap distanza orizzontale tra le etichette
     * @param speed indice di velocità
     */
    @Override
    public void printLabel(int size, int repeat, int direction, int fields,
                           int quantity, float horizontalGap, int speed,
                           int maxSize) {
        float horizontalGapDots;
        horizontalGapDots = horizontalGap * (ppm_width());
        if (size <= 0 || size > 999999) {
            JOptionPane.showMessageDialog(null,
                                          "Min. 1 , Max 999999 impostato:" +
                                          size, Utils.getText("error"),
                                          JOptionPane.QUESTION_MESSAGE
                );
            return;
        }
        String datai = new StringBuilder().append(size).toString();
        if (connection != null && connection.isOpen()) {
            StringBuffer out = new StringBuffer();
            // The arguments are passed in other roles, but sendLabel reads none of them.
            if (!labelSent)
                sendLabel(fields, quantity, horizontalGapDots);

            if (labelSent) {
                out.append("^XA\r\n");
                out.append("^MD" + printingPower + "\r\n");
                // repeat 0 uses continuous media (^MNN) with an explicit ^LL length. Otherwise
                // ^MNY relies on the media sensor.
                if (repeat == 0) {
                    out.append("^MNN\r\n");
                    out.append("^LL" + Math.round(labelHeightDots) + "\r\n");
                }
                else
                    out.append("^MNY\r\n");

                // Shifts the label home for the inverted orientation. For example a printable
                // width of 832 dots and a 600-dot label give 232.
                int labelHorizontalOffset = Math.round( (maxWidth() * ppm_width()) - labelWidthDots);

                // Directions 0-3 print normal from 0,0 and 4-7 print inverted (^POI) with the
                // shifted home. Any other value emits neither command.
                switch (direction) {
                    case 0:
                        out.append("^PON\r\n");
                        out.append("^LH" + 0 + "," + 0 + "\r\n");
                        break;
                    case 1:
                        out.append("^PON\r\n");
                        out.append("^LH" + 0 + "," + 0 + "\r\n");
                        break;
                    case 2:
                        out.append("^PON\r\n");
                        out.append("^LH" + 0 + "," + 0 + "\r\n");
                        break;
                    case 3:
                        out.append("^PON\r\n");
                        out.append("^LH" + 0 + "," + 0 + "\r\n");
                        break;
                    case 4:
                        out.append("^POI\r\n");
                        out.append("^LH" + labelHorizontalOffset + "," + 0 +
                                   "\r\n");
                        break;
                    case 5:
                        out.append("^POI\r\n");
                        out.append("^LH" + labelHorizontalOffset + "," + 0 +
                                   "\r\n");
                        break;
                    case 6:
                        out.append("^POI\r\n");
                        out.append("^LH" + labelHorizontalOffset + "," + 0 +
                                   "\r\n");
                        break;
                    case 7:
                        out.append("^POI\r\n");
                        out.append("^LH" + labelHorizontalOffset + "," + 0 +
                                   "\r\n");
                        break;
                }
                // ^LRY reverses what follows. The box spans all copies and gaps, less one dot.
                if (fields == 1) { // stampa in negativo: box pieno e campi invertiti
                    out.append("^LRY\r\n");
                    int width = (int) ( (labelWidthDots * quantity) +
                                       ( (horizontalGapDots * quantity) - 1));
                    int height = (int) labelHeightDots;
                    // A border of half the larger side fills the whole box. For example 600x400
                    // gives a thickness of 300.
                    int thickness = ( (width > height) ? width / 2 : height / 2);
                    out.append("^FO" + 0 + ",0^GB" + width + "," + height + "," +
                               thickness + "^FS\r\n");
                }
                for (int h = 0; h < quantity; h++) {
                    int xAnchor, yAnchor;
                    xAnchor = 0;
                    yAnchor = 0;
                    Enumeration labelFieldElements;
                    labelFieldElements = labelFields.elements();
                    // Copy h is shifted right by h times (label width + gap), all in dots.
                    float horizonalOffset = (labelWidthDots +
                                             horizontalGapDots) * h;
                    LabelImageBlock current;
                    while (labelFieldElements.hasMoreElements()) {
                        current = (LabelImageBlock) labelFieldElements.
                            nextElement();
                        // origin.x is in bytes and is scaled by dotSpacing. origin.y is a raster
                        // row and is used as dots directly.
                        xAnchor = (int) (current.origin.x * dotSpacing +
                                         horizonalOffset);
                        yAnchor = (int) current.origin.y;
                        out.append("^FO" + xAnchor + "," + yAnchor);
                        out.append("^XGR:" + current.labelId +
                                   ".GRF,1,1^FS\r\n");
                    }
                }
                // Turns reverse printing off again so it does not carry into later formats.
                if (fields == 1)
                    out.append("^LRN\r\n");

                // The same speed code is used for both print and slew speed.
                out.append("^PR" + speedCodes[speed] + "," +
                           speedCodes[speed] + "\r\n");
                out.append("^PQ" + datai + "\r\n");
                out.append("^XZ\r\n");
                connection.addData(out.toString().getBytes());
                connection.flush();
            }
        }
        else
            JOptionPane.showMessageDialog(null,
                                          Utils.getText("printingConnectError"),
                                          Utils.getText("error"),
                                          JOptionPane.QUESTION_MESSAGE
                );
    }

    /**
     * fa avanzare di una quantità fornita in mm
     */
    @Override
    public void feed(float forwardMillimeters) {
        // An exact 0 sends nothing. Lengths under maxLen() go out as a single feed.
        float dotToFeed = forwardMillimeters / feedingCaliber;
        if (dotToFeed == 0)
            return;
        if (dotToFeed < maxLen()) {
            sendFeed(dotToFeed * ppm_height(), 1);
        }
        else {
            // The cast takes the whole count, rounded down. For example 2.3 maxLen feeds 2 labels of
            // maxLen, then the 0.3 maxLen remainder.
            int labelToFeedCount = (int) (dotToFeed / maxLen());
            float remainingDotToFeed = dotToFeed -
                (maxLen() * labelToFeedCount);
            sendFeed(maxLen() *
                     ppm_height(), labelToFeedCount);
            sendFeed(remainingDotToFeed * ppm_height(), 1);
        }
    }

    /**
     * prompts for a new etichetta
     */
    @Override
    public void formFeed() {
        String command = "^XA\r\n^PH\r\n^XZ\r\n";
        if (connection == null)
            return;
        initPrintingSession();
        if (connection.isOpen()) {
            connection.addData(command.getBytes());
            connection.flush();
            return;
        }
    }

    /**
     * mmToFeed arrives already multiplied by ppm_height(), so ^LL receives it as dots.
     */
    private void sendFeed(float mmToFeed, int labelCount) {
        StringBuffer commandBuffer = new StringBuffer();
        commandBuffer.append("^XA\r\n");
        commandBuffer.append("^MNN\r\n");
        // Continuous media with this ^LL sets the length, and each ^PH advances one such length.
        commandBuffer.append("^LL" + Math.round(mmToFeed) + "\r\n");
        commandBuffer.append("^LH0,0\r\n");
        commandBuffer.append("^PR" + speedCodes[speed] + "," +
                             speedCodes[speed] + "\r\n");
        for (int h = 0; h < labelCount; h++)
            commandBuffer.append("^PH\r\n");
        commandBuffer.append("^XZ\r\n");
        connection.addData(commandBuffer.toString().getBytes());
        connection.flush();
    }

}

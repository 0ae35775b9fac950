package garrelia.PrinterDrivers;

import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import garrelia.LabelDimension;

/**
 * Driver di stampa nullo: non stampa nulla e restituisce
 * valori predefiniti per la configurazione della stampante.
 */
public final class NullPrinterDriver implements PrinterDriver {
  // lista di tipi di interfaccia disponibili
  private final static String [] interfaceNames = {
    "EIA - Rs232",
    "LPT - Centronics",
    "Ethernet"
  };
  // lista dei protocolli di stampa disponibili
  private final static String [] protocolNames =  {
    "Socket",
    "LPR"
  };
  // nome definito per la stampante
  private String printerName;
  // tipo di interfaccia assegnata
  private String interfaceType = interfaceNames[0];
  // parametri impostati per l'interfaccia
  private String interfaceParameters;
  // costante di calibrazione in sede di stampa
  private float printingCaliber = 1;
  // costante di calibrazione in sede di alimentazione
  private float feedingCaliber = 1;
  // gestore delle stampe in corso per la stampante
  private PrintJobQueue printQueue = new PrintJobQueue(this);
  // qualita' della stampa
  private int quality = 0;
  /**
   * Restituisce il gestore di stampe associato alla stampante.
   * @return gestore di stampe.
   */
  public final PrintJobQueue getGestoreStampe() {
    return printQueue;
  }
  /**
   * Callers get null here and must not use it as a stream.
   */
  public final InterfaceNameTable getJobInstance() {
    return null;
  }
  /**
   * Quantita' di toner che si aggiunge al cliscee di stampa
   * @return Quantita' toner.
   */
  public final int getQuality() {
    return quality;
  }
  /**
   * Quantita' di toner che si aggiunge al cliscee di stampa
   * @param qual Quantita' toner.
   */
  public final void setQuality(int qual) {
    quality = qual;
  }
  /**
   * @see java.lang.Object#clone()
   */
  public final Object clone() {
    // Object.clone makes a shallow copy; the clone gets its own printQueue, which refers to the
    // clone; null is returned when cloning is refused.
    Object en = null;
    try {
      en = super.clone();
      ((NullPrinterDriver) en).printQueue = new PrintJobQueue((NullPrinterDriver) en);
    } catch (CloneNotSupportedException ex) {
      System.err.println("AbstractNullDriver can't clone");
    }
    return en;
  }
  public final void setPrintingCaliber(float printCal) {
    printingCaliber = printCal;
  }
  public final void setFeedingCaliber(float feedCal) {
    feedingCaliber = feedCal;
  }
  public final float getPrintingCaliber() {
    return printingCaliber;
  }
  public final float getFeedingCaliber() {
    return feedingCaliber;
  }
  public final boolean getCompression() {
    return false;
  }
  /**
   * The value is ignored; getCompression always returns false.
   */
  public final void setCompression(boolean val) {
  }
  public final String []getSupportedInterfaces() {
    return interfaceNames;
  }
  public final String [][]getInterfacesSupportedPotocols() {
    // Only index 2 (Ethernet) carries protocol names; indexes 0 and 1 are null.
    String [][]ret = {null,null,protocolNames};
    return ret;
  }
  public final String getManufacter() {
    return "Elebor";
  }
  public final String getModel() {
    return "null printer";
  }
  /**
   * All size values below are fixed and the same for every instance.
   */
  public final float ppm_width() {
    return 8;
  }
  public final float ppm_height() {
    return 8;
  }
  public final float maxLen() {
    return 2540;
  }
  public final float maxWidth() {
    return 104;
  }
  public final int numColor() {
    return 2;
  }
  public final String getPrinterName() {
    return printerName;
  }
  public final void setPrinterName(String name) {
    printerName = name;
  }
  /**
   * Always false, so callers see the session as not started.
   */
  public final boolean initPrintingSession() {
    return false;
  }
  public final void configure(JFrame parent,String [] printers) {
  }
  public final String getInterfaceType() {
    return interfaceType;
  }
  /**
   * The argument is ignored; interfaceType keeps the first entry of interfaceNames.
   */
  public final void setInterfaceType(String TypeInterface) {
  }
  public final String getInterfaceParameters() {
    return interfaceParameters;
  }
  public final void setInterfaceParameters(String ConfigurationIFace) {
    interfaceParameters = ConfigurationIFace;
  }
  /**
   * No protocol is ever reported; setProtocol ignores its argument.
   */
  public final String getProtocol() {
    return null;
  }
  public final void setProtocol(String protocol) {
  }
  public final boolean reset() {
    return false;
  }
  /**
   * pause and restart do nothing and return false, yet PrintJobQueue still changes its own state.
   */
  public final boolean pause() {
    return false;
  }
  public final boolean restart() {
    return false;
  }
  public final boolean isConnected() {
    return false;
  }
  public final int getSpeed() {
    return 1;
  }
  public final void setSpeed(int sp) {
  }
  /**
   * Returns 0 without reading the image.
   */
  public final int analizeLabel(BufferedImage image,LabelDimension labelSize,float reduction) {
    return 0;
  }
  public final void setLabel(BufferedImage image) {
  }
  public final void closePrintingSession() {
  }
  public final void printLabel(int start,int end,int width,int length,int copy,float reduction,int speed,int pow) {
  }
  public final void printTape(int start,int end,int speed,int pow) {
  }
  public final boolean sendLabel(int width,int length,float reduction) {
    return false;
  }
  public final void formFeed() {
  }
  public final void feed(float len) {
  }
  public final void setPrintingPower(int pow) {
  }
  public final int getPrintingPower() {
    return 0;
  }
}

/*
 * Declares what every label-printer driver offers the program: printer control, print and feed
 * calibration, page limits and resolution, speed, label analysis and the printing-session methods.
 * It also covers printing of labels and tape, and the connection settings (interface type,
 * parameters, protocol) that a session is built from. In the Tec drivers, callers set the
 * interface type, and for the network interface the protocol as well, before initPrintingSession,
 * because that method reads both.
 */
package garrelia.PrinterDrivers;

import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import garrelia.LabelDimension;

public interface PrinterDriver extends Cloneable{
// Stampante
	public boolean reset();
	public boolean pause();
	public boolean restart();//riavvia la stampante
	public boolean isConnected();
	public void setPrintingCaliber(float codiceStampa);
	public void setFeedingCaliber(float feedingCaliber);
	public float getPrintingCaliber();
	public float getFeedingCaliber();
	public String getManufacter();
	public String getModel();
	public float ppm_width();
	public float ppm_height();
	public float maxLen();
	public float maxWidth();
	public int numColor();
	public int getSpeed();
	public void setSpeed(int speedIndex);;
	public String getPrinterName();
	public void setPrinterName(String printerName);

	public int analizeLabel(BufferedImage newDisposition, LabelDimension labelDimension, float caliber);
	public void setLabel(BufferedImage newDisposition);
	public boolean initPrintingSession();
	public void closePrintingSession();

// Gestore di stampa
	public void printLabel(int copies, int startX, int startY, int width, int height, float caliber, int speedIndex, int mode);
	public void printTape(int copies, int startX, int startY, int speedIndex);
	public boolean sendLabel(int startX, int startY, float caliber);
	public PrintJobQueue getGestoreStampe();

	public void configure(JFrame frame, String [] settings);

	public PrinterDriver2 getJobInstance();

	// Informazoni stampa
	public void feed(float feed);
	public void formFeed();

	public String [] getSupportedInterfaces();
	public void setPrintingPower(int printingPower);
	public int getPrintingPower();

	/**
	 * In the Tec drivers, row i lists the protocols for entry i of getSupportedInterfaces, and a
	 * null row means there are none.
	 */
	public String[][] getInterfacesSupportedPotocols();
	public String getInterfaceType();
	public void setInterfaceType(String interfaceType);
	public String getInterfaceParameters();
	public void setInterfaceParameters(String paramers);
	public String getProtocol();
	public void setProtocol(String protocol);

	public boolean getCompression();
	public void setCompression(boolean flag);
	public int getQuality();
	public void setQuality(int quality);

	/**
	 * Redeclared as public because Cloneable declares no method and Object.clone is protected, so
	 * callers can clone through this interface type.
	 */
	public Object clone();
	@Override
	public String toString();

}

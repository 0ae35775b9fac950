/*
 * Configures a two-colour label printer, 127.5 wide and 997.9 long, with a 12.0 scale, and opens
 * the stream it prints through. setInterfaceType and setProtocol store the connection choice.
 * initPrintingSession builds the matching stream in the inherited jobInstance and opens it with
 * interfaceParameters. printLabel and printTape then hand printPause a delay derived from label
 * height, copies and speed code.
 */
package garrelia.PrinterDrivers;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

public class PrinterDriver_Tec_B572 extends AbstractTecDriver implements PrinterDriver {
	/**
	 * initPrintingSession relies on this index order: 0 is serial, 1 is file, 2 is network. The
	 * protocolsByInterface rows follow the same order.
	 */
	private static final String[] interfaceTypes = { PrinterDriver2.portTypes[0], PrinterDriver2.portTypes[1], PrinterDriver2.portTypes[2]};

	private static final String[] lprProtocols = { "LPR", };
	private static final String[] flowControlModes = { "none", "XON-XOFF", "Hardware"};
	private static String[][] protocolsByInterface = { flowControlModes, null, lprProtocols };

	private String interfaceType;
	private String interfaceParameters;
	private String protocol;

	public PrinterDriver_Tec_B572() {
		super();
		horizontalScale=300/25f;
		verticalScale= 300/25f;
		// These codes are parsed by the feed-speed arithmetic, so speedIndex must be 0 to 2.
		labelCodes = new String []{"3", "6", "9"};
	}
// TODO Cosa deve rappresentare il reverse nella TEC 572?
	public boolean getCompression() {
		return reverse;
	}

	public void setCompression(boolean flag) {
		reverse = flag;
	}

	public String[] getSupportedInterfaces()
	{
		return interfaceTypes;
	}

	public String[][] getInterfacesSupportedPotocols()
	{
		return protocolsByInterface;
	}

	public String getModel() {
		return "B-572";
	}

	public float ppm_width() {
		return verticalScale;
	}

	public float ppm_height() {
		return horizontalScale;
	}

	public float maxLen() {
		return 997.9f;
	}

	public float maxWidth() {
		return 127.5f;
	}

	public int numColor() {
		return 2;
	}

	public String getPrinterName() {
		return name;
	}

	public void setPrinterName(String printerName) {
		name = printerName;
	}

	public boolean initPrintingSession()
	{
		// The stream is created on the first call only. interfaceType, and under the network
		// interface protocol as well, must be non-null since equals is called on them. Returns the
		// stream's open state.
		if(jobInstance == null)
		{
			if(interfaceType.equals(interfaceTypes[0]))
				jobInstance = new SerialPrinterDriver();
			else if(interfaceType.equals(interfaceTypes[1]))
				jobInstance = new FilePrinterStream();
			else if(interfaceType.equals(interfaceTypes[2]))
				if(protocol.equals("Socket"))
					jobInstance = new EthernetPrinterDriver();
				else if(protocol.equals("LPR"))
					jobInstance = new LprStream();
				else
				{
					// Other network protocols leave jobInstance null, so the next call tries
					// creation again.
					JOptionPane.showMessageDialog(null, Utils.getText("printingInterfaceProtocolError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			else
			{
				JOptionPane.showMessageDialog(null, "Interfaccia non supportata.", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		if(!jobInstance.isOpen())
			jobInstance.open(interfaceParameters);
		return jobInstance.isOpen();
	}

	public void error(String s) {
		System.out.println(s);
		System.exit(1);
	}

	/**
	 * Checks for null, so calling this before any session was created does nothing.
	 */
	public void dispose() {
		if(jobInstance != null)
			jobInstance.close();
	}

	public void configure(JFrame frame, String [] settings) {

	}

	public String getInterfaceType()
	{
		return interfaceType;
	}

	public void setInterfaceType(String type)
	{
		boolean flag = false;
		for(int i = 0; !flag && i < interfaceTypes.length; i++)
			flag = type.equals(interfaceTypes[i]);
		if(flag)
			interfaceType = type;
	}

	public String getInterfaceParameters()
	{
		return interfaceParameters;
	}

	public void setInterfaceParameters(String parameters)
	{
		interfaceParameters = parameters;
	}

	public String getProtocol()
	{
		return protocol;
	}

	/**
	 * Accepts a mode found in any non-null row, whichever interface is selected; null or unlisted
	 * modes leave protocol as it was.
	 */
	public void setProtocol(String modes)
	{
		boolean flag = false;
		for(int j = 0; !flag && j < protocolsByInterface.length; j++)
			flag = protocolsByInterface[j] != null && Arrays.asList(protocolsByInterface[j]).contains(modes);
		if(flag)
			protocol = modes;
	}

	public void printLabel(int n, int startX, int startY, int width, int height, float codiceStampa, int speedIndex)
	{
		super.printLabel( n, startX, startY, width, height, codiceStampa, speedIndex);

		// Example: speedIndex 0 reads code 3, so feedSpeed = 3 * 25 * 12.0 = 900. A height of 1800
		// with n = 4 gives 2 * 4 * 1000 = 8000.
		float feedSpeed = Integer.valueOf(labelCodes[speedIndex]).intValue() * 25 * horizontalScale;
		printPause((long)(labelDimension.getHeight() / feedSpeed * n * 1000));
	}

	public void printTape(int n, int startX, int startY, int speedIndex)
	{
		super.printTape( n, startX, startY, speedIndex);

		float feedSpeed = Integer.valueOf(labelCodes[speedIndex]).intValue() * 25 * horizontalScale;
		printPause((long)(labelDimension.getHeight() / feedSpeed * n * 1000));
	}
}

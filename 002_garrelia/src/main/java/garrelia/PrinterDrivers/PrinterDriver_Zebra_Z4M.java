/*
 * Describes the Z4M label printer through fixed capability values and holds its connection
 * settings, which the setters check against static tables before storing. initPrintingSession
 * builds a connection object in the inherited connection field from the interface type and
 * protocol, then opens it with interfaceParameters. dispose closes that connection.
 * setInterfaceType must run before setProtocol, and both must run before initPrintingSession,
 * because the protocol list is chosen by the current interface.
 */
package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

public class PrinterDriver_Zebra_Z4M extends AbstractZebraDriver2 implements PrinterDriver{

	
	
	/**
	 * Indexed in parallel with protocolsByInterface. initPrintingSession maps index 0 to serial, 1
	 * to file, 2 to network and 3 to USB.
	 */
	private static final String[] supportedInterfaces = {
		InterfaceNameTable.interfaceNames[0], 
		InterfaceNameTable.interfaceNames[1], 
		InterfaceNameTable.interfaceNames[2], 
		InterfaceNameTable.interfaceNames[3]};
	private static final String[] networkProtocols = {"Socket", "LPR"};
	private static final String[] flowControlOptions = {"none", "XON-XOFF", "Hardware" };
	/**
	 * A null entry means setProtocol accepts nothing for that interface. The entries for the first
	 * interface are flow-control modes.
	 */
	private static String[][] protocolsByInterface = {
		flowControlOptions, null, networkProtocols, null
	};
	
	//	implementazione
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	
	public PrinterDriver_Zebra_Z4M() {
		// Sets the inherited scale, spacing and speed tables; both scale values equal the 8
		// returned by ppm_width and ppm_height.
		this.horizontalScale = 8f;
		this.dotSpacing = 8f;
		this.speedCodes = new String[]{"3", "5", "8"};
	}
	
	/**
	 * The compression flag is kept in the inherited inverted field.
	 */
	@Override
	public boolean getCompression() {
		return inverted;
	}
	@Override
	public void setCompression(boolean inverted) {
		this.inverted = inverted;
	}
	
	@Override
	public String[] getSupportedInterfaces() {
		return supportedInterfaces;
	}
	@Override
	public String[][] getInterfacesSupportedPotocols() {
		return protocolsByInterface;
	}
	
	@Override
	public String getModel() {
		return "Z4M";
	}
	@Override
	public float ppm_width() {
		return 8f;
	}
	@Override
	public float ppm_height() {
		return 8f;
	}
	@Override
	public float maxLen() {
		return  4202f;
	}
	@Override
	public float maxWidth() {
		return  104f;
	}
	@Override
	public int numColor() {
		return 2;
	}
	
	
	@Override
	public String getPrinterName(){
		return name;		
	}
	
	@Override
	public void setPrinterName(String name){
		this.name = name;
	}

	@Override
	public boolean initPrintingSession() {
		// The connection is created only once, so a later interface change keeps the existing
		// connection object.
		if(connection == null){
			if(interfaceType.equals( supportedInterfaces[0] )){
				connection = new SerialPrinterDriver();
			}else if(interfaceType.equals( supportedInterfaces[1] )){
				connection = new FilePrinterStream();
			}else if(interfaceType.equals( supportedInterfaces[3] )){
				connection = new UsbPrinterDriver();
			}else if(interfaceType.equals( supportedInterfaces[2] )){
				// "Socket" yields an EthernetPrinterDriver and "LPR" an LprStream. Any other
				// protocol shows an error dialog and fails.
				if(protocol.equals("Socket")) connection = new EthernetPrinterDriver();
				else if(protocol.equals("LPR")) connection = new LprStream();
				else{
					JOptionPane.showMessageDialog(null, Utils.getText("printingInterfaceProtocolError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
					return false;
				}
			}else{
				JOptionPane.showMessageDialog(null, Utils.getText("printingInterfaceError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		
		// Opening is skipped when the connection is already open. The return value tells whether
		// opening worked.
		if(!connection.isOpen()){
			connection.open(interfaceParameters);
		}
		
		return connection.isOpen();
	}
	
	/**
	 * Prints the message and terminates the JVM with status 1.
	 */
	public void error(String output){
		System.out.println(output);
		System.exit(1);
	}
	/**
	 * Expects an earlier initPrintingSession to have set connection.
	 */
	public void dispose(){
		connection.close();			
	}
	
	
	@Override
	public void configure(JFrame callingFrame, String[] configurationParameters) {
	}
	@Override
	public String getInterfaceType() {
		return interfaceType;
	}
	
	@Override
	public void setInterfaceType(String res) {
		int i=0;
		boolean found = false;
		// A value not in supportedInterfaces is ignored and the old type is kept.
		while( !found && i<supportedInterfaces.length ){			
			found = res.equals(supportedInterfaces[i++]);
		}
		
		if(found)
			this.interfaceType = res;
	}
	@Override
	public String getInterfaceParameters() {
		return interfaceParameters;
	}
	@Override
	public void setInterfaceParameters(String res) {
		this.interfaceParameters = res;
	}
	@Override
	public String getProtocol() {
		return protocol;
	}

	@Override
	public void setProtocol(String res) {
		int i= 0;
		boolean found = false;
		// i is incremented after each compare, so --i gives the matching slot. A match at slot 0
		// yields the flow-control list, where "XON-XOFF" is accepted and "LPR" is ignored.
		while(!found && i<supportedInterfaces.length)
			found = interfaceType.equals(supportedInterfaces[i++]);
		if(!found)
			return;
				
		--i;
		found = false;
		String[] protocols = protocolsByInterface[i]; 
		int j = 0;
		// The null test in the loop condition leaves protocol unchanged for interfaces without a
		// list.
		while(!found && protocols != null && j<protocols.length)
			found =  res.equals(protocols[j++]);
		if(found)
			this.protocol = res;
	}

}

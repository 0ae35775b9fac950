/*
 * Describes the TLP2844 label printer through fixed capability values and keeps its connection
 * settings: interface type, interface parameters and a protocol. Each setting is checked against
 * the static tables below before it is stored. initPrintingSession turns these settings into a
 * connection object in the inherited jobInstance field, creating it once and opening it with
 * interfaceParameters, and dispose closes it again. setInterfaceType must run before setProtocol,
 * because setProtocol looks up the list for the current interface, and both must run before
 * initPrintingSession. The caliber values live in this class, while the compression flag shares
 * the inherited invertImage field.
 */
package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

public class PrinterDriver_Zebra_TPL2844 extends AbstractZebraDriver implements PrinterDriver{


	/**
	 * Order matters because protocolsByInterface is indexed in parallel with this array.
	 * initPrintingSession maps index 0 to a SerialPrinterDriver, 1 to a FilePrinterStream, 2 to a
	 * network connection and 3 to a UsbPrinterDriver.
	 */
	private static final String[] supportedInterfaces = {
		InterfaceNameTable.interfaceNames[0], 
		InterfaceNameTable.interfaceNames[1], 
		InterfaceNameTable.interfaceNames[2], 
		InterfaceNameTable.interfaceNames[3]};
	private static final String[] networkProtocols = {"Socket", "LPR"};
	private static final String[] flowControlOptions = {"none", "XON-XOFF", "Hardware" };
	/**
	 * Holds the per-interface choices for setProtocol, in the same order as supportedInterfaces.
	 * For the first interface the choices are flow-control modes, and a null entry means no
	 * protocol can be set for that interface.
	 */
	private static String[][] protocolsByInterface = {
		flowControlOptions, null, networkProtocols, null
		
	};
	
	//	implementazione
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	
	/**
	 * Both calibers default to 1 until a setter replaces them, and toString prints them.
	 */
	private float printingCaliber2= 1f;
	private float feedingCaliber2= 1f;
	
	public PrinterDriver_Zebra_TPL2844() {
		// Replaces the inherited format code table with this model's codes.
		this.formatCodes = new String[] {"1", "3", "4"};
	}
		
	@Override
	public void setPrintingCaliber(float printingCaliber) {
		this.printingCaliber2 = printingCaliber;
	}
	@Override
	public void setFeedingCaliber(float feedingCaliber) {
		this.feedingCaliber2 = feedingCaliber;		
	}
	@Override
	public float getPrintingCaliber() {
		return printingCaliber2;
	}
	@Override
	public float getFeedingCaliber() {
		return feedingCaliber2;
	}
	/**
	 * Compression is stored in the inherited invertImage field, so any code that reads that field
	 * sees the same value.
	 */
	@Override
	public boolean getCompression() {
		return invertImage;
	}
	@Override
	public void setCompression(boolean invertImage) {
		this.invertImage = invertImage;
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
		return "TLP2844";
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
		return  279f;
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
		// The connection is built only once, so later changes to the interface type or protocol do
		// not replace an existing jobInstance.
		if(jobInstance == null){
			if(interfaceType.equals(supportedInterfaces[0] )){
				jobInstance = new SerialPrinterDriver();
			}else if(interfaceType.equals( supportedInterfaces[1] )){
				jobInstance = new FilePrinterStream();
			}else if(interfaceType.equals( supportedInterfaces[3] )){
				jobInstance = new UsbPrinterDriver();
			}else if(interfaceType.equals( supportedInterfaces[2] )){
				// On the network interface the protocol picks the class: "Socket" creates an
				// EthernetPrinterDriver and "LPR" an LprStream. Any other value shows a localized
				// error dialog and returns false.
				if(protocol.equals("Socket")) jobInstance = new EthernetPrinterDriver();
				else if(protocol.equals("LPR")) jobInstance = new LprStream();
				else{
					JOptionPane.showMessageDialog(null, Utils.getText("printingInterfaceProtocolError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
					return false;
				}
			}else{
				// An interface type that matches no branch shows an error dialog and returns false
				// without creating a connection.
				JOptionPane.showMessageDialog(null, Utils.getText("printingInterfaceError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		
		// Opening is skipped when the connection is already open, so repeated calls reuse it. The
		// return value reports whether the open succeeded.
		if(!jobInstance.isOpen()){
			jobInstance.open(interfaceParameters);
		}
		
		return jobInstance.isOpen();
	}
	
	/**
	 * Prints the message to standard output and ends the whole JVM with status 1.
	 */
	public void error(String output){
		System.out.println(output);
		System.exit(1);
	}
	/**
	 * Expects initPrintingSession to have created jobInstance first.
	 */
	public void dispose(){
		jobInstance.close();			
	}
	
	
	/**
	 * Takes no configuration; the frame and the parameters are ignored.
	 */
	@Override
	public void configure(JFrame callingFrame, String[] configurationParameters) {
	}
	@Override
	public String getInterfaceType() {
		return interfaceType;
	}
	
	@Override
	public void setInterfaceType(String res) {
		// Runs a linear, exact-match search. A value not in supportedInterfaces is ignored and the
		// previous interface type stays.
		int i=0;
		boolean found = false;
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
		// The index is advanced after each compare, so --i recovers the matching slot. For
		// example, a match at slot 2 leaves i at 3, and --i gives 2, which selects the network
		// list, where "LPR" is accepted and "Hardware" is ignored.
		while(!found && i<supportedInterfaces.length)
			found = interfaceType.equals(supportedInterfaces[i++]);
		if(!found)
			return;
				
		--i;
		found = false;
		String[] protocols = protocolsByInterface[i]; 
		// Interfaces with no list leave the protocol unchanged.
		if(protocols == null)
			return;
		int j = 0;
		while(!found && j<protocols.length)
			found =  res.equals(protocols[j++]);
		if(found)
			this.protocol = res;
	}
	
	/**
	 * Builds a multi-line dump of the settings, including the inherited printingPower and speed.
	 */
	public String toString(){
		String str = "";
		str = str + "nomeStampante: " + name + "\n";
		str = str + "interfaceType: "+ interfaceType + "\n";
		str =  str + "interfaceParameters: " + interfaceParameters + "\n";
		str =  str + "protocol:      " + protocol + "\n";
		str =  str + "printingCaliber: " + printingCaliber2 + "\n";
		str =  str + "feedingCaliber:  " + feedingCaliber2 + "\n";
		str =  str + "printingPower:  " + printingPower + "\n";
		str =  str + "speed:          " + speed + "\n";
		
		return str;
		
	}
	

}

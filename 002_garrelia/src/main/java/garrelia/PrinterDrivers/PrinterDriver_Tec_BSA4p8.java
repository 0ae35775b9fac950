/*
 * Holds the settings and session state for one label printer model: constant print geometry, a
 * validated interface and protocol choice, and the transport object in the inherited jobInstance
 * field. setInterfaceType has to come before setProtocol, since a protocol is only accepted if it
 * appears in the table row of the current interface. initPrintingSession creates and opens the
 * transport, and dispose closes it.
 */
package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

public class PrinterDriver_Tec_BSA4p8 extends AbstractTecDriver implements PrinterDriver {

	private static final String[] SUPPORTED_INTERFACES 		= new String[] {PrinterDriver2.portTypes[0],PrinterDriver2.portTypes[1],PrinterDriver2.portTypes[2],PrinterDriver2.portTypes[3]};
	private static final String[] PROTOCOLS_SOCKET_LPR 		= new String[] {"Socket","LPR"};
	private static final String[] FLOW_CONTROL_OPTIONS 		= new String[] {"none","XON-XOFF","Hardware"};
	/**
	 * Indexed in step with SUPPORTED_INTERFACES. A null row means setProtocol ignores any value
	 * for that interface, while row 0 holds flow control choices rather than network protocols.
	 */
	private static String[][] INTERFACE_PROTOCOLS 			= new String[][]{FLOW_CONTROL_OPTIONS,null,PROTOCOLS_SOCKET_LPR,null};
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;

	public PrinterDriver_Tec_BSA4p8 ()
	{
		horizontalScale=8f;
		verticalScale=8f;
		labelCodes=new String[]{"3","6","A"};
	}
	
	/**
	 * Getter and setter both go through the inherited reverse flag, so compression and reverse are
	 * one setting.
	 */
	@Override
	public boolean getCompression() {
		return this.reverse;
	}
	@Override
	public void setCompression(boolean b) {
		this.reverse=b;	
	}			
	@Override
	public String[] getSupportedInterfaces() {
		return SUPPORTED_INTERFACES;
	}
	@Override
	public String[][] getInterfacesSupportedPotocols() {
		return INTERFACE_PROTOCOLS;
	}	
	
	@Override
	public String getModel()
	{
		return "BSA4 8pt";
	}
	
	@Override
	public float ppm_width()
	{
		return 8.05f;
	}
	
	@Override
	public float ppm_height()
	{
		return 8.05f;
	}
	
	@Override
	public float maxLen()
	{
		return 1498f;
	}
	
	@Override
	public float maxWidth()
	{
		return 104f;
	}
	
	@Override
	public int numColor()
	{
		return 2;
	}
	
	@Override
	public String getPrinterName()
	{
		return this.name;
	}	
	
	@Override
	public void setPrinterName(String name) {
		this.name=name;
	}
	
	@Override
	public boolean initPrintingSession()
	{
		// Creation happens only on the first call; later calls reuse jobInstance even if the
		// interface type has changed since.
		if(this.jobInstance==null)
		{
			if (this.interfaceType.equals(SUPPORTED_INTERFACES[0]))
			{		
				this.jobInstance = new SerialPrinterDriver();		
			}
			else if(this.interfaceType.equals(SUPPORTED_INTERFACES[1]))
			{
				this.jobInstance= new garrelia.PrinterDrivers.FilePrinterStream();
			}else if(this.interfaceType.equals(SUPPORTED_INTERFACES[3]))
			{
				this.jobInstance= new garrelia.PrinterDrivers.UsbPrinterDriver();
			}else if(this.interfaceType.equals(SUPPORTED_INTERFACES[2])){
				// Only Socket and LPR select a network transport; any other stored protocol makes
				// the call show an error dialog and return false.
				if (this.protocol.equals("Socket"))
				{
					this.jobInstance = new EthernetPrinterDriver();
				}else if (this.protocol.equals("LPR"))
				{
					this.jobInstance = new garrelia.PrinterDrivers.LprStream();
				}
				else {
					JOptionPane.showMessageDialog(null,Utils.getText("printingInterfaceProtocolError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
					return false;
				}
			}
			else{
				JOptionPane.showMessageDialog(null,"Interfaccia non supportata.", Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		
		// An already open transport is not reopened; the result is whatever isOpen reports after
		// the attempt.
		if (!jobInstance.isOpen())
			jobInstance.open(this.interfaceParameters);
				
		return jobInstance.isOpen();	
	}
	
	public void error(String err)
	{
		// System.exit(1) terminates the application, so nothing after a call to error ever runs.
		System.out.println(err);
		System.exit( 1 );
	}
	
	public void dispose()
	{
		jobInstance.close();
	}
		
	@Override
	public void configure(JFrame father, String[] printerMetaData) 
	{		
	}
	
	@Override
	public String getInterfaceType() {
		return this.interfaceType;
	}
	@Override
	public void setInterfaceType(String print_interface) {
		
		boolean isNotGood=true;
		int j=0;
		
		// The isNotGood flag in the loop condition ends the scan at the first match; if nothing
		// matches, the field is left unchanged without notice.
		for (; isNotGood && j<SUPPORTED_INTERFACES.length ; j++) {
			isNotGood = !(print_interface.equals(SUPPORTED_INTERFACES[j]));		
		}

		if(!isNotGood)
			this.interfaceType=print_interface;
	
	}
	@Override
	public String getInterfaceParameters() {
		return this.interfaceParameters;
	}
	@Override
	public void setInterfaceParameters(String interfaceparameters) {
		
		this.interfaceParameters=interfaceparameters;
		
	}
	@Override
	public String getProtocol() {
		return this.protocol;
	}
	@Override
	public void setProtocol(String protocol) {
		
		boolean interfaceFound=false;
		int interfaceIndex=0;
		
		// Locates the current interface's position; if interfaceType matches none of the supported
		// values, the method returns without changing protocol.
		for ( ; interfaceIndex<SUPPORTED_INTERFACES.length; interfaceIndex++) {
			if (this.interfaceType.equals(SUPPORTED_INTERFACES[interfaceIndex])){
				interfaceFound=true;
				break;
			}
		}
		
		if (!interfaceFound){
			return;
		}
		
		String[] protocols_to_resolve = INTERFACE_PROTOCOLS[interfaceIndex];
		if (protocols_to_resolve == null){
			return;
		}
		
		boolean isNotGood=true;
		int j=0;
		
		// Example: with the serial interface at index 0, "XON-XOFF" matches at j=1 and is stored;
		// "Socket" matches none of the three flow control options and is dropped.
		for (; isNotGood && j<protocols_to_resolve.length ; j++) {
			isNotGood = !(protocol.equals(protocols_to_resolve[j]));	
		}		
		if(!isNotGood)
			this.protocol=protocol;
		
	}
	
}

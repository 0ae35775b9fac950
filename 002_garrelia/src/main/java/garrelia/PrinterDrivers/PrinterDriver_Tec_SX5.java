/*
 * Defines one label printer model: fixed geometry values, the interfaces it supports with their
 * allowed protocols, and a transport stored in the inherited jobInstance field. Callers set the
 * interface type before the protocol, since setProtocol only accepts a value listed for the
 * current interface. initPrintingSession creates the transport on its first call and opens it;
 * dispose closes it if one exists.
 */
package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

public class PrinterDriver_Tec_SX5 extends AbstractTecDriver implements PrinterDriver {

	private static final String[] SUPPORTED_INTERFACES 		= new String[] {PrinterDriver2.portTypes[0],PrinterDriver2.portTypes[1],PrinterDriver2.portTypes[2],PrinterDriver2.portTypes[3]};
	private static final String[] PROTOCOLS_SOCKET_LPR 		= new String[] {"Socket","LPR"};
	private static final String[] FLOW_CONTROL_OPTIONS 		= new String[] {"none","XON-XOFF","Hardware"};
	/**
	 * Parallel to SUPPORTED_INTERFACES. Row 0 gives flow control options and row 2 gives Socket
	 * and LPR. The null rows 1 and 3 make setProtocol ignore any value.
	 */
	private static String[][] INTERFACE_PROTOCOLS 			= new String[][]{FLOW_CONTROL_OPTIONS,null,PROTOCOLS_SOCKET_LPR,null};
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	
	public PrinterDriver_Tec_SX5 ()
	{
		// Both scales are 12.05, and ppm_width and ppm_height read them back.
		horizontalScale=12.05f;
		verticalScale=12.05f;
		labelCodes=new String[]{"3","5","8"};
	}
	
	/**
	 * Compression and the inherited reverse flag are the same field.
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
		return "BSX5";
	}
	
	@Override
	public float ppm_width()
	{
		return verticalScale;
	}
	
	@Override
	public float ppm_height()
	{
		return horizontalScale;
	}
	
	@Override
	public float maxLen()
	{
		return 1498f;
	}
	
	@Override
	public float maxWidth()
	{
		return 127.5f;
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
		// Creation happens once; with jobInstance already set, later calls only open it if it is
		// closed, ignoring any change of interface or protocol.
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
				// Any protocol other than Socket or LPR, such as a flow control option left from a
				// serial setup, ends here with an error dialog and false.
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
				JOptionPane.showMessageDialog(null,Utils.getText("printingInterfaceError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		
		if (!jobInstance.isOpen())
			jobInstance.open(this.interfaceParameters);
				
		return jobInstance.isOpen();
	}
	
	public void error(String err)
	{
		// After printing, the JVM exits with status 1; callers never resume.
		System.out.println(err);
		System.exit( 1 );
	}
	
	public void dispose()
	{
		// With no transport created yet there is nothing to close, so the call does nothing.
		if(jobInstance!=null)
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
		
		// Scans until the first match; an unknown value leaves interfaceType untouched with no
		// error.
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
		
		// Locates the current interface's row; an interfaceType outside the supported list makes
		// the method return with protocol unchanged.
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
		
		for (; isNotGood && j<protocols_to_resolve.length ; j++) {
			// Example: on index 2, "Socket" matches at j=0, ending the loop, and is stored;
			// "XON-XOFF" is not in that row and is dropped.
			isNotGood = !(protocol.equals(protocols_to_resolve[j]));	
		}		
		if(!isNotGood)
			this.protocol=protocol;
		
	}
	
}

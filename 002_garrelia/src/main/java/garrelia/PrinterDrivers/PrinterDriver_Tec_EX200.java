/*
 * Models one label printer for the rest of the program, exposing its geometry, accepted interfaces
 * and protocols, and a transport held in the inherited jobInstance field. The interface type must
 * be set before the protocol, because setProtocol validates against the protocol list of the
 * current interface. initPrintingSession creates the transport on first use and opens it with
 * interfaceParameters, dispose closes it, and toString dumps the settings as text.
 */
package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

public class PrinterDriver_Tec_EX200 extends AbstractTecDriver implements PrinterDriver {

	private static final String[] SUPPORTED_INTERFACES 		= new String[] {PrinterDriver2.portTypes[0],PrinterDriver2.portTypes[1],PrinterDriver2.portTypes[2],PrinterDriver2.portTypes[3]};
	private static final String[] PROTOCOLS_SOCKET_LPR 		= new String[] {"Socket","LPR"};
	private static final String[] FLOW_CONTROL_OPTIONS 		= new String[] {"none","XON-XOFF","Hardware"};
	/**
	 * Each row belongs to the SUPPORTED_INTERFACES entry at the same index. Row 0 lists flow
	 * control options and row 2 lists Socket and LPR. Rows 1 and 3 are null, meaning no protocol
	 * is accepted.
	 */
	private static String[][] INTERFACE_PROTOCOLS 			= new String[][]{FLOW_CONTROL_OPTIONS,null,PROTOCOLS_SOCKET_LPR,null};
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	
	public PrinterDriver_Tec_EX200 ()
	{
		// Both scales are 8.05, and ppm_width and ppm_height read them back, so width and height
		// resolution match.
		horizontalScale=8.05f;
		verticalScale=8.05f;
		labelCodes=new String[]{"6","10","C"};
	}
		
	/**
	 * Compression maps onto the inherited reverse flag rather than a field of its own.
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
		return "EX4T1 200dpi";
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
	
	/**
	 * The transport is created on the first call and reopened by later calls, because dispose
	 * closes jobInstance but never clears it.
	 */
	@Override
	public boolean initPrintingSession()
	{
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
				// A protocol other than Socket or LPR, for example a flow control value kept from
				// an earlier serial setup, stops here with an error dialog and no transport.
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

			// Opens the transport just created.
			if (!jobInstance.isOpen())
				jobInstance.open(this.interfaceParameters);
					
			return jobInstance.isOpen();
		}
		else if (!jobInstance.isOpen())
			jobInstance.open(this.interfaceParameters);
		return jobInstance.isOpen();
	}		
	
	public void error(String err)
	{
		// Prints the message, then exits the JVM with status 1; the method never returns.
		System.out.println(err);
		System.exit( 1 );
	}
	
	public void dispose()
	{
		// Skips the close when no transport has ever been created.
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
		
		// The loop ends at the first match; an unsupported value leaves the old interfaceType as
		// it was, with no error reported.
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
		
		// Finds the row index of the current interface; when interfaceType matches no supported
		// value, the method returns early.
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
			// Example: on index 2, "Socket" matches at j=0 and the loop stops; "Hardware" matches
			// neither entry and protocol is left unchanged.
			isNotGood = !(protocol.equals(protocols_to_resolve[j]));	
		}		
		if(!isNotGood)
			this.protocol=protocol;
		
	}
	
	@Override
	public String toString()
	{
	      // Builds one labelled line per setting, using the inherited printingCaliber,
	      // feedingCaliber and speed; printingPower is always written as the literal 0.
	      String toString="";
	      
	      toString += "nomeStampante: "+this.name+"\n";
	      toString += "interfaceType: "+this.interfaceType+"\n";
	      toString += "interfaceParameters: "+this.interfaceParameters+"\n";
	      toString += "protocol:      "+this.protocol+"\n";
	      toString += "printingCaliber: "+this.printingCaliber+"\n";
	      toString += "feedingCaliber:  "+this.feedingCaliber+"\n";
	      toString += "printingPower:  0"+"\n";
	      toString += "speed:          "+this.speed+"\n";
	      
	      return toString;
	}
}

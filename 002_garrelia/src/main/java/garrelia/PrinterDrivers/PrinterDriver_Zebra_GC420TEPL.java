package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Driver for the GC420T in EPL. It extends AbstractZebraDriver rather than AbstractZebraDriver2,
 * so its connection field is jobInstance, and it sets formatCodes instead of speed codes and
 * scales.
 */
public class PrinterDriver_Zebra_GC420TEPL extends AbstractZebraDriver implements PrinterDriver {

	private static final String[] supportedInterfaces 	= {	InterfaceNameTable.interfaceNames[ 0 ] 		//seriale
														, InterfaceNameTable.interfaceNames[ 1 ] ,	//file
														InterfaceNameTable.interfaceNames[ 2 ] ,	//ethernet
														InterfaceNameTable.interfaceNames[ 3 ]		//usb
													};
 

	private static final String[] protocolOptions 		= { "Socket" , "LPR"};

	private static final String[] flowControlOptions	= { "none", "XON-XOFF", "Hardware" };
	

	/**
	 * Rows are parallel to supportedInterfaces: serial takes flow-control names, ethernet takes
	 * Socket or LPR, and file and usb rows are null.
	 */
	private static String[][] protocolsByInterface		= { flowControlOptions, null , protocolOptions ,null              };

	//////////////////////////////////////////////////////////////////////////////////

	//parametri stampante/////////////////////////////////////////////////////////////
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	//////////////////////////////////////////////////////////////////////////////////
	
	public PrinterDriver_Zebra_GC420TEPL() {
		super();
		
		// Assigned after super(), so these codes replace whatever the parent constructor put in
		// formatCodes.
		this.formatCodes = new String[] { "1" , "3" , "4"};
	} 
	
	@Override
	public boolean getCompression() {
		return this.invertImage;
	}
	
	@Override
	public void setCompression(boolean compression) {
		// The compression setting is stored in invertImage, and getCompression reads it back.
		this.invertImage = compression;
	}
	
	@Override
	public String[] getSupportedInterfaces() {
		return PrinterDriver_Zebra_GC420TEPL.supportedInterfaces;
	}

	@Override
	public String[][] getInterfacesSupportedPotocols() {
		return PrinterDriver_Zebra_GC420TEPL.protocolsByInterface;
	}

	
	@Override
	public String getModel() {
		return "GC420T EPL";
	}

	@Override
	public float ppm_width() {
		return 8.0f;
	}

	@Override
	public float ppm_height() {
		return 8.0f;
	}

	@Override
	public float maxLen() {
		return 991;
	}

	@Override
	public float maxWidth() {
		return 104;
	}

	@Override
	public int numColor() {
		return 2;
	}

	
	/**
	 * Informa sul nome della stampante
	 */
	@Override
	public String getPrinterName() {
		return name;
	}

	/**
	 * cambia il nome alla stampante
	 */
	@Override
	public void setPrinterName(String printerName) {
		name = printerName;
	}

	/**
	 * configura il Driver per la procedura di stampa
	 */
	@Override
	public boolean initPrintingSession() {
		
			// jobInstance is created only on the first call and then reused, even if the interface
			// type or protocol changes later. Ethernet needs protocol "Socket" or "LPR", or the
			// method shows a dialog and returns false.
			if(this.jobInstance == null) {
				//in base all'interfaccia scelta instanzia il driver seriale piu' specifico
				if	  (this.interfaceType.equals (PrinterDriver_Zebra_GC420TEPL.supportedInterfaces[ 0 ]))  //seriale
					this.jobInstance				= new SerialPrinterDriver();
				else if(this.interfaceType.equals (PrinterDriver_Zebra_GC420TEPL.supportedInterfaces[ 1 ]))  //file
					this.jobInstance				= new FilePrinterStream();
				else if(this.interfaceType.equals (PrinterDriver_Zebra_GC420TEPL.supportedInterfaces[ 3 ]))  //usb
					this.jobInstance				= new UsbPrinterDriver();
				else if(this.interfaceType.equals (PrinterDriver_Zebra_GC420TEPL.supportedInterfaces[ 2 ]))  //ethernet
				{
					//usa il protocollo specificato
					if(this.protocol.equals ("Socket"))
						this.jobInstance			= new EthernetPrinterDriver();
					
					else if(this.protocol.equals ("LPR"))
						this.jobInstance     		= new LprStream();
					else
					{
					//errore(non dovrei)	
					JOptionPane.showMessageDialog(null	, Utils.getText("printingInterfaceProtocolError") , Utils.getText("error") , JOptionPane.ERROR_MESSAGE);
																//stampante senza una configurazione di interfaccia
					return false;
					}
				}
				//errore(non dovrei)
				else  	  		 //non dovrei arrivarci
				{
					//errore
					JOptionPane.showMessageDialog(null	, Utils.getText("printingInterfaceError") , Utils.getText("error") , JOptionPane.ERROR_MESSAGE);
																//stampante senza una configurazione di interfaccia
					return false;
				}
			}
	
			//se la connessione non e' attiva prova ad attivarla
			if(! this.jobInstance.isOpen()  )
				this.jobInstance.open(interfaceParameters);
			
		   //ritorna lo stato della porta
		   return this.jobInstance.isOpen();
	}

	/**
	 * Prints the message and ends the process with status 1.
	 */
	public void error(String message) {
		System.out.println(message);
		System.exit(1);		
	}

	/**
	 * libera le risorse allocate per questo Driver
	 */
	public void dispose() {
			// Valid only after initPrintingSession has assigned jobInstance.
			this.jobInstance.close();
	}

	@Override
	public void configure(JFrame mainframe, String[] options) {
		
	} 

	@Override
	public String getInterfaceType() {
		return this.interfaceType;
	}

	/**
	 * imposta il tipo di interfaccia che si vuole usare
	 * @param interfaceType
	 */
	@Override
	public void setInterfaceType(String interfaceType) {
		// Unknown names leave interfaceType unchanged without any error. The argument must be
		// non-null, because equals is called on it.
		boolean tipoFound = false;
		int i=0;
		//controlla esistenza prima di assegnare
		while(!tipoFound && i < PrinterDriver_Zebra_GC420TEPL.supportedInterfaces.length)
			tipoFound = interfaceType.equals (PrinterDriver_Zebra_GC420TEPL.supportedInterfaces[ i++ ]);
		
		//se interfaccia trovata
		if(tipoFound)
			this.interfaceType = interfaceType;
		
	}
	
	/**
	 * fornisce i parametri dell'interfaccia assegnata
	 * alla stampante
	 */
	@Override
	public String getInterfaceParameters() {
		return this.interfaceParameters;
	}
	
	/**
	 * assegna i parametri dell'interfaccia alla stampante
	 */
	@Override
	public void setInterfaceParameters(String interfaceParameters) {
		this.interfaceParameters = interfaceParameters;
	}

	/**
	 * fornisce il protocollo da utilizzare con l'interfaccia prescelta
	 */
	@Override
	public String getProtocol() {
		return this.protocol;
	}

	/**
	 * imposta il protocollo da utilizzare con l'interfaccia prescelta
	 * @param protocol
	 */
	@Override
	public void setProtocol(String protocol) {
		boolean tipoFound = false;
		
		//si presume che il tipo di connessione prescelta sia una di quelle supportate
		int i=0;
		// interfaceType must be set before this call, since equals is called on it. An unsupported
		// value returns without assigning.
		while(i < PrinterDriver_Zebra_GC420TEPL.supportedInterfaces.length && !tipoFound)
		{
			tipoFound = interfaceType.equals (PrinterDriver_Zebra_GC420TEPL.supportedInterfaces[ i++ ]);
		}
		
		if(!tipoFound)
			return;
		
		tipoFound = false;
	  //controlla esistenza del protocollo per la tipologia di interfaccia scelta prima di assegnare
	  String[] protocols 	= PrinterDriver_Zebra_GC420TEPL.protocolsByInterface[ i - 1 ];  
	  int j=0; 
		while(!tipoFound && protocols != null && j < protocols.length)
		{
			// A protocol missing from the row keeps the previous value. The argument must be
			// non-null.
			tipoFound = protocol.equals (protocols[ j++ ]);
		}
		
		//se protocollo trovato
		if(tipoFound)
			this.protocol = protocol;
		
	}
	
	/**
	 * One "name: value" line per setting. Fields never set print as "null".
	 */
	@Override
	public String toString() {
		String attributi = "";
		attributi += "nomeStampante: " 	+ this.name 			+ "\n";
		
		attributi += "interfaceType: " 	+ interfaceType 		+ "\n";
		attributi += "interfaceParameters: " 	+ interfaceParameters 	+ "\n";
		attributi += "protocol:      " + this.protocol 			+ "\n";
		
		// The caliber, power and speed values come from the inherited fields.
		attributi += "printingCaliber: "+ this.printingCaliber  + "\n";	
		attributi += "feedingCaliber:  "+ this.feedingCaliber   + "\n";	
		attributi += "printingPower:  "	+ this.printingPower    + "\n";		
		attributi += "speed:          "	+ this.speed            + "\n";
		
		return attributi;
	}
	
}

package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Driver for the 12 dot/mm model. horizontalScale, dotSpacing, ppm_width and ppm_height all carry
 * 12 here and have to be changed together.
 */
public class PrinterDriver_Zebra_105SL12 extends AbstractZebraDriver2 implements PrinterDriver{

	private static final String[] supportedInterfaces 	= {	InterfaceNameTable.interfaceNames[ 0 ] 		//seriale
															, InterfaceNameTable.interfaceNames[ 1 ] ,	//file
															InterfaceNameTable.interfaceNames[ 2 ] ,	//ethernet
															InterfaceNameTable.interfaceNames[ 3 ]		//usb
														};
	 

	private static final String[] protocolOptions 		= { "Socket" , "LPR"};

	private static final String[] flowControlOptions	= { "none", "XON-XOFF", "Hardware" };
	

	/**
	 * Rows follow supportedInterfaces by index: serial gets the flow-control names, ethernet gets
	 * Socket or LPR, and file and usb have null rows. Reordering either array changes what
	 * setProtocol accepts, since it reads row i - 1.
	 */
	private static String[][] protocolsByInterface		= { flowControlOptions, null , protocolOptions ,null              };
	
	//parametri stampante/////////////////////////////////////////////////////////////
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	//////////////////////////////////////////////////////////////////////////////////

	
	public PrinterDriver_Zebra_105SL12() {
		
		super();

		this.horizontalScale	= 12.0f;
		this.dotSpacing			= 12.0f;
		
		// The speed index picks one of these codes, so valid indices are 0 to 2.
		this.speedCodes 	 	= new String[] { "3" , "5" , "8"};
	}
	
	@Override
	public void setPrintingCaliber(float printingCaliber) {
		// Stored as given, with no range check.
		this.printingCaliber = printingCaliber;
	}

	@Override
	public void setFeedingCaliber(float feedingCaliber) {
		this.feedingCaliber  = feedingCaliber;
	}

	@Override
	public float getPrintingCaliber() {
		return this.printingCaliber;
	}

	@Override
	public float getFeedingCaliber() {
		return this.feedingCaliber;
	}

	@Override
	public boolean getCompression() {
		return inverted;
	}

	@Override
	public void setCompression(boolean compression) {
		// The compression flag is kept in the inherited inverted field, and getCompression reads
		// the same field.
		inverted = compression;
	}
	
	@Override
	public String[] getSupportedInterfaces() {
		return PrinterDriver_Zebra_105SL12.supportedInterfaces;
	}

	@Override
	public String[][] getInterfacesSupportedPotocols() {
		return PrinterDriver_Zebra_105SL12.protocolsByInterface;
	}
	
	@Override
	public String getModel() {
		return "105 SL 12 dot/mm";
	}

	@Override
	public float ppm_width() {
		return 12.0f;
	}

	@Override
	public float ppm_height() {
		return 12.0f;
	}

	@Override
	public float maxLen() {
		return 1651;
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
		
			// The connection is built only on the first call. A later change of interface type or
			// protocol does not replace it; only reopening is attempted.
			if(connection == null) {
				//in base all'interfaccia scelta instanzia il driver seriale piu' specifico
				if	  (this.interfaceType.equals (PrinterDriver_Zebra_105SL12.supportedInterfaces[ 0 ]))  //seriale
					connection = new SerialPrinterDriver();
				else if(this.interfaceType.equals (PrinterDriver_Zebra_105SL12.supportedInterfaces[ 1 ]))  //file
					connection = new FilePrinterStream();
				else if(this.interfaceType.equals (PrinterDriver_Zebra_105SL12.supportedInterfaces[ 2 ]))  //ethernet
				{
					//usa il protocollo specificato
					if(this.protocol.equals ("Socket"))
						connection = new EthernetPrinterDriver();
					else if(this.protocol.equals ("LPR"))
						connection     = new LprStream();
					else
					{
					//errore(non dovrei)	
					JOptionPane.showMessageDialog(null	, Utils.getText("printingInterfaceProtocolError") , Utils.getText("error") , JOptionPane.ERROR_MESSAGE);
																//stampante senza una configurazione di interfaccia
					return false;
					}
				}
				else if(this.interfaceType.equals (PrinterDriver_Zebra_105SL12.supportedInterfaces[ 3 ]))  //usb
					connection = new UsbPrinterDriver();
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
			if(! connection.isOpen()  )
				connection.open(interfaceParameters);
			
		   //ritorna lo stato della porta
		   return connection.isOpen();
	}

	/**
	 * Prints the message and ends the whole process with exit status 1, so it never returns to the
	 * caller.
	 */
	public void error(String message) {
		System.out.println(message);
		System.exit(1);
	}

	/**
	 * libera le risorse allocate per questo Driver
	 */
	public void dispose() {
			// Nothing to close if initPrintingSession never assigned a connection.
			if(connection != null)
				connection.close();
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
		// Unknown names are dropped silently and the previous value stays (null at start). The
		// argument must be non-null, since equals is called on it.
		boolean tipoFound = false;
		int i=0;
		//controlla esistenza prima di assegnare
		while(!tipoFound && i < supportedInterfaces.length)
		{
			// The post-increment leaves i one past the matching entry when the loop stops.
			tipoFound = interfaceType.equals (PrinterDriver_Zebra_105SL12.supportedInterfaces[ i++ ]);
		}
		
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
		// interfaceType must already be set, because equals is called on it, so setInterfaceType
		// has to come before setProtocol.
		while(i < supportedInterfaces.length && !tipoFound)
		{
			tipoFound = interfaceType.equals (supportedInterfaces[ i++ ]);
		}
		
		if(!tipoFound)
			return;
		
		tipoFound = false;
	  //controlla esistenza del protocollo per la tipologia di interfaccia scelta prima di assegnare
	  String[] protocols 	= PrinterDriver_Zebra_105SL12.protocolsByInterface[ i - 1 ];  
	  int j=0; 
		while(!tipoFound && protocols != null && j < protocols.length)
		{
			tipoFound = protocol.equals (protocols[ j++ ]);
		}
		
		//se protocollo trovato
		if(tipoFound)
			this.protocol = protocol;
	} 
}

package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Driver for the 8 dot/mm model. Interface handling matches the 12 dot/mm driver; only the scale,
 * the model string and maxLen differ.
 */
public class PrinterDriver_Zebra_105SL8  extends AbstractZebraDriver2 implements PrinterDriver{

	private static final String[] supportedInterfaces 	= {	InterfaceNameTable.interfaceNames[ 0 ] 		//seriale
															, InterfaceNameTable.interfaceNames[ 1 ] ,	//file
															InterfaceNameTable.interfaceNames[ 2 ] ,	//ethernet
															InterfaceNameTable.interfaceNames[ 3 ]		//usb
														};
	

	private static final String[] protocolOptions 		= { "Socket" , "LPR"};

	private static final String[] flowControlOptions	= { "none", "XON-XOFF", "Hardware" };
	

	/**
	 * Row order must follow supportedInterfaces: index 0 serial takes flow-control names, index 2
	 * ethernet takes Socket or LPR, and indices 1 and 3 are null.
	 */
	private static String[][] protocolsByInterface		= { flowControlOptions, null , protocolOptions ,null              };
	
	//parametri stampante/////////////////////////////////////////////////////////////

	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	//////////////////////////////////////////////////////////////////////////////////

	
	public PrinterDriver_Zebra_105SL8() {
		
		super();

		// Kept equal to ppm_width and ppm_height, both 8.
		this.horizontalScale	= 8.0f;
		this.dotSpacing			= 8.0f;
		
		// Indices 0 to 2 select these speed codes.
		this.speedCodes 		= new String[] { "3" , "5" , "8"};
	}
	
	@Override
	public boolean getCompression() {
		return inverted;
	}

	@Override
	public void setCompression(boolean compression) {
		// The compression setting is held in the inherited inverted field.
		inverted = compression;
	}
	
	@Override
	public String[] getSupportedInterfaces() {
		return PrinterDriver_Zebra_105SL8.supportedInterfaces;
	}

	@Override
	public String[][] getInterfacesSupportedPotocols() {
		return PrinterDriver_Zebra_105SL8.protocolsByInterface;
	}

	
	@Override
	public String getModel() {
		return "105 SL 8 dot/mm";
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
		return 2692;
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
		
			// Created lazily and reused afterwards. interfaceType must be set, and for ethernet
			// the protocol must be "Socket" or "LPR". Otherwise an error dialog is shown and false
			// is returned without creating a connection.
			if(connection == null) {
				//in base all'interfaccia scelta instanzia il driver seriale piu' specifico
				if	  (PrinterDriver_Zebra_105SL8.supportedInterfaces[ 0 ].equals (this.interfaceType))  //seriale
					connection = new SerialPrinterDriver();
				else if(PrinterDriver_Zebra_105SL8.supportedInterfaces[ 1 ].equals (this.interfaceType))  //file
					connection = new FilePrinterStream();
				else if(PrinterDriver_Zebra_105SL8.supportedInterfaces[ 3 ].equals (this.interfaceType))  //usb
					connection = new UsbPrinterDriver();
				else if(PrinterDriver_Zebra_105SL8.supportedInterfaces[ 2 ].equals (this.interfaceType))  //ethernet
				{
					//usa il protocollo specificato
					if("Socket".equals (this.protocol))
						connection = new EthernetPrinterDriver();
					
					else if("LPR".equals (this.protocol))
						this.connection     = new LprStream();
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
			if(! connection.isOpen()  )
				connection.open(interfaceParameters);
			
		   //ritorna lo stato della porta
		   return connection.isOpen();
	}

	/**
	 * Ends the process with status 1 after printing the message.
	 */
	public void error(String message) {
		System.out.println(message);
		System.exit(1);
	}

	/**
	 * libera le risorse allocate per questo Driver
	 */
	public void dispose() {
			// Valid only after initPrintingSession has assigned connection.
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
		// A name not in supportedInterfaces leaves the current type unchanged, with no error
		// reported.
		boolean tipoFound = false;
		int i=0;
		//controlla esistenza prima di assegnare
		while(!tipoFound && i < supportedInterfaces.length)
			tipoFound = interfaceType.equals (PrinterDriver_Zebra_105SL8.supportedInterfaces[ i++ ]);
		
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
		// Same lookup as setInterfaceType. It stops with i one past the found index, or returns if
		// the type is unknown.
		while(i < supportedInterfaces.length && !tipoFound)
		{
			tipoFound = interfaceType.equals (supportedInterfaces[ i++ ]);
		}
		
		if(!tipoFound)
			return;
		
		tipoFound = false;
	  //controlla esistenza del protocollo per la tipologia di interfaccia scelta prima di assegnare
	  String[] protocols 	= PrinterDriver_Zebra_105SL8.protocolsByInterface[ i - 1 ];  
	  int j=0; 
		// A value not in the row leaves the previous protocol in place. The argument must be
		// non-null.
		while(!tipoFound && protocols != null && j < protocols.length)
		{
			tipoFound = protocol.equals (protocols[ j++ ]);
		}
		
		//se protocollo trovato
		if(tipoFound)
			this.protocol = protocol;
	}
	
	
}

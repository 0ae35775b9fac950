package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * ZPL variant of the GC420T. It uses AbstractZebraDriver2 like the 105 SL and 160s drivers and,
 * like the 160s, waits after each print job.
 */
public class PrinterDriver_Zebra_GC420TZPL  extends AbstractZebraDriver2 implements PrinterDriver {

	private static final String[] supportedInterfaces 	= {	InterfaceNameTable.interfaceNames[ 0 ] 		//seriale
															, InterfaceNameTable.interfaceNames[ 1 ] ,	//file
															InterfaceNameTable.interfaceNames[ 2 ] ,	//ethernet
															InterfaceNameTable.interfaceNames[ 3 ]		//usb
														};
	

	private static final String[] protocolOptions 		= { "Socket" , "LPR"};

	private static final String[] flowControlOptions	= { "none", "XON-XOFF", "Hardware" };
	

	/**
	 * Row order must match supportedInterfaces, because setProtocol reads the row at the matched
	 * interface index.
	 */
	private static String[][] protocolsByInterface		= { flowControlOptions, null , protocolOptions ,null              };
	
	//parametri stampante/////////////////////////////////////////////////////////////

	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
	//////////////////////////////////////////////////////////////////////////////////

	
	public PrinterDriver_Zebra_GC420TZPL() {
		
		super();

		// Both equal ppm_width and ppm_height (8), and horizontalScale also sets the length of the
		// wait after printing.
		this.horizontalScale	= 8.0f;
		this.dotSpacing			= 8.0f;
		
		this.speedCodes 		= new String[] { "3" , "5" , "8"};
	}
	
	@Override
	public boolean getCompression() {
		return inverted;
	}

	@Override
	public void setCompression(boolean compression) {
		inverted = compression;
	}
	
	@Override
	public String[] getSupportedInterfaces() {
		return PrinterDriver_Zebra_GC420TZPL.supportedInterfaces;
	}

	@Override
	public String[][] getInterfacesSupportedPotocols() {
		return PrinterDriver_Zebra_GC420TZPL.protocolsByInterface;
	}

	@Override
	public String getModel() {
		return "GC420T ZPL";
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
		return 991f;
	}

	@Override
	public float maxWidth() {
		return 108;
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
		// connection is built once on the first call. Later interface or protocol changes do not
		// replace it, and only reopening is attempted.
		if(connection == null) {
			//in base all'interfaccia scelta instanzia il driver seriale piu' specifico
			if	  (this.interfaceType.equals (PrinterDriver_Zebra_GC420TZPL.supportedInterfaces[ 0 ]))  //seriale
				connection 				= new SerialPrinterDriver();
			else if(this.interfaceType.equals (PrinterDriver_Zebra_GC420TZPL.supportedInterfaces[ 1 ]))  //file
				connection 				= new FilePrinterStream();
			else if(this.interfaceType.equals (PrinterDriver_Zebra_GC420TZPL.supportedInterfaces[ 3 ]))  //usb
				connection 				= new UsbPrinterDriver();
			else if(this.interfaceType.equals (PrinterDriver_Zebra_GC420TZPL.supportedInterfaces[ 2 ]))  //ethernet
			{
				//usa il protocollo specificato
				if(this.protocol.equals ("Socket"))
					connection 			= new EthernetPrinterDriver();
				else if(this.protocol.equals ("LPR"))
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
	 * Ends the process with exit status 1 after printing the message.
	 */
	public void error(String message) {
		System.out.println(message);
		System.exit(1);		
	}

	/**
	 * libera le risorse allocate per questo Driver
	 */
	public void dispose() {
			// Needs a prior initPrintingSession, since connection is only assigned there.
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
		// A name outside supportedInterfaces is ignored silently, and a null argument is not
		// accepted.
		boolean tipoFound = false;
		int i=0;
		//controlla esistenza prima di assegnare
		while(!tipoFound && i < supportedInterfaces.length)
			tipoFound = interfaceType.equals (PrinterDriver_Zebra_GC420TZPL.supportedInterfaces[ i++ ]);
		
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
		// interfaceType must already be set by setInterfaceType. If it is unknown, the method
		// returns without change.
		while(i < supportedInterfaces.length && !tipoFound)
		{
			tipoFound = interfaceType.equals (supportedInterfaces[ i++ ]);
		}
		
		if(!tipoFound)
			return;
		
		tipoFound = false;
	  //controlla esistenza del protocollo per la tipologia di interfaccia scelta prima di assegnare
	  String[] protocols 	= PrinterDriver_Zebra_GC420TZPL.protocolsByInterface[ i - 1 ];  
	  int j=0; 
		while(protocols != null && !tipoFound && j < protocols.length)
		{
			tipoFound = protocol.equals (protocols[ j++ ]);
		}
		
		//se protocollo trovato
		if(tipoFound)
			this.protocol = protocol;
	}

	@Override
	public void printLabel(int copies, int labelLength, int labelWidth, int numberOfSeparateLabels, int separateLabelLength,
			float separateLabelOffset, int speed) {
		
		super.printLabel(copies, labelLength, labelWidth, numberOfSeparateLabels, separateLabelLength, separateLabelOffset, speed);
		
		//attende il tempo necessario alla stampa delle copie
		float mmPerSecond = (Integer.valueOf(speedCodes[speed]) * 25) * this.horizontalScale;
		// Worked example: speed 0 selects "3", so mmPerSecond = 3 * 25 * 8 = 600. A height of 300
		// with 2 copies waits 300 / 600 * 2 * 1000 = 1000 ms, truncated by the cast.
		this.printPause((long) ((labelDimension.getHeight() / mmPerSecond) * copies * 1000.0f));
	}

	@Override
	public void printTape(int copies, int length, int startingPosition, int endPosition) {

		super.printTape(copies, length, startingPosition, endPosition);
		
		// endPosition is the index into speedCodes here, so it must be 0 to 2. For example, 1
		// selects "5", giving 5 * 25 * 8 = 1000.
		float mmPerSecond = (Integer.valueOf(speedCodes[endPosition]) * 25) *  this.horizontalScale;
		// The wait is computed after the super call, from the height of labelDimension rather than
		// the length argument, and zero copies gives no wait.
		this.printPause((long) ((labelDimension.getHeight() / mmPerSecond) * copies * 1000.0f));
	}


}

package garrelia.PrinterDrivers;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garrelia.Utils;

/**
 * Driver for the 160s. After each label or tape job it waits for an estimated print time computed
 * from the speed code and horizontalScale.
 */
public class PrinterDriver_Zebra_160s extends AbstractZebraDriver2 implements PrinterDriver{

	private static final String[] supportedInterfaces 	= {	InterfaceNameTable.interfaceNames[ 0 ] 		//seriale
															, InterfaceNameTable.interfaceNames[ 1 ] ,	//file
															InterfaceNameTable.interfaceNames[ 2 ] ,	//ethernet
															InterfaceNameTable.interfaceNames[ 3 ]		//usb
														};


	private static final String[] protocolOptions 		= { "Socket" , "LPR"};

	private static final String[] flowControlOptions	= { "none", "XON-XOFF", "Hardware" };
	
	/**
	 * Parallel to supportedInterfaces. setProtocol selects a row by the index of the matched
	 * interface name.
	 */
	private static String[][] protocolsByInterface		= { flowControlOptions, null , protocolOptions ,null              };


	//parametri stampante/////////////////////////////////////////////////////////////

	private String interfaceType;
	private String interfaceParameters;
	private String protocol;

	//////////////////////////////////////////////////////////////////////////////////
	public PrinterDriver_Zebra_160s() {
		
		super();
		// horizontalScale also feeds the pause computed in printLabel and printTape, so changing
		// it changes the wait.
		this.horizontalScale	= 8.0f;
		this.dotSpacing			= 8.0f;
		
		//arriva fino a 8 ips
		this.speedCodes = new String[] { "3" , "5" , "8" };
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
		return PrinterDriver_Zebra_160s.supportedInterfaces;
	}

	@Override
	public String[][] getInterfacesSupportedPotocols() {
		return PrinterDriver_Zebra_160s.protocolsByInterface;
	}
	
	@Override
	public String getModel() {
		return "160s";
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
		return 610f;
	}

	@Override
	public float maxWidth() {
		return 160;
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
		
		// connection is created once and reused. Later interface or protocol changes do not
		// rebuild it, and ethernet needs protocol set to "Socket" or "LPR".
		if(connection == null) {
			//in base all'interfaccia scelta instanzia il driver seriale piu' specifico
			if	  (PrinterDriver_Zebra_160s.supportedInterfaces[ 0 ].equals (this.interfaceType))  //seriale
				connection = new SerialPrinterDriver();
			else if(PrinterDriver_Zebra_160s.supportedInterfaces[ 1 ].equals (this.interfaceType))  //file
				connection = new FilePrinterStream();
			else if(PrinterDriver_Zebra_160s.supportedInterfaces[ 3 ].equals (this.interfaceType))  //usb
				connection = new UsbPrinterDriver();
			else if(PrinterDriver_Zebra_160s.supportedInterfaces[ 2 ].equals (this.interfaceType))  //ethernet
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
	 * Ends the process with exit status 1; control never comes back.
	 */
	public void error(String message) {
		System.out.println(message);
		System.exit(1);
		
	}

	/**
	 * libera le risorse allocate per questo Driver
	 */
	public void dispose() {
			 // Does nothing before initPrintingSession, since connection is only assigned there.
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
	
		// Unknown names are ignored and the old value is kept. A null argument is not accepted,
		// because equals is called on it.
		boolean tipoFound = false;
		int i=0;
		//controlla esistenza prima di assegnare
		while(!tipoFound && i < supportedInterfaces.length)
			tipoFound = interfaceType.equals (PrinterDriver_Zebra_160s.supportedInterfaces[ i++ ]);
		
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
		// interfaceType must already hold a supported name; an unknown one makes the method return
		// without change.
		while(i < supportedInterfaces.length && !tipoFound)
		{
			tipoFound = interfaceType.equals (supportedInterfaces[ i++ ]);
		}
		
		if(!tipoFound)
			return;
		
		tipoFound = false;
	  //controlla esistenza del protocollo per la tipologia di interfaccia scelta prima di assegnare
	  String[] protocols 	= PrinterDriver_Zebra_160s.protocolsByInterface[ i - 1 ];  
	  int j=0; 
		while(!tipoFound && protocols != null && j < protocols.length)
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
	
		// The job is passed to super first, so the wait is taken after it has been handed on.
		super.printLabel(copies, labelLength, labelWidth, numberOfSeparateLabels, separateLabelLength, separateLabelOffset, speed);
		
		//attende il tempo necessario alla stampa delle copie
		float mmPerSecond = (Integer.valueOf(speedCodes[speed]) * 25) * this.horizontalScale;
		// Worked example: speed 2 selects "8", so mmPerSecond = 8 * 25 * 8 = 1600. A label height
		// of 800 with 3 copies waits 800 / 1600 * 3 * 1000 = 1500 ms. The cast truncates to whole
		// milliseconds, and speed outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		this.printPause((long) ((labelDimension.getHeight() / mmPerSecond) * copies * 1000.0f));
	}

	@Override
	public void printTape(int copies, int length, int startingPosition, int endPosition) {

		super.printTape(copies, length, startingPosition, endPosition);
		
		// endPosition is used here as the index into speedCodes, so it must lie within 0 to 2. For
		// example, 0 selects "3", giving 3 * 25 * 8 = 600.
		float mmPerSecond = (Integer.valueOf(speedCodes[endPosition]) * 25) *  this.horizontalScale;
		// The wait uses the height of labelDimension rather than the length argument, and zero
		// copies gives no wait.
		this.printPause((long) ((labelDimension.getHeight() / mmPerSecond) * copies * 1000.0f));
	}


	
}

package garrelia.PrinterDrivers;

import javax.swing.JFrame;

import garrelia.Utils;

/**
 * Driver for the TEC BEV4T at 12.05 dots/mm with four interfaces. interfaceProtocols rows follow
 * supportedInterfaces by index, so both arrays must stay the same length and order.
 */
public class PrinterDriver_Tec_BEV4Tp12 extends AbstractTecDriver implements PrinterDriver {
	
	//TEC BEV4T 300dpi, 
	
	private static final String[] supportedInterfaces = {InterfaceNameTable.portTypes[0], InterfaceNameTable.portTypes[1],InterfaceNameTable.portTypes[2],InterfaceNameTable.portTypes[3]};							//insieme delle interfacce supportate (seriale, parallela, Ethernet ("Network decide i protocolli")
	
	private static final String[] networkProtocols = {"Socket", "LPR"};
	private static final String[] flowControlModes = {"none","XON-XOFF","Hardware"};
	//matrice di stringhe descrivente i sotto protocolli di ciascuna interfaccia 
	private static String[][] interfaceProtocols = {flowControlModes, null , networkProtocols, null};
	
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
		public PrinterDriver_Tec_BEV4Tp12(){
		super();
		// 12.05 dots/mm × 25.4 gives about 306 dpi, the 300 dpi named in getModel.
		horizontalScale = 12.05F;
		verticalScale = 12.05F;
		labelCodes = new String[]{"2","3","4"};

	}
	
	/**
	 * The compression setting is held in the inherited reverse field.
	 */
	public boolean getCompression(){
		return reverse;
	}
	
	public void setCompression(boolean compression){
			reverse = compression;
	}
	public String[] getSupportedInterfaces(){
		return supportedInterfaces;
	}
	
	public String[][] getInterfacesSupportedPotocols(){
		return interfaceProtocols;
	}
	
	public String getModel(){
		return "BEV 4T 300dpi";
	}
	
	public float ppm_width(){
		return verticalScale;
	}
	
	public float ppm_height(){
		return horizontalScale;
	}
	
	public float maxLen(){
		return 457.2f; //457,2 mm
	}
	public float maxWidth(){
		return 109f; // 109 mm
	}
	public int numColor(){
		return 2;
	}
	
	public String getPrinterName(){
		return name;
	}
	public void setPrinterName(String printerName){
		name = printerName;
	}
	
	//Driver principali: apertura connessione, chiusura connessione, creazione job di stampa 
	public boolean initPrintingSession(){
		// Built once and then reused. dispose only closes it, so later interface or protocol
		// changes are not applied. interfaceType must be set first. Rejected choices leave
		// jobInstance null so the next call retries.
		if (jobInstance==null) {
			//Controllo sull'interfaccia
			if (interfaceType.equals(supportedInterfaces[0])){ //Si tratta di seriale
				jobInstance = new SerialPrinterDriver();
			}
			else if (interfaceType.equals(supportedInterfaces[1])){ //Si tratta di parallela
				jobInstance = new FilePrinterStream();
			}	
			else if (interfaceType.equals(supportedInterfaces[3])){ //Altra interfaccia
				jobInstance = new UsbPrinterDriver();
			}	
			else if (interfaceType.equals(supportedInterfaces[2])){ //Si tratta di ethernet
				//Controllo sul protocollo di rete
				if (protocol.equals("Socket")){
					jobInstance = new EthernetPrinterDriver();
				}
				else if (protocol.equals("LPR")){
					jobInstance = new LprStream();
				}
				else {
					String message = Utils.getText("printingInterfaceProtocolError");
					javax.swing.JOptionPane.showMessageDialog(null, message, Utils.getText("error"), javax.swing.JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			else { //caso di default
				String message = Utils.getText("printingInterfaceError");	
				javax.swing.JOptionPane.showMessageDialog(null, message, Utils.getText("error"), javax.swing.JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// The return value tells whether the open succeeded.
		if (!jobInstance.isOpen()) {
			jobInstance.open(interfaceParameters);
		}
		return jobInstance.isOpen();
	}
	/**
	 * Exits the whole JVM with status 1.
	 */
	public void error(String message){
		System.out.println(message);
		System.exit(1);
	}
	
	public void dispose(){
		// The reference is kept so the same connection can be reopened.
		if (jobInstance!=null) {
			jobInstance.close();
		}
	}
	
	public void configure(JFrame jf, String[] params){
		return;
	}
	
	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		//Verrà controllato se l'interfaccia è supportata
		boolean found = false;
		// Unsupported values are ignored, keeping the previous type. A null argument throws.
		for (int i = 0; !found && i < supportedInterfaces.length; i++){
			found = interfaceType.equals(supportedInterfaces[i]);
		}
		if (found){
			this.interfaceType = interfaceType;
		}
	}

	public String getInterfaceParameters() {
		return interfaceParameters;
	}

	public void setInterfaceParameters(String interfaceParameters) {
		this.interfaceParameters = interfaceParameters;
	}
	
	public String getProtocol(){
		return protocol;
	}
	
	public void setProtocol(String protocol){
		//Verrà controllato se il protocollo è supportato per l'interfaccia di stampa in uso
		
		int index = 0; boolean interfaceFound = false;
		// interfaceType must already be set.
		for (index = 0; index < supportedInterfaces.length; index++){ // si rintraccia il tipo di interfaccia all'interno dell'elenco 
			if (interfaceType.equals(supportedInterfaces[index])){
				interfaceFound = true;
				break;
			}
		}
		// Without a match, index equals the array length. Returning keeps it from being used as a
		// row index.
		if (!interfaceFound){return;};
		
		boolean found = false;
		// The row for the current interface is chosen. Unknown values leave protocol unchanged.
		String[] thisInterfaceProtocolList = interfaceProtocols[index]; // selezione della lista di protocolli possibili
		for (int i = 0; !found && thisInterfaceProtocolList != null && i< thisInterfaceProtocolList.length; i++){
			found = protocol.equals(thisInterfaceProtocolList[i]); // controllo protocollo
		}
		if (found){
			this.protocol = protocol;
		}
	}
}

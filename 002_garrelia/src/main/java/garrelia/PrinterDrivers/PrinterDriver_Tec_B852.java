package garrelia.PrinterDrivers;

import javax.swing.JFrame;

import garrelia.Utils;

/**
 * Driver for the TEC B-852 at 11.8 dots/mm with speed codes 2, 2 and 4. Row i of
 * interfaceProtocols holds the sub-protocols of supportedInterfaces[i], so both arrays must stay
 * aligned in order and length.
 */
public class PrinterDriver_Tec_B852 extends AbstractTecDriver implements PrinterDriver{
	
	//equivalente a 300 dpi, 11.8 dot/mm
	//TEC B-852
	
	private static final String[] supportedInterfaces = {InterfaceNameTable.portTypes[0], InterfaceNameTable.portTypes[1],InterfaceNameTable.portTypes[2]};							//insieme delle interfacce supportate (seriale, parallela, Ethernet ("Network decide i protocolli")
	private static final String[] networkProtocols = {"LPR"};
	private static final String[] flowControlModes = {"none","XON-XOFF","Hardware"};
																																																	//matrice di stringhe descrivente i sotto protocolli di ciascuna interfaccia 
	private static String[][] interfaceProtocols = {flowControlModes, null , networkProtocols};
	
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
		public PrinterDriver_Tec_B852(){
		super();
		// 11.8 dots/mm × 25.4 mm per inch gives 299.7, the 300 dpi noted above.
		horizontalScale = 11.8F;
		verticalScale = 11.8F;
		labelCodes = new String[]{"2","2","4"};
		
		maxFeed = 30;
	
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
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public String[] getSupportedInterfaces(){
		return supportedInterfaces;
	}
	
	public String[][] getInterfacesSupportedPotocols(){
		return interfaceProtocols;
	}
	
	public String getModel(){
		return "B-852";
	}
	
	public float ppm_width(){
		return verticalScale;
	}
	
	public float ppm_height(){
		return horizontalScale;
	}
	
	public float maxLen(){
		//Dimensioni max ipotetiche su etichetta.
			return 640f; //  64cm
			}
	public float maxWidth(){
		return 216.8f; // 21,68cm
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

		// The connection is created once and reused, even after dispose, which only closes it.
		// Later interface or protocol changes are therefore not applied. interfaceType must be set
		// beforehand. After a rejected interface or protocol, jobInstance stays null and the next
		// call retries.
		if (jobInstance==null) {
			//Controllo sull'interfaccia
			if (interfaceType.equals(supportedInterfaces[0])){ //Si tratta di seriale
				jobInstance = new SerialPrinterDriver();
			}
			else if (interfaceType.equals(supportedInterfaces[1])){ //Si tratta di parallela
				jobInstance = new FilePrinterStream();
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
			String message = "Interfaccia non supportata.";	
			javax.swing.JOptionPane.showMessageDialog(null, message, Utils.getText("error"), javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
			}
		}
		// The return value reports whether the open actually succeeded.
		if (!jobInstance.isOpen()) {
			jobInstance.open(interfaceParameters);
		}
		return jobInstance.isOpen();
	}
	/**
	 * Terminates the whole JVM with status 1.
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
		// Unsupported values are ignored and the previous type remains. A null argument throws.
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
		// interfaceType must be set before a protocol can be chosen.
		for (index = 0; index < supportedInterfaces.length; index++){ // si rintraccia il tipo di interfaccia all'interno dell'elenco 
			if (interfaceType.equals(supportedInterfaces[index])){
				interfaceFound = true;
				break;
			}
		}
		// Without a match, index equals supportedInterfaces.length. Returning here keeps it from
		// being used as a row index.
		if (!interfaceFound){return;};
		
		boolean found = false;
		// index is where the search broke, so only the current interface's list is consulted.
		// Unknown values leave protocol unchanged.
		String[] thisInterfaceProtocolList = interfaceProtocols[index]; // selezione della lista di protocolli possibili
		for (int i = 0; !found && thisInterfaceProtocolList != null && i< thisInterfaceProtocolList.length; i++){
			found = protocol.equals(thisInterfaceProtocolList[i]); // controllo protocollo
		}
		if (found){
			this.protocol = protocol;
		}
	}
	
	
	//Si implementano metodi per la stampa di labels e tape
public void printLabel(int labelWidth, int labelHeight, int distance, int horizontalPositioning, int verticalPositioning,
			float labelDimension,int codesIndex){ //tutte distanze, posizionamenti e dimensioni sono in mm convertite in punti le misure labelWidth, labelHeight, horizontalPositioning e verticalPositioning
		super.printLabel(labelWidth, labelHeight, distance, horizontalPositioning,verticalPositioning, labelDimension, codesIndex );
		
		// With codesIndex 0 this is 2 × 25 × 11.8 = 590. The code must parse as an integer and
		// codesIndex must be 0 to 2.
		float speedMM_Millisec = Integer.valueOf(labelCodes[codesIndex]).intValue() * 25 * horizontalScale ; // labelCodes[codesIndex] è velocità in pollici al secondo, moltiplicata per la densità testina
		// this. selects the inherited field over the float parameter of the same name. For
		// example, a height of 590 and labelWidth 3 give 590 / 590 × 3 × 1000 = 3000 ms, truncated
		// by the cast.
		long pauseTime = (long) ( this.labelDimension.getHeight() / speedMM_Millisec * labelWidth * 1000);//pausa dopo fine stampa (1000 millisec in 1 sec)
		printPause(pauseTime);
	}


public void printTape(int tapeWidth, int tapeMaxPrint, int tapeDistance, int codesIndex){ //tutte distanze, posizionamenti e dimensioni sono in mm convertite in punti.
	super.printTape(tapeWidth, tapeMaxPrint, tapeDistance, codesIndex);
	
	// With codesIndex 2 this is 4 × 25 × 11.8 = 1180.
	float speedMM_Millisec = Integer.valueOf(labelCodes[codesIndex]).intValue() * 25 * horizontalScale ; // labelCodes[codesIndex] è velocità in pollici al secondo, moltiplicata per la densità testina
	// No parameter hides labelDimension here. The pause is linear in tapeWidth.
	long pauseTime = (long) ( labelDimension.getHeight() / speedMM_Millisec * tapeWidth * 1000);//pausa dopo fine stampa (1000 millisec in 1 sec)
	printPause(pauseTime);
	
}

}

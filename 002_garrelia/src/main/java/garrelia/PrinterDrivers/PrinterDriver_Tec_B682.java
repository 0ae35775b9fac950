package garrelia.PrinterDrivers;

import javax.swing.JFrame;

import garrelia.Utils;

/**
 * Driver for the TEC B-682 at 12 dots/mm with label speed codes 3, 6 and 9. Row i of
 * interfaceProtocols lists the sub-protocols of supportedInterfaces[i], so both arrays must keep
 * the same order and length.
 */
public class PrinterDriver_Tec_B682 extends AbstractTecDriver implements PrinterDriver{
	
	//TEC B-682
	
	private static final String[] supportedInterfaces = {InterfaceNameTable.portTypes[0], InterfaceNameTable.portTypes[1],InterfaceNameTable.portTypes[2]};							//insieme delle interfacce supportate (seriale, parallela, Ethernet ("Network decide i protocolli")
	private static final String[] networkProtocols = {"LPR"};
	private static final String[] flowControlModes = {"none","XON-XOFF","Hardware"};
																																																	//matrice di stringhe descrivente i sotto protocolli di ciascuna interfaccia 
	private static String[][] interfaceProtocols = {flowControlModes, null , networkProtocols};
	
	private String interfaceType;
	private String interfaceParameters;
	private String protocol;
		public PrinterDriver_Tec_B682(){
		super();
		horizontalScale = 12F;
		verticalScale = 12F;
		labelCodes = new String[]{"3","6","9"}; 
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
	 * Returns the shared static array itself, so a caller changing it changes it for every
	 * instance.
	 */
	public String[] getSupportedInterfaces(){
		return supportedInterfaces;
	}
	
	public String[][] getInterfacesSupportedPotocols(){
		return interfaceProtocols;
	}
	
	public String getModel(){
		return "B-682";
	}
	
	public float ppm_width(){
		return verticalScale;
	}
	
	public float ppm_height(){
		return horizontalScale;
	}
	
	public float maxLen(){
		return 1705f; // 1,7 m
	}
	public float maxWidth(){
		return 170.6f; // 170,6 mm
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

		// The connection is built once and kept. Later calls, even after dispose, reuse it and
		// only reopen it, so a later change of interface or protocol is not applied. interfaceType
		// must already be set. When the interface or protocol is rejected, jobInstance stays null
		// and the next call tries again.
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
		// The result is whether the open succeeded, not just that it was attempted.
		if (!jobInstance.isOpen()) {
			jobInstance.open(interfaceParameters);
		}
		return jobInstance.isOpen();
	}
	
	/**
	 * Ends the whole JVM with status 1, not only the print session.
	 */
	public void error(String message){
		System.out.println(message);
		System.exit(1);
	}
	
	public void dispose(){
		// The reference is kept after close so a later initPrintingSession reopens the same
		// connection.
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
		// Values missing from supportedInterfaces are ignored and the previous type stays. A null
		// argument throws.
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
		//Verrà controllato se il protocollo è supportato da una delle interfacce
		boolean found = false;
		// A value is accepted if it appears in any interface's list, not only the current one's.
		// Null rows are skipped, and unknown or null values leave protocol unchanged.
		for (int i = 0; !found && i< interfaceProtocols.length; i++){
			String[] protocolList = interfaceProtocols[i];
			for (int j = 0; !found && protocolList != null && j < protocolList.length; j++){
				found = protocolList[j].equals(protocol);
			}
		}
		if (found){
			this.protocol = protocol;
		}
	}
	
	
	
	
	
//Si implementano metodi per la stampa di labels e tape
public void printLabel(int labelWidth, int labelHeight, int distance, int horizontalPositioning, int verticalPositioning,
			float labelDimension,int codesIndex){ //tutte distanze, posizionamenti e dimensioni sono in mm convertite in punti le misure labelWidth, labelHeight, horizontalPositioning e verticalPositioning
		super.printLabel(labelWidth, labelHeight, distance, horizontalPositioning,verticalPositioning, labelDimension, codesIndex );
		
		// With codesIndex 0 this is 3 × 25 × 12 = 900. The code must parse as an integer and
		// codesIndex must be 0 to 2.
		float speedMM_Millisec = Integer.valueOf(labelCodes[codesIndex]).intValue() * 25 * horizontalScale ; // labelCodes[codesIndex] è velocità in pollici al secondo, moltiplicata per la densità testina
		// this. is needed because the float parameter labelDimension hides the inherited field.
		// For example, a height of 450 and labelWidth 2 give 450 / 900 × 2 × 1000 = 1000 ms, and
		// the cast to long drops any fraction.
		long pauseTime = (long) ( this.labelDimension.getHeight() / speedMM_Millisec * labelWidth * 1000);//pausa dopo fine stampa (1000 millisec in 1 sec)
		printPause(pauseTime);
	}


public void printTape(int tapeWidth, int tapeMaxPrint, int tapeDistance, int codesIndex){ //tutte distanze, posizionamenti e dimensioni sono in mm convertite in punti.
	super.printTape(tapeWidth, tapeMaxPrint, tapeDistance, codesIndex);
	
	// With codesIndex 2 this is 9 × 25 × 12 = 2700.
	float speedMM_Millisec = Integer.valueOf(labelCodes[codesIndex]).intValue() * 25 * horizontalScale ; // labelCodes[codesIndex] è velocità in pollici al secondo, moltiplicata per la densità testina
	// No parameter hides the field here, so this is the inherited labelDimension. The pause grows
	// linearly with tapeWidth.
	long pauseTime = (long) ( labelDimension.getHeight() / speedMM_Millisec * tapeWidth * 1000);//pausa dopo fine stampa (1000 millisec in 1 sec)
	printPause(pauseTime);
	
}

}

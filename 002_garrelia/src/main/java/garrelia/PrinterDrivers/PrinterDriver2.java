package garrelia.PrinterDrivers;

/**
 * Interfaccia Driver di comunicazione con le stampanti che gestiscono le porte di collegamento con il PC
 *
 */
public interface PrinterDriver2 extends Cloneable {

	/* array dei tipi di porte possibili
	 */
    public static final String[] portTypes = {"EIA - Rs232","LPT - Centronics","Ethernet","USB"};
	
	/** Apre la connessione con la stampante
	 * @param settings stringa di impostazione
	 */
	public void open(String settings);

	/**
	 * aggiunge dati alla stampa
	 * @param data bytes da stampare
	 * @return 0 OK, -1 errore
	 */
	public int addData(byte[] data);

	/**
	 * fa partire la stampa
	 * @return 0
	 */
	public int flush();

	/** chiude la connessione con la stampante
	 */
	public void close();
	/** permette di verificare lo stato di un driver
	 */
	public boolean isOpen();  
}

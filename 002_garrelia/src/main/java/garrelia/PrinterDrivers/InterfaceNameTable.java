package garrelia.PrinterDrivers;

/**
 * Driver di comunicazione con i nomi delle interfacce, nell'ordine di PrinterDriver2.portTypes
 */
public interface InterfaceNameTable extends PrinterDriver2 {

	/* nomi delle interfacce: seriale, file, ethernet, usb
	 */
	public static final String[] interfaceNames = portTypes;
}

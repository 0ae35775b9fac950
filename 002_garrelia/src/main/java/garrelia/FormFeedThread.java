package garrelia;

import garrelia.PrinterDrivers.PrinterDriver;

public final class FormFeedThread extends Thread {
	/**
	 * Invia un form feed alla stampante ignorando eventuali errori.
	 */
	public static void sendFormFeed(PrinterDriver drv){
                try{drv.formFeed();}
                catch (Exception ex){
                 }
	}
}

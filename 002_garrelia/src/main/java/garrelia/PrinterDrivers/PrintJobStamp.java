package garrelia.PrinterDrivers;

import java.text.SimpleDateFormat;
import java.util.Date;

import garrelia.PrintingManagerEtiSemplice;

/**lavoro di stampa */
final class PrintJobStamp
    {
	/**manager della stampa*/
	PrintingManagerEtiSemplice manager;

	private Date created ;
	
	/** puntatore al manager della stampa creante */
	public PrintJobStamp(PrintingManagerEtiSemplice manager) 
	{
		this.manager = manager;
		// Records when the job was created.
		created = new Date ();
	}

	/**
	 * Example: "proc: 3 - 14:05:09". Shows the time of day only, without the date.
	 */
	public final String toString() {
		SimpleDateFormat sdf = new SimpleDateFormat ("HH:mm:ss");
		return "proc: "+manager.processNumber+ " - " +sdf.format (created);
	}
    }

package garrelia;

import garrelia.PrinterDrivers.PrinterDriver;

/**
 * Classe per la gestione degli item da inserire in un elenco
 */
final class DriverListItem
    implements Comparable {

    private String name;
    PrinterDriver driver;

    public DriverListItem(DialogPrinterInst dialog, String name, PrinterDriver driver) {
        this.name = name;
        this.driver = driver;
    }

    // Restituisce il nome dell'oggetto
    public final String toString() {
        return name;
    }

    // Confronta gli item in base al nome

    public final int compareTo(Object item) {
        // Compares against any object by its toString text, so items sort by name and equal names
        // tie.
        return name.compareTo(item.toString());
    }


}

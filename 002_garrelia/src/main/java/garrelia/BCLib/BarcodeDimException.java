/*
 * Checked exception with a message, declared by Barcode's setCodice and validator.
 */
package garrelia.BCLib;

public class BarcodeDimException extends Exception {
    public BarcodeDimException(String message) {
        super(message);
    }
}

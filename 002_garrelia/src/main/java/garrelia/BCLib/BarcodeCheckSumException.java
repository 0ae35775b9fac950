/*
 * Checked exception carrying a message for barcode checksum errors.
 */
package garrelia.BCLib;

public class BarcodeCheckSumException extends Exception {

    public BarcodeCheckSumException(String message) {
        super(message);
    }
}

/*
 * Checked exception with a message, thrown by validator2 for non-digit input.
 */
package garrelia.BCLib;

public class BarcodeCodingException extends Exception {
    public BarcodeCodingException(String message) {
        super(message);
    }
}

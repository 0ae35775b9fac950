/*
 * Pairs a label with a zero-based index and shows it one-based with a tab, e.g. index 0 and "Red"
 * as "1)\tRed".
 */
package garrelia;

final public class NumberedItem {

    private String label;
    int index;

    public NumberedItem(String label, int index) {
        this.label = label;
        this.index = index;
    }

    @Override
    public final String toString() {
        return (index + 1) + ")\t" + label;
    }
}

/*
 * Holds a spacing converted from int to float and a repetition count, and formats them as one
 * line, e.g. 5 and 3 give " Spazio=5.0\t ripetizioni3\n".
 */
package garrelia;

final class SpacingRepeat {

    float spacing;
    int repetitions;

    SpacingRepeat(int S, int R) {
        spacing = S;
        repetitions = R;
    }

    @Override
    public final String toString() {
        String riga;

        riga = " Spazio=";
        riga += spacing;
        riga += "\t ripetizioni";
        riga += repetitions;
        riga += "\n";
        return riga;
    }
}

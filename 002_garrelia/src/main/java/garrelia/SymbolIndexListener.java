/*
 * Sets the given Symbols' alignement to the index fixed at construction each time the bound
 * control fires an action.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SymbolIndexListener
    implements ActionListener {
    public SymbolIndexListener(Symbols s, int i) {
        symbols=s;
        index=i;
    }

    public final void actionPerformed(ActionEvent e) {
        symbols.alignement=index;
    }

    private Symbols symbols;
    private int index;
}

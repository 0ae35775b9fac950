/*
 * Forwards each action event, unchanged, to the SymbolDialog given at construction by calling its
 * insertSymbol method.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener {

    private SymbolDialog handler;

    /**
     * ForwardingActionListener Constructor
     */
    ForwardingActionListener(SymbolDialog obj) {
        handler = obj;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        handler.insertSymbol(e);
    }

}

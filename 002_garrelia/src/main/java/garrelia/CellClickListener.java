package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reagisce alla pressione del tasto del mouse su una cella
 * 
 */
final class CellClickListener extends MouseAdapter {
    /**
     * riferimento al pannello di etichettatura
     */
    private FreeSequencePanel panel;

    CellClickListener(FreeSequencePanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Each press on the table opens the editor for the selected cell, if both a row and a column
     * are selected.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        panel.editSelectedCell();
    }
};

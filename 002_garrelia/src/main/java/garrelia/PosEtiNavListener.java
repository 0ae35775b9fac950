/*
 * Action listener for StesaEticarPanel's bottom button: each press asks the panel's controller to
 * show the card named PosEti.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PosEtiNavListener implements ActionListener
{
    private StesaEticarPanel panel;

    PosEtiNavListener(final StesaEticarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.panel.controller.showCard("PosEti");
    }
}

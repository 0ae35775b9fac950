/*
 * Action listener for PosEtiPanel's export button: each press asks that panel's controller to show
 * the card named EsportaAEticar.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EsportaAEticarListener implements ActionListener
{
    private PosEtiPanel panel;

    EsportaAEticarListener(final PosEtiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.panel.controller.showCard("EsportaAEticar");
    }
}

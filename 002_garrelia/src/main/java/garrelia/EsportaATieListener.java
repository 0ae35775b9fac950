/*
 * Action listener for TiePosEtiPanel's export button: each press asks the panel's Workspace
 * controller to show the EsportaATie card.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EsportaATieListener implements ActionListener
{
    private TiePosEtiPanel panel;

    EsportaATieListener(final TiePosEtiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.panel.controller.showCard("EsportaATie");
    }
}

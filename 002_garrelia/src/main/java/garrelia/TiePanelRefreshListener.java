/*
 * Attached to TiePosEtiPanel's SceltaLav command button. Each press calls applyFields, which
 * copies the positions and method into the controller's tie.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TiePanelRefreshListener implements ActionListener
{
    private TiePosEtiPanel panel;

    TiePanelRefreshListener(final TiePosEtiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.panel.applyFields();
    }
}

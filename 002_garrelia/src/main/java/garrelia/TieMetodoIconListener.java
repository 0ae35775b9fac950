/*
 * Keeps TiePosEtiPanel's method picture in step with its combo box, choosing among four Workspace
 * icons by selected index. Index 3 maps to etichettaturaFreeIcon.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TieMetodoIconListener implements ActionListener
{
    private TiePosEtiPanel panel;

    TieMetodoIconListener(final TiePosEtiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        switch (this.panel.metodoCombo.getSelectedIndex()) {
            case 1: {
                this.panel.metodoIconLabel.setIcon(Workspace.etichettaturaAlternataIcon);
                break;
            }
            case 2: {
                this.panel.metodoIconLabel.setIcon(Workspace.etichettaturaAffiancataIcon);
                break;
            }
            case 3: {
                this.panel.metodoIconLabel.setIcon(Workspace.etichettaturaFreeIcon);
                break;
            }
            // Index 0, -1 with no selection, and anything above 3 show etichettaturaSempliceIcon,
            // which is also the panel's starting icon.
            default: {
                this.panel.metodoIconLabel.setIcon(Workspace.etichettaturaSempliceIcon);
                break;
            }
        }
    }
}

/*
 * Keeps PosEtiPanel's method picture in step with its combo box: on each combo action it sets
 * metodoIconLabel to the icon that matches the selected index.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MetodoIconListener implements ActionListener
{
    private PosEtiPanel panel;

    MetodoIconListener(final PosEtiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        switch (this.panel.metodoCombo.getSelectedIndex()) {
            case 1: {
                this.panel.metodoIconLabel.setIcon(EticarExportFrame.etichettaturaAlternataIcon);
                break;
            }
            case 2: {
                this.panel.metodoIconLabel.setIcon(EticarExportFrame.etichettaturaAffiancataIcon);
                break;
            }
            // Index 0, -1 when nothing is selected, and any index above 2 all land here, so these
            // show etichettaturaSempliceIcon, the icon the panel starts with.
            default: {
                this.panel.metodoIconLabel.setIcon(EticarExportFrame.etichettaturaSempliceIcon);
                break;
            }
        }
    }
}

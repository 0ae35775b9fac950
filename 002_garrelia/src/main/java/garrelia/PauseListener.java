/*
 * Writes the pause combo's selected index into the job's sample settings as soon as it changes,
 * before and regardless of confirmation.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PauseListener implements ActionListener {

    private PrintSetupDialog dialog;

    PauseListener(PrintSetupDialog sd) {
        this.dialog = sd;
    }

    // Cambio il Job semplicemente
    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        dialog.job.getCampionario().setPausaAFineVariante(dialog.pauseCombo.getSelectedIndex());
    }
}

/*
 * Forwards every action event it receives to the owning PreferenceDialog's cancel method, without
 * looking at the event object itself.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartCalibrationListener implements ActionListener {
    private PreferenceDialog owner;

    StartCalibrationListener(PreferenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.cancel();
    }
}

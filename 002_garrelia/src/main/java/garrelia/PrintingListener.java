/*
 * Forwards every action event it receives to the owning PreferenceDialog's updatePinkModelState
 * method, ignoring the event's contents.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintingListener implements ActionListener {
    private PreferenceDialog owner;

    PrintingListener(PreferenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.updatePinkModelState();
    }
}

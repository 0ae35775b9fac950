/*
 * Forwards every action event it receives to the owning PreferenceDialog's openHelp method,
 * passing none of the event's details along.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FeedingListener implements ActionListener {
    private PreferenceDialog owner;

    FeedingListener(PreferenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.openHelp();
    }
}

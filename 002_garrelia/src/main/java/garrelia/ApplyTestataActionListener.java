/*
 * Forwards each action event to the stored panel's applyTestata and ignores the event itself, so
 * every source this listener is added to triggers the same call.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyTestataActionListener implements ActionListener
{
    private CascataSettingsPanel panel;

    ApplyTestataActionListener(final CascataSettingsPanel e)
    {
        super();
        // The panel is fixed here and never replaced; a null panel is not checked and would fail
        // only when an action fires.
        panel = e;
    } // fine costruttore

    public final void actionPerformed(final ActionEvent e)
    {
        panel.applyTestata();
    } // fine metodo actionPerformed
} // fine classe ApplyTestataActionListener
// **********************************************************************************************************************************

/*
 * Forwards each action event to the stored panel's normalizeNumColori and ignores the event, so
 * every source this listener is added to triggers the same call.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NormalizeColoriActionListener implements ActionListener
{
    private CascataSettingsPanel panel;

    NormalizeColoriActionListener(final CascataSettingsPanel e)
    {
        super();
        // The panel is fixed here for the life of the listener.
        panel = e;
    } // fine costruttore

    public final void actionPerformed(final ActionEvent e)
    { 
        panel.normalizeNumColori();
    } // fine metodo actionPerformed
} // fine classe NormalizeColoriActionListener
// **********************************************************************************************************************************

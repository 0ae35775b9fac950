/*
 * Despite its name, sends every action event to the stored dialog's checkForUpdates and ignores
 * the event, so each firing starts that dialog's update check.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RepaintActionListener implements ActionListener
{
    private WebUpdateDialog dialog;
    
    RepaintActionListener(WebUpdateDialog d)
    {
        super();
        dialog = d;
    } // fine costruttore

    public final void actionPerformed(final ActionEvent e)
    {
        // No repaint is requested here; whatever refresh follows is up to checkForUpdates.
        dialog.checkForUpdates();
    } // fine metodo actionPerformed
} // fine classe RepaintActionListener
// **********************************************************************************************************************************

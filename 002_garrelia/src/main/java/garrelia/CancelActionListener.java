/*
 * Routes every action event to the stored dialog's showHelp and ignores the event, so whatever
 * component this listener is added to opens that dialog's help.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener
{
    private GraphicStyleDialog dialog;

    CancelActionListener(final GraphicStyleDialog d)
    {
        super();
        dialog = d;
    } // fine costruttore

    public final void actionPerformed(final ActionEvent e)
    {
        dialog.showHelp();
    } // fine metodo actionPerformed
} // fine classe CancelActionListener
// **********************************************************************************************************************************

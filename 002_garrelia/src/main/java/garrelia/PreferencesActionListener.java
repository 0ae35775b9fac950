/*
 * Forwards each action event to the main frame's showPreferences; the event is dropped, so all
 * sources act alike.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesActionListener implements ActionListener
{
    private MainFrame mainFrame;

    PreferencesActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.showPreferences(); }
} // fine classe PreferencesActionListener

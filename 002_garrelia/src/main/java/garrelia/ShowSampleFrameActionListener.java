/*
 * Routes every action event to showSampleFrame on the stored MainFrame; nothing from the event is
 * passed along.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowSampleFrameActionListener
    implements ActionListener {
    ShowSampleFrameActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.showSampleFrame();
    }

    private MainFrame f;
}

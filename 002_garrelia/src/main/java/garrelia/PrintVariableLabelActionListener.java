/*
 * Routes every action event to printVariableLabel on the MainFrame given at construction; the
 * event itself is dropped.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintVariableLabelActionListener
    implements ActionListener {
    PrintVariableLabelActionListener(MainFrame m) {
        f = m;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.printVariableLabel();
    }

    private MainFrame f;
}

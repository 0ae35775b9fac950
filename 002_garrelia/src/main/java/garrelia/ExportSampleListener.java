/*
 * On every action, calls exportSampleToJem on the MainFrame given at construction.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSampleListener implements ActionListener
{
    private MainFrame frame;
    
    ExportSampleListener(MainFrame frame)
    { this.frame = frame; }
    
    public final void actionPerformed(final ActionEvent e)
    { this.frame.exportSampleToJem(); }
}

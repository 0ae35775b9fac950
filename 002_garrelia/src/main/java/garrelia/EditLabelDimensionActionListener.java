/*
 * Forwards each action event to the main frame's editLabelDimension; the event is dropped, so
 * every registered source behaves the same.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditLabelDimensionActionListener implements ActionListener
{
    private MainFrame mainFrame;

    EditLabelDimensionActionListener(final MainFrame frame) { mainFrame = frame; }

    public final void actionPerformed(final ActionEvent e) { mainFrame.editLabelDimension(); }
} // fine classe EditLabelDimensionActionListener

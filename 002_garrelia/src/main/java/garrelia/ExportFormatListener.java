package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ignores the event; exports the label as an image in the format given at construction.
 */
final class ExportFormatListener
    implements ActionListener {
    ExportFormatListener(MainFrame m, String format) {
        f = m;
        this.format = format;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        f.exportLabelImage(format);
    }

    private MainFrame f;
    private String format;
}

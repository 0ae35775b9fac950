package garrelia;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener che gestisce il menu di contesto per le etichette associate ai
 * contatori.
 * 
 *
 */
final class CounterContextMenuListener implements ActionListener {

    /**
     * Riferimento al contatore con cui operare.
     */
    private Counter counter;

    /**
     * Finestra principale, usata per centrare il dialogo di ridimensionamento.
     */
    private Frame frame;
    private LabelEditorFrame panel;

    /**
     * Costruttore.
     * 
     * @param c
     *            Oggetto {@link garrelia.Counter}.
     * @param label
     *            Oggetto {@link garrelia.LabelEditorFrame} relativo
     *            all'etichetta corrente.
     */
    public CounterContextMenuListener(final Counter c, final LabelEditorFrame label) {
        counter = c;
        frame = null;
        panel = label;
        frame = panel.mainWindow;
    }

    /**
     * Metodo che verifica lo stato e comanda la corrispondente azione.
     * {@inheritDoc}
     */
    public final void actionPerformed(final ActionEvent event) {
        int what;
        String command = event.getActionCommand();
        // rotazione testo
        for (what = 0; what < GraphicObjects.angleLabels.length; what++) {
            if (command.equals(GraphicObjects.angleLabels[what])) {
                break;
            }
        }
        if (what < GraphicObjects.angleLabels.length) {
            counter.setRotazione(what);
            counter.direzione = counter.getRotazione() * Math.PI / 2d;
        } else if (command.equals(Utils.getText("contextMenuEdit"))) {
            counter.modifica(panel);
        } else if (command.equals(Utils.getText("contextMenuResize"))) {
            // menu resize
            ResizeDialog resizeForm = new ResizeDialog(counter.scale, frame, true);
            resizeForm.pack();
            resizeForm.setSize(320, 200); // set forza dimensioni label
            Point loc = frame.getLocation();
            Dimension siz = frame.getSize();
            resizeForm.setLocation((siz.width - resizeForm.getSize().width) / 2 + loc.x,
                    (siz.height - resizeForm.getSize().height) / 2 + loc.y);
            resizeForm.setVisible(true);
            if (!resizeForm.cancelled) {
                counter.scale = resizeForm.getPoint();
            }
            resizeForm.dispose();
        } else if (command.equals(Utils.getText("contextMenuVariableField"))) {
            counter.setEditable(!counter.isEditable());
        } else if (command.equals(Utils.getText("goContMenuHidden"))) {
            counter.setPrintable(!counter.getPrintable());
        }
        panel.repaint();
    }
}

package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener che gestisce il menu di contesto relativo agli oggetti grafici
 * aggiunti all'etichetta. Al momento e' previsto solo per i cerchi.
 * 
 *
 */
final class ObjectMenuListener implements ActionListener {
    private LabelEditorFrame panel;
    private Circle circle;

    /**
     * Costruttore.
     * 
     * @param c
     *            Oggetto {@link garrelia.Circle}.
     * @param label
     *            Oggetto {@link garrelia.LabelEditorFrame} relativo
     *            all'etichetta corrente.
     */
    public ObjectMenuListener(final Circle c, final LabelEditorFrame label) {
        this.circle = c;
        this.panel = label;
    }

    /**
     * Verifica lo stato ed esegue la corrispondente azione.
     * {@inheritDoc}
     */
    public final void actionPerformed(final ActionEvent event) {
        String what = event.getActionCommand();
        if (what.equals(Utils.getText("contextMenuEdit"))) {
            circle.modifica(panel);
        } else if (what.equals(Utils.getText("goContMenuHidden"))) {
            circle.setPrintable(!circle.getPrintable());
        }
        panel.repaint();
    }
}

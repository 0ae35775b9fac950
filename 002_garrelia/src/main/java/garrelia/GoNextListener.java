package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * vai alla schermata successiva
 * 
 */
final class GoNextListener implements ActionListener {
    /**
     * riferimento al pannello che consente spostare al pannello successivo
     */
    private SimpleFoldPanel panel;

    /**
     * Crea un nuovo listener di eventi per l'azione indicata
     * 
     * @param panel
     *            riferimento al pannello di esecuzione
     */
    GoNextListener(SimpleFoldPanel panel) {
        this.panel = panel;
    }

    /**
     * Forward button handler for the fold panel: moves to the fold label position step.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.goNext();
    }
}

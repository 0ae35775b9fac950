/*
 * Builds a modal dialog that asks the user to confirm deleting a cascade. The result field starts
 * as ESITO_ANNULLA. The CascadeCancelListener on the delete button sets it to
 * ESITO_CANCELLA_CASCATA and then hides the dialog. Because the dialog is modal, a caller can show
 * it and read getResult once it closes.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * La classe CancelCascadeDialog estende JDialog e consente all'utente
 * di confermare la cancellazione di una cascata
 */
public final class CancelCascadeDialog extends JDialog {

    private BorderLayout layout = new BorderLayout();
    private JPanel messagePanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JLabel questionLabel = new JLabel();
    private JLabel detailLabel = new JLabel();
    private JButton deleteButton = new JButton();
    private JButton cancelButton = new JButton();
    /**
     * Left package-private so the delete button's listener can write the user's choice into it
     * directly.
     */
    EsitoCancellazione result = EsitoCancellazione.ESITO_ANNULLA;
    private TieFrame parent;

    /**
     * Il costruttore pubblico costruisce il dialogo.
     *
     * @param parent  il frame da cui ha origine il dialogo di cancellazione
     */
    public CancelCascadeDialog(TieFrame parent) {
        // The owner window is whatever parent.getDataSource() returns; the parent frame itself is
        // only kept in the field.
        super(parent.getDataSource());
        this.parent = parent;
        this.setTitle("Cancella Cascata");
        try {
            // Modal, so setVisible(true) blocks the caller until a listener hides the dialog.
            this.setModal( true );
            this.getContentPane().setLayout(layout);
            // With a null layout, the two labels show only because of the explicit setBounds calls
            // below.
            messagePanel.setLayout(null);
            questionLabel.setFont(TieFrame.labelFont);
            questionLabel.setText("Vuoi veramente cancellare");
            questionLabel.setBounds(new Rectangle(30, 30, 280, 40));
            detailLabel.setFont(TieFrame.labelFont);
            detailLabel.setText(" questa cascata?");
            detailLabel.setBounds(new Rectangle(30, 60, 340, 40));
            deleteButton.setText("Cancellare");
            deleteButton.setIcon( Utils.createImageIcon("images/Delete24.png"));
            deleteButton.addActionListener(new CascadeCancelListener(this) );
            cancelButton.setText( Utils.getText("cancel"));
            cancelButton.setIcon( Utils.createImageIcon("images/cancel24.png"));
            cancelButton.addActionListener(new CancelListener(this));
            this.getContentPane().add(messagePanel, BorderLayout.CENTER);
            messagePanel.add(questionLabel);
            messagePanel.add(detailLabel);            
            this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            cancelButton.setFont(TieFrame.buttonFont);
            deleteButton.setFont(TieFrame.buttonFont);
            cancelButton.setSize(62, 50);
            deleteButton.setSize(82, 50);
            buttonPanel.setPreferredSize(new Dimension(300, 55));
            buttonPanel.add(cancelButton);
            buttonPanel.add(deleteButton);
                
            
        }
        catch (Exception ex) {
            // If setup throws, the trace is printed and the dialog stays partly built, with the
            // result still at its default.
            ex.printStackTrace();
        }
    }

    /**
     * Restituisce il risultato della scelta dell'utente
     *
     * @return EsitoCancellazione lo stato dell'operazione
     */
    public final EsitoCancellazione getResult() {
        // Meant to be read after the modal dialog has closed; it is ESITO_CANCELLA_CASCATA once
        // the delete listener has run.
        return result;
    }
}

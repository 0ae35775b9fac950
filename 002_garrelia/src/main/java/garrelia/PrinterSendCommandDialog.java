/*
 * Asks the user for a single command line to send to a named printer. The dialog is modal, so
 * showing it blocks the caller until Send or Cancel hides it; the caller then reads isConfirmed
 * and getCommand. Send and Cancel reach confirm and hideDialog through two listener objects, and
 * both only hide the window, so the typed text and the flag survive to be read afterwards.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** Dialog per inviare un comando alla stampante */
public final class PrinterSendCommandDialog extends JDialog {

    private JPanel mainPanel = new JPanel();
    private BorderLayout mainLayout = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JPanel commandPanel = new JPanel();
    private JButton sendButton = new JButton();
    private JButton cancelButton = new JButton();
    private Border border;
    private TitledBorder titledBorder;
    private JTextField commandField = new JTextField();
    /**
     * Set true only by confirm and never reset, so it stays true if the same dialog is shown
     * again.
     */
    private boolean confirmed = false;
    private JLabel commandLabel = new JLabel();
    private FlowLayout flowLayout = new FlowLayout();

    /** Costruttore con il titolo già composto */
    private PrinterSendCommandDialog(java.awt.Frame frame, String title, boolean modal) {
        super(frame, title, false);
        try {
            border = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
            titledBorder = new TitledBorder(border);
            mainPanel.setLayout(mainLayout);
            sendButton.setText(Utils.getText("printerSendCommandSend"));
            sendButton.addActionListener(new PrinterSendCommandSendListener(this));
            sendButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
            cancelButton.setText(Utils.getText("cancel"));
            cancelButton.addActionListener(new PrinterSendCommandCancelListener(this));
            cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
            commandPanel.setBorder(titledBorder);
            commandPanel.setDebugGraphicsOptions(0);
            commandPanel.setMaximumSize(new Dimension(32767, 32767));
            commandPanel.setLayout(flowLayout);
            commandLabel.setText(Utils.getText("printerSendCommandCommand"));
            // Fixed at 327 by 190 so pack gives the same window size whatever the label and button
            // texts.
            mainPanel.setMaximumSize(new Dimension(327, 190));
            mainPanel.setMinimumSize(new Dimension(327, 190));
            mainPanel.setPreferredSize(new Dimension(327, 190));
            mainPanel.setRequestFocusEnabled(true);
            // Fixed at 310 by 25 so the FlowLayout in the titled panel gives the field that width.
            commandField.setMaximumSize(new Dimension(310, 25));
            commandField.setMinimumSize(new Dimension(310, 25));
            commandField.setPreferredSize(new Dimension(310, 25));
            mainPanel.setToolTipText("");
            // Being modal means setVisible(true) blocks the caller until confirm or hideDialog
            // hides the window, after which getCommand and isConfirmed can be read.
            this.setModal(true);
            this.getContentPane().add(mainPanel);
            mainPanel.add(buttonPanel, BorderLayout.SOUTH);
            buttonPanel.add(sendButton, null);
            buttonPanel.add(cancelButton, null);
            mainPanel.add(commandPanel, BorderLayout.CENTER);
            commandPanel.add(commandLabel, null);
            commandPanel.add(commandLabel);
            commandPanel.add(commandField, null);
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public PrinterSendCommandDialog(java.awt.Frame frame, String printerName) {
        // The title joins the localized prefix and printerName with " - " between them.
        this(frame, Utils.getText("printerSendCommandTitle") + " - " + printerName, false);
    }

    /** Legge il comando che si vuole inviare alla stampante */
    public final String getCommand() {
        // Returns the field text exactly as typed, without trimming; it stays readable after the
        // dialog is hidden.
        return commandField.getText();
    }

    final void confirm() {
        confirmed = true;
        // Hides instead of disposing, so the field text is kept for getCommand.
        this.setVisible(false);
    }

    /** Ritorna se l'utente ha concluso premendo su invia o no */
    public final boolean isConfirmed() {
        return confirmed;
    }

    final void hideDialog() {
        // Hides only, leaving confirmed at whatever value it already had.
        this.setVisible(false);
    }
}

/*
 * Builds a fixed-layout form with two position fields, A and B, and a method combo with a matching
 * picture, and moves those values between the form and a LavoroEtiCar. The user types decimals,
 * and onStart stores them as whole tenths together with the combo index. onStop does the reverse
 * and fills in defaults for unset positions. MetodoIconListener swaps the picture when the combo
 * changes, PosEtiPanelShownListener refreshes the panel whenever it is shown, and the export
 * button hands control to the EsportaAEticar card.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class PosEtiPanel extends JPanel implements LavoroEtiCarListener
{
    /**
     * Package-visible so that EsportaAEticarListener can reach showCard through the panel.
     */
    EticarExportFrame controller;
    private JLabel titleLabel;
    private CommandButton sceltaLavPanel;
    private JButton exportButton;
    private JLabel imageLabel;
    JLabel metodoIconLabel;
    private JLabel posALabel;
    private JLabel posBLabel;
    private JTextField posAField;
    private JTextField posBField;
    private String[] metodi;
    /**
     * The selected index doubles as the tipoEtichettatura value that onStart stores and onStop
     * restores, so the order of entries in metodi fixes what each stored number means.
     */
    JComboBox metodoCombo;
    private boolean debugEnabled;

    /**
     * Prints only while debugEnabled is set, and this panel's constructor turns it on.
     */
    private void debugLog(final String message) {
        if (this.debugEnabled) {
            System.out.println(message);
        }
    }

    public PosEtiPanel(final EticarExportFrame controller) {
        this.titleLabel = new JLabel();
        this.sceltaLavPanel = new CommandButton();
        this.exportButton = new JButton();
        this.imageLabel = new JLabel();
        this.metodoIconLabel = new JLabel();
        this.posALabel = new JLabel();
        this.posBLabel = new JLabel();
        this.posAField = new JTextField();
        this.posBField = new JTextField();
        // The cast expects the shared eticarMetodi object to be a String array. It runs before the
        // try block, so a wrong type aborts construction with ClassCastException.
        this.metodi = (String[])Utils.getObject("eticarMetodi");
        this.metodoCombo = new JComboBox();
        this.debugEnabled = true;
        this.controller = controller;
        try {
            this.setMinimumSize(new Dimension(640, 480));
            this.setPreferredSize(new Dimension(640, 480));
            this.addComponentListener(new PosEtiPanelShownListener(this));
            // With no layout manager, components are placed by the explicit bounds set below
            // inside the 640 by 480 area.
            this.setLayout(null);
            this.titleLabel.setText(Utils.getText("PosEti"));
            this.titleLabel.setBounds(new Rectangle(15, 10, 327, 22));
            this.titleLabel.setFont(EticarExportFrame.headerFont);
            this.sceltaLavPanel = new CommandButton(this.controller, "SceltaLav");
            this.imageLabel.setIcon(EticarExportFrame.posEtiIcon);
            this.imageLabel.setBounds(new Rectangle(440, 10, 180, 307));
            this.posALabel.setFont(EticarExportFrame.labelFont);
            this.posALabel.setText(Utils.getText("PosA"));
            this.posALabel.setBounds(new Rectangle(20, 50, 260, 23));
            this.posBLabel.setFont(EticarExportFrame.labelFont);
            this.posBLabel.setText(Utils.getText("PosB"));
            this.posBLabel.setBounds(new Rectangle(20, 110, 280, 23));
            this.posAField.setBounds(new Rectangle(260, 70, 80, 25));
            this.posAField.setFont(EticarExportFrame.labelFont);
            this.posAField.setText("0.0");
            // Alignment 4 is SwingConstants.RIGHT, so the numbers sit against the right edge of
            // the field.
            this.posAField.setHorizontalAlignment(4);
            this.posBField.setBounds(new Rectangle(260, 130, 80, 25));
            this.posBField.setFont(EticarExportFrame.labelFont);
            this.posBField.setText("0.0");
            this.posBField.setHorizontalAlignment(4);
            this.exportButton.setBounds(new Rectangle(315, 390, 50, 50));
            this.exportButton.setFont(EticarExportFrame.buttonFont);
            this.exportButton.setIcon(EticarExportFrame.usbKeyIcon);
            this.exportButton.addActionListener(new EsportaAEticarListener(this));
            final JLabel metodoEtiLabel = new JLabel(Utils.getText("eticarMetodo"));
            metodoEtiLabel.setFont(EticarExportFrame.labelFont);
            metodoEtiLabel.setBounds(new Rectangle(20, 170, 260, 23));
            // Replaces the placeholder combo with one that lists metodi. Its listener is attached
            // here, so the later setSelectedIndex in onStop also updates the picture.
            this.metodoCombo = new JComboBox(this.metodi);
            this.metodoCombo.setBounds(new Rectangle(240, 190, 130, 25));
            this.metodoCombo.setFont(EticarExportFrame.labelFont);
            this.metodoCombo.addActionListener(new MetodoIconListener(this));
            // Starts with the icon that MetodoIconListener uses for index 0, which matches the
            // combo's initial selection.
            this.metodoIconLabel.setIcon(EticarExportFrame.etichettaturaSempliceIcon);
            this.metodoIconLabel.setBounds(new Rectangle(20, 240, 350, 70));
            this.add(this.titleLabel);
            this.add(this.imageLabel);
            this.add(this.sceltaLavPanel);
            this.add(this.posALabel);
            this.add(this.posBLabel);
            this.add(this.posAField);
            this.add(this.posBField);
            this.add(metodoEtiLabel);
            this.add(this.metodoCombo);
            this.add(this.metodoIconLabel);
            this.add(this.exportButton);
        }
        catch (Exception e) {
            // Every add comes at the end of the try, so any failure above leaves the panel with
            // none of its components, and the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Revalidates and repaints the whole panel. PosEtiPanelShownListener calls it each time the
     * panel becomes visible.
     */
    public final void refresh() {
        this.revalidate();
        this.repaint();
    }

    /**
     * Copies the form into the given LavoroEtiCar. Positions are parsed as decimals and stored as
     * tenths, truncated toward zero: "12.5" becomes 125 and "12.34" becomes 123.
     */
    @Override
    public final void onStart(final LavoroEtiCar lavoroEticar) {
        this.debugLog("richiamato imposta dati si semplice non");
        boolean flag = false;
        // The guard checks the job held by the controller's data source, not the argument. When
        // that job has no LavoroEtiCar, nothing is written and no dialog appears.
        if (this.controller.getDataSource().job.getLavoroEticar() == null) {
            this.debugLog("Lavoro ericar era null");
            return;
        }
        try {
            // If B fails to parse, A is already stored and the method is not. Any exception leaves
            // flag false, which brings up the dialog below.
            final int posAVal = (int)(Float.valueOf(this.posAField.getText()) * 10.0f);
            lavoroEticar.setPosEtiA(posAVal);
            final int posBVal = (int)(Float.valueOf(this.posBField.getText()) * 10.0f);
            lavoroEticar.setPosEtiB(posBVal);
            lavoroEticar.setTipoEtichettatura(this.metodoCombo.getSelectedIndex());
            flag = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (!flag) {
            JOptionPane.showMessageDialog(this, "Impossibile convertire i dati");
        }
    }

    /**
     * Loads a LavoroEtiCar into the form. A null argument is logged and the fields keep their
     * current text.
     */
    @Override
    public final void onStop(final LavoroEtiCar currentEticarWork) {
        if (currentEticarWork == null) {
            this.debugLog("recupera dati lavoro corrente null");
            return;
        }
        int posEtiA = currentEticarWork.getPosEtiA();
        // -1 marks an unset position, so A defaults to 200 tenths, shown as "20.0".
        if (posEtiA == -1) {
            posEtiA = 200;
        }
        int posEtiB = currentEticarWork.getPosEtiB();
        if (posEtiB == -1) {
            // An unset B becomes 100 tenths when the job has no campionario. Otherwise it is half
            // the most repeated ritorno cut size, multiplied by ten before the integer division: a
            // size of 75 gives 750 / 2 = 375, shown as "37.5", where dividing first would give
            // 370.
            if (this.controller.getDataSource().job.getCampionario() == null) {
                posEtiB = 100;
            }
            else {
                posEtiB = 10 * this.controller.getDataSource().job.getCampionario().getDimTaglioPiuRipetuto("ritorno") / 2;
            }
        }
        this.posAField.setText(new StringBuilder().append(posEtiA / 10.0f).toString());
        this.posBField.setText(new StringBuilder().append(posEtiB / 10.0f).toString());
        this.posAField.revalidate();
        this.posBField.revalidate();
        this.posAField.repaint();
        this.posBField.repaint();
        // setSelectedIndex throws IllegalArgumentException for an index below -1 or past the last
        // entry. A valid index fires the combo's action listeners, so the method picture follows.
        this.metodoCombo.setSelectedIndex(currentEticarWork.getTipoEtichettatura());
    }
}

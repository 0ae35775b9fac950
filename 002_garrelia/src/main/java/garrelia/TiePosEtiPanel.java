/*
 * Builds the Workspace version of the position form: fields A and B, a method combo and a picture.
 * It moves their values between the form and a LavoroTie2, storing typed decimals as integer
 * tenths. applyFields and onStart write the form to a tie, onStop fills the form back in with
 * defaults for unset positions, and TieMetodoIconListener keeps the picture matching the combo.
 * TieEtiPanelVariant extends this class and changes titleLabel and imageLabel, which are
 * package-visible.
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

public class TiePosEtiPanel extends JPanel implements LavoroTie2Listener
{
    /**
     * Every write goes through getTie(), so applyFields, onStop and onStart act on whichever tie
     * the Workspace holds at call time.
     */
    Workspace controller;
    JLabel titleLabel;
    private CommandButton sceltaLavPanel;
    private JButton exportButton;
    JLabel imageLabel;
    JLabel metodoIconLabel;
    private JLabel posALabel;
    private JLabel posBLabel;
    private JTextField posAField;
    private JTextField posBField;
    private String[] metodi;
    /**
     * The selected index is stored as tipoEtichettatura and read back by onStop, so the entry
     * order in TIEE_MedotiEti sets the meaning of each stored number. TieMetodoIconListener maps
     * indices 0 to 3 to pictures.
     */
    JComboBox metodoCombo;
    private boolean debugEnabled;

    public TiePosEtiPanel(final Workspace controller) {
        this.titleLabel = new JLabel();
        this.sceltaLavPanel = new CommandButton();
        this.exportButton = new JButton();
        this.imageLabel = new JLabel();
        this.metodoIconLabel = new JLabel();
        this.posALabel = new JLabel();
        this.posBLabel = new JLabel();
        this.posAField = new JTextField();
        this.posBField = new JTextField();
        // The cast expects a String array. It runs outside the try block, so a wrong type aborts
        // construction.
        this.metodi = (String[])Utils.getObject("TIEE_MedotiEti");
        this.metodoCombo = new JComboBox();
        this.debugEnabled = false;
        this.controller = controller;
        try {
            this.setMinimumSize(new Dimension(640, 480));
            this.setPreferredSize(new Dimension(640, 480));
            this.addComponentListener(new TiePanelShownAdapter(this));
            this.setLayout(null);
            this.titleLabel.setText(Utils.getText("PosEti"));
            this.titleLabel.setBounds(new Rectangle(15, 10, 327, 22));
            this.titleLabel.setFont(Workspace.headerFont);
            this.sceltaLavPanel = new CommandButton(this.controller, "SceltaLav");
            this.imageLabel.setIcon(Workspace.posEtiFaldatoIcon);
            this.imageLabel.setBounds(new Rectangle(440, 10, 180, 307));
            this.posALabel.setFont(Workspace.labelFont);
            this.posALabel.setText(Utils.getText("PosA"));
            this.posALabel.setBounds(new Rectangle(20, 50, 230, 23));
            this.posBLabel.setFont(Workspace.labelFont);
            this.posBLabel.setText(Utils.getText("PosB"));
            this.posBLabel.setBounds(new Rectangle(20, 110, 230, 23));
            this.posAField.setBounds(new Rectangle(260, 70, 80, 25));
            this.posAField.setFont(Workspace.labelFont);
            this.posAField.setText("0.0");
            // Alignment 4 is SwingConstants.RIGHT, as in PosEtiPanel.
            this.posAField.setHorizontalAlignment(4);
            this.posBField.setBounds(new Rectangle(260, 130, 80, 25));
            this.posBField.setFont(Workspace.labelFont);
            this.posBField.setText("0.0");
            this.posBField.setHorizontalAlignment(4);
            // Each press of SceltaLav also runs applyFields, so the form is written to the tie
            // whenever that button is used.
            this.sceltaLavPanel.addActionListener(new TiePanelRefreshListener(this));
            this.exportButton.setBounds(new Rectangle(315, 390, 50, 50));
            this.exportButton.setFont(Workspace.titleFont);
            this.exportButton.setIcon(Workspace.usbKeyIcon);
            this.exportButton.addActionListener(new EsportaATieListener(this));
            final JLabel metodoEtiLabel = new JLabel(new StringBuilder().append(Utils.getText("TIEE_ModoEti")).append(":").toString());
            metodoEtiLabel.setFont(Workspace.labelFont);
            metodoEtiLabel.setBounds(new Rectangle(20, 170, 230, 23));
            // Replaces the placeholder combo with one that lists metodi. The listener is attached
            // before onStop ever sets an index, so restored methods also update the picture.
            this.metodoCombo = new JComboBox(this.metodi);
            this.metodoCombo.setBounds(new Rectangle(240, 190, 130, 25));
            this.metodoCombo.setFont(Workspace.labelFont);
            this.metodoCombo.addActionListener(new TieMetodoIconListener(this));
            this.metodoIconLabel.setIcon(Workspace.etichettaturaSempliceIcon);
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
            // All adds come at the end of the try, so a failure above leaves the panel with no
            // components. The error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Copies the form into the controller's tie, but only when that tie has a cascata corrente;
     * otherwise it returns without any message. Positions are truncated to tenths: "7.25" gives
     * 72.
     */
    public final void applyFields() {
        final String startMessage = "richiamato imposta dati si semplice non";
        boolean flag = false;
        if (this.controller.getTie().getCascataCorrente() == null) {
            final String missingMessage = "Semplice non nascosta era null";
            return;
        }
        try {
            // If B fails to parse, A is already stored and the method is not. Any exception leaves
            // flag false and brings up the dialog below.
            final int posAVal = (int)(Float.valueOf(this.posAField.getText()) * 10.0f);
            this.controller.getTie().setPosEtiA(posAVal);
            final int posBVal = (int)(Float.valueOf(this.posBField.getText()) * 10.0f);
            this.controller.getTie().setPosEtiB(posBVal);
            this.controller.getTie().setTipoEtichettatura(this.metodoCombo.getSelectedIndex());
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
     * Revalidates and repaints the panel. TiePanelShownAdapter calls it each time the panel is
     * shown.
     */
    public final void refresh() {
        this.revalidate();
        this.repaint();
    }

    /**
     * Loads positions from the given tie into the fields, using defaults for unset values. A null
     * argument leaves the form unchanged, while a missing cascata corrente does not stop loading.
     */
    @Override
    public final void onStop(final LavoroTie2 currentTieWork) {
        if (currentTieWork == null) {
            final String nullWorkMessage = "recupera dati lavoro corrente null";
            return;
        }
        if (currentTieWork.getCascataCorrente() == null) {
            final String nullCascataMessage = "lavoro.cascata corrente null";
        }
        int posEtiA = currentTieWork.getPosEtiA();
        // -1 means unset, so A becomes 200 tenths, shown as "20.0".
        if (posEtiA == -1) {
            posEtiA = 200;
        }
        int posEtiB = currentTieWork.getPosEtiB();
        if (posEtiB == -1) {
            // An unset B is 100 tenths when the data source's job has no campionario. Otherwise it
            // is the most repeated ritorno cut size times ten, halved: a size of 75 gives 375,
            // shown as "37.5".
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
        // The method index comes from controller.getTie(), not from the argument. setSelectedIndex
        // fires the combo's listeners, which update the picture, and it throws
        // IllegalArgumentException for an index past the list.
        this.metodoCombo.setSelectedIndex(this.controller.getTie().getTipoEtichettatura());
        currentTieWork.toString();
    }

    /**
     * Writes A and B to the given tie and the method to the controller's tie. There is no try
     * block: both values are parsed before anything is stored, so a bad number throws
     * NumberFormatException to the caller and leaves the tie untouched. There is also no cascata
     * check and no dialog.
     */
    @Override
    public final void onStart(final LavoroTie2 tie) {
        final float posA = Float.parseFloat(this.posAField.getText());
        final float posB = Float.parseFloat(this.posBField.getText());
        tie.setPosEtiA((int)(posA * 10.0f));
        tie.setPosEtiB((int)(posB * 10.0f));
        this.controller.getTie().setTipoEtichettatura(this.metodoCombo.getSelectedIndex());
    }
}

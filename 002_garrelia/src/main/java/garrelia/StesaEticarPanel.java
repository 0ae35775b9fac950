/*
 * Builds a fixed-layout form for the LavoroEtiCar of the controller's current job: coloriPerStesa,
 * numeroStese, distanzaStese, rifiloTavoloInizio and rifiloTavoloRitorno. The two counts are whole
 * numbers, and the three lengths are kept as integer tenths and shown with one decimal. onStart
 * parses the fields back into the job and reports bad input in a dialog, and onStop rewrites the
 * fields from stored values. The button at the bottom moves on to the PosEti card through
 * PosEtiNavListener.
 */
package garrelia;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class StesaEticarPanel extends JPanel implements LavoroEtiCarListener
{
    /**
     * Captured once in the constructor from the controller's job. The three length fields are
     * always read from and written to this object.
     */
    private LavoroEtiCar lavoroEticar;
    private JTextField colorsPerStesaField;
    private JTextField stesaCountField;
    private JTextField distanzaStesaField;
    private JTextField rifiloRitornoField;
    private JTextField rifiloInizioField;
    private CommandButton sceltaLavPanel;
    private JButton exportButton;
    EticarExportFrame controller;
    /**
     * Label slots: 0, 1, 2, 4 and 6 are captions in the left column, while 3, 5 and 7 are the
     * narrow "mm" tags at x 340, each level with a length field.
     */
    private Rectangle[] labelBounds;
    /**
     * Field slots from top to bottom: coloriPerStesa, numeroStese, distanzaStese,
     * rifiloTavoloInizio, rifiloTavoloRitorno. Each one sits at x 250 just below its caption.
     */
    private Rectangle[] fieldBounds;

    public StesaEticarPanel(EticarExportFrame controller) {
        this.colorsPerStesaField = new JTextField();
        this.stesaCountField = new JTextField();
        this.distanzaStesaField = new JTextField();
        this.rifiloRitornoField = new JTextField();
        this.rifiloInizioField = new JTextField();
        this.sceltaLavPanel = new CommandButton();
        this.exportButton = new JButton();
        this.labelBounds = new Rectangle[] { new Rectangle(15, 45, 280, 23), new Rectangle(15, 95, 280, 23), new Rectangle(15, 145, 280, 23), new Rectangle(340, 178, 28, 23), new Rectangle(15, 205, 280, 23), new Rectangle(340, 228, 28, 23), new Rectangle(15, 255, 280, 23), new Rectangle(340, 278, 28, 23) };
        this.fieldBounds = new Rectangle[] { new Rectangle(250, 66, 79, 25), new Rectangle(250, 116, 79, 25), new Rectangle(250, 166, 79, 25), new Rectangle(250, 226, 79, 25), new Rectangle(250, 276, 79, 25) };
        this.controller = controller;
        try {
            // controller.getDataSource().job must be set before this panel is built. A null job or
            // LavoroEtiCar throws here or at the first getter, and the catch then leaves the panel
            // empty because every add comes at the end.
            final Lavoro lavoro = this.controller.getDataSource().job;
            lavoro.getCampionario();
            this.lavoroEticar = lavoro.getLavoroEticar();
            this.sceltaLavPanel = new CommandButton(this.controller, "SceltaLav");
            final JLabel stesaLabel = new JLabel(Utils.getText("eticarNumTes"));
            stesaLabel.setBounds(this.labelBounds[0]);
            stesaLabel.setFont(EticarExportFrame.labelFont);
            final JLabel numBlocchiLabel = new JLabel(Utils.getText("eticarNumBlocchi"));
            numBlocchiLabel.setBounds(this.labelBounds[1]);
            numBlocchiLabel.setFont(EticarExportFrame.labelFont);
            final JLabel distanzaBlocchiLabel = new JLabel(Utils.getText("eticarDistBloc"));
            distanzaBlocchiLabel.setBounds(this.labelBounds[2]);
            distanzaBlocchiLabel.setFont(EticarExportFrame.labelFont);
            final JLabel mm1Label = new JLabel("mm");
            mm1Label.setBounds(this.labelBounds[3]);
            mm1Label.setFont(EticarExportFrame.labelFont);
            this.colorsPerStesaField.setBounds(this.fieldBounds[0]);
            // Counts are shown as plain integers and read back with Integer.parseInt, so typing
            // "3.0" makes onStart fail.
            this.colorsPerStesaField.setText(new StringBuilder().append(this.lavoroEticar.getColoriPerStesa()).toString());
            // Alignment 4 is SwingConstants.RIGHT, and it is used for every numeric field here.
            this.colorsPerStesaField.setHorizontalAlignment(4);
            this.colorsPerStesaField.setFont(EticarExportFrame.labelFont);
            this.stesaCountField.setBounds(this.fieldBounds[1]);
            this.stesaCountField.setText(new StringBuilder().append(this.lavoroEticar.getNumeroStese()).toString());
            this.stesaCountField.setHorizontalAlignment(4);
            this.stesaCountField.setFont(EticarExportFrame.labelFont);
            this.distanzaStesaField.setBounds(this.fieldBounds[2]);
            // Float division keeps one decimal, so 125 tenths shows as "12.5", as in onStop.
            this.distanzaStesaField.setText(new StringBuilder().append(this.lavoroEticar.getDistanzaStese() / 10.0f).toString());
            this.distanzaStesaField.setHorizontalAlignment(4);
            this.distanzaStesaField.setFont(EticarExportFrame.labelFont);
            final JLabel spazioIngressoLabel = new JLabel(Utils.getText("eticarRifFront"));
            spazioIngressoLabel.setBounds(this.labelBounds[4]);
            spazioIngressoLabel.setFont(EticarExportFrame.labelFont);
            final JLabel rifiloFrontaleLabel = new JLabel("mm");
            rifiloFrontaleLabel.setBounds(this.labelBounds[5]);
            rifiloFrontaleLabel.setFont(EticarExportFrame.labelFont);
            this.rifiloInizioField = new JTextField(new StringBuilder().append(this.lavoroEticar.getRifiloTavoloInizio() / 10.0f).toString());
            this.rifiloInizioField.setBounds(this.fieldBounds[3]);
            this.rifiloInizioField.setHorizontalAlignment(4);
            this.rifiloInizioField.setFont(EticarExportFrame.labelFont);
            final JLabel spazioRitornoLabel = new JLabel(Utils.getText("eticarRifLat"));
            spazioRitornoLabel.setBounds(this.labelBounds[6]);
            spazioRitornoLabel.setFont(EticarExportFrame.labelFont);
            final JLabel rifiloLateraleLabel = new JLabel("mm");
            rifiloLateraleLabel.setBounds(this.labelBounds[7]);
            rifiloLateraleLabel.setFont(EticarExportFrame.labelFont);
            this.rifiloRitornoField = new JTextField(new StringBuilder().append(this.lavoroEticar.getRifiloTavoloRitorno() / 10.0f).toString());
            this.rifiloRitornoField.setBounds(this.fieldBounds[4]);
            this.rifiloRitornoField.setHorizontalAlignment(4);
            this.rifiloRitornoField.setFont(EticarExportFrame.labelFont);
            // Same placement and icon as PosEtiPanel's export button, but here a press only moves
            // to the PosEti card.
            this.exportButton.setBounds(new Rectangle(315, 390, 50, 50));
            this.exportButton.setFont(EticarExportFrame.buttonFont);
            this.exportButton.setIcon(EticarExportFrame.usbKeyIcon);
            this.exportButton.addActionListener(new PosEtiNavListener(this));
            // With the layout set to null, the bounds given above place the components.
            this.setLayout(null);
            final JLabel titleLabel = new JLabel();
            titleLabel.setText(Utils.getText("ExportEticar"));
            titleLabel.setBounds(new Rectangle(15, 10, 327, 24));
            titleLabel.setFont(EticarExportFrame.headerFont);
            this.add(titleLabel);
            this.add(this.sceltaLavPanel);
            this.add(numBlocchiLabel);
            this.add(this.stesaCountField);
            this.add(distanzaBlocchiLabel);
            this.add(this.distanzaStesaField);
            this.add(mm1Label);
            this.add(stesaLabel);
            this.add(this.colorsPerStesaField);
            this.add(spazioIngressoLabel);
            this.add(this.rifiloInizioField);
            this.add(rifiloFrontaleLabel);
            this.add(spazioRitornoLabel);
            this.add(this.rifiloRitornoField);
            this.add(rifiloLateraleLabel);
            this.add(this.exportButton);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the form into the job. The two counts go to the argument, and the three lengths go to
     * the lavoroEticar captured at construction. A length such as "12.34" is truncated to 123
     * tenths.
     */
    @Override
    public final void onStart(final LavoroEtiCar eticar) {
        try {
            // Fields are applied in order, and a parse failure stops at that field and is shown.
            // Earlier values stay set and later ones keep their old value.
            eticar.setColoriPerStesa(Integer.parseInt(this.colorsPerStesaField.getText()));
            eticar.setNumeroStese(Integer.parseInt(this.stesaCountField.getText()));
            // lengths are stored in tenths of a millimetre
            this.lavoroEticar.setDistanzaStese((int)(Float.parseFloat(this.distanzaStesaField.getText()) * 10.0f));
            // Ritorno is parsed before inizio, even though inizio sits higher on screen, so a bad
            // ritorno entry leaves the stored inizio unchanged.
            this.lavoroEticar.setRifiloTavoloRitorno((int)(Float.parseFloat(this.rifiloRitornoField.getText()) * 10.0f));
            this.lavoroEticar.setRifiloTavoloInizio((int)(Float.parseFloat(this.rifiloInizioField.getText()) * 10.0f));
        }
        catch (Exception e) {
            e.printStackTrace();
            // The dialog is the only feedback, and values already applied are not reverted.
            JOptionPane.showMessageDialog(this, "Impossibile convertire i dati");
        }
    }

    /**
     * Refreshes the fields: the counts from the argument, and the lengths from the captured
     * lavoroEticar, each shown in tenths as in the constructor. Failures are printed only, with no
     * dialog.
     */
    @Override
    public final void onStop(final LavoroEtiCar eticar) {
        try {
            this.colorsPerStesaField.setText(new StringBuilder().append(eticar.getColoriPerStesa()).toString());
            this.stesaCountField.setText(new StringBuilder().append(eticar.getNumeroStese()).toString());
            this.distanzaStesaField.setText(new StringBuilder().append(this.lavoroEticar.getDistanzaStese() / 10.0f).toString());
            this.rifiloRitornoField.setText(new StringBuilder().append(this.lavoroEticar.getRifiloTavoloRitorno() / 10.0f).toString());
            this.rifiloInizioField.setText(new StringBuilder().append(this.lavoroEticar.getRifiloTavoloInizio() / 10.0f).toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

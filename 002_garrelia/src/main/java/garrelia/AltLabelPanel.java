/*
 * Swing screen that lets the user tick which rows of the job's variable-field list to use as label
 * variants, then runs a TabExporter. AltShownListener calls refresh each time the panel is shown,
 * and refresh decides what happens next. It may report a missing label or data list, export at
 * once for labelling type 3 after checks, or rebuild the checkbox table. The select, deselect and
 * invert buttons edit the Boolean column 1 of that table model. exportLabels reads it back, stores
 * the chosen row indices on the label, compares their count with an expected total, exports and
 * returns to the SceltaLav card.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * onStart and onStop are empty, so LavoroTie2 start and stop events leave this panel unchanged.
 */
public final class AltLabelPanel extends JPanel implements LavoroTie2Listener {
    private Workspace controller;
    private JLabel titleLabel = new JLabel();
    private CommandButton selectionPanel = new CommandButton();
    private JPanel contentPanel = new JPanel();
    private BorderLayout contentLayout = new BorderLayout();
    private JPanel okPanel = new JPanel();
    private JButton helpButton = new JButton();
    private JScrollPane tableScroll = new JScrollPane();
    /**
     * Replaced by a new JTable each time refresh builds the table; this first instance only
     * carries the renderer set in initializePanel.
     */
    private JTable table = new JTable();
    /**
     * Stays null until refresh reaches its table-building branch; each such refresh replaces it
     * with a fresh model, so ticks from an earlier showing are not kept.
     */
    private VariablesTableModel tableModel = null;
    private JPanel tablePanel = new JPanel();
    private BorderLayout tableLayout = new BorderLayout();
    private JPanel selectButtonPanel = new JPanel();
    private JButton selectAllButton = new JButton();
    private JButton selectNoneButton = new JButton();
    private JButton invertButton = new JButton();
    private JButton okButton = new JButton();

    @Override
    public void onStart(LavoroTie2 source) {
    }

    @Override
    public void onStop(LavoroTie2 source) {
    }

    /**
     * Any exception raised while building the components is printed and swallowed, so construction
     * does not fail, but the panel may be left partly laid out.
     */
    public AltLabelPanel(Workspace controller) {
        this.controller = controller;
        try {
            initializePanel(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The panel itself uses a null layout, so the title label and content panel are placed by the
     * setBounds calls here. Inside the content panel, BorderLayout puts the table area in the
     * centre and the export button's panel at the bottom. The table area puts the three selection
     * buttons below the scroll pane.
     */
    private void initializePanel(JPanel panel) {
        panel.setMinimumSize(new Dimension(640, 480));
        panel.setPreferredSize(new Dimension(640, 480));
        // Registers the listener that calls refresh on every componentShown event; this is how the
        // table gets filled, since nothing here loads data.
        panel.addComponentListener(new AltShownListener(this));
        panel.setLayout(null);
        this.titleLabel.setText(Utils.getText("eticarExport"));
        this.titleLabel.setBounds(new Rectangle(15, 10, 327, 22));
        this.titleLabel.setFont(Workspace.headerFont);
        // Replaces the CommandButton made by the field initializer with one bound to the
        // controller and the SceltaLav card name.
        this.selectionPanel = new CommandButton(this.controller, "SceltaLav");
        this.tableScroll.setPreferredSize(new Dimension(500, 360));
        this.table.setDefaultRenderer(SymbolValue.class, new SymbolCellRenderer(new Font("EleborFont", 0, 14)));
        this.contentPanel.setLayout(this.contentLayout);
        this.okButton.setText(Utils.getText("eticarExport"));
        this.okButton.addActionListener(new AltExportListener(this));
        this.okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
        this.helpButton.setText("Help");
        this.tablePanel.setLayout(this.tableLayout);
        this.selectAllButton.setText(Utils.getText("printUnionTableSelectAll"));
        this.selectAllButton.addActionListener(new AltSelectAllListener(this));
        this.selectNoneButton.setText(Utils.getText("printUnionTableSelectNone"));
        this.selectNoneButton.addActionListener(new AltSelectNoneListener(this));
        this.invertButton.setText(Utils.getText("printUnionTableSelectInvert"));
        this.invertButton.addActionListener(new AltInvertListener(this));
        this.contentPanel.add(this.okPanel, BorderLayout.SOUTH);
        this.okPanel.add(this.okButton);
        this.tablePanel.add(this.tableScroll, "Center");
        this.contentPanel.add(this.tablePanel, "Center");
        this.tablePanel.add(this.selectButtonPanel, "South");
        this.selectButtonPanel.add(this.selectAllButton);
        this.selectButtonPanel.add(this.selectNoneButton);
        this.selectButtonPanel.add(this.invertButton);
        this.contentPanel.setBounds(new Rectangle(60, 30, 500, 400));
        panel.add(this.titleLabel);
        panel.add(this.contentPanel);
        panel.add(this.selectionPanel);
    }

    /**
     * Rebuilds the screen from the current job. A job with no label shows WFNoEti and disables the
     * selection buttons. A list with records either exports straight away (labelling type 3) or
     * builds a new checkbox table. A null or empty list shows a message and disables the buttons.
     */
    public void refresh() {
        // On the first call no table has been added yet, so the viewport only needs clearing once
        // a model exists.
        if (this.tableModel != null) {
            this.tableScroll.getViewport().removeAll();
        }
        ListaCampiVariabili lv = this.controller.getDataSource().job.getListaCampiVariabili();
        if (this.controller.getDataSource().job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this, Utils.getText("WFNoEti"));
            this.selectAllButton.setEnabled(false);
            this.selectNoneButton.setEnabled(false);
            this.invertButton.setEnabled(false);
        } else if (lv != null && lv.getNumRecord() != 0) {
            // Type 3 skips the table. Every programma entry must name a variant within the record
            // count, and there must be at least as many records as totaleTessuti(). Otherwise an
            // error is shown and refresh returns without exporting.
            if (this.controller.getTie().getTipoEtichettatura() == 3) {
                this.table.setEnabled(false);
                this.tableScroll.getViewport().removeAll();
                int maxVarianti = this.controller.getDataSource().job.getListaCampiVariabili().getNumRecord();
                ArrayList<MetaComando> programma = this.controller.getDataSource().job.getLavoroTie2().getProgramma();
                int _n = programma.size();
                for (int i = 0; i < _n; i++) {
                    // Example: with 4 records, an entry whose parametro3 is 5 stops here, while
                    // parametro3 equal to 4 passes, since only greater values are rejected.
                    if (programma.get(i).parametro3 > maxVarianti) {
                        JOptionPane.showMessageDialog(this, "Si vuole applicare una variante inesistente:" + programma.get(i).parametro3, Utils.getText("error"), 0);
                        return;
                    }
                }
                if (maxVarianti < this.controller.getTie().totaleTessuti()) {
                    JOptionPane.showMessageDialog(this, "Numero varianti etichette inferore ai tessuti da etichettare", Utils.getText("error"), 0);
                    return;
                }
                // The success message appears only when export() returns true, but the switch to
                // SceltaLav happens either way.
                TabExporter exp = new TabExporter(this.controller);
                if (exp.export()) {
                    JOptionPane.showMessageDialog(this.controller.getDataSource(), Utils.getText("eticarExportOK"));
                }
                this.controller.showCard("SceltaLav");
                repaint();
                // Returning here skips the table rebuild and button enabling below, so type 3
                // never shows the checkbox table.
                return;
            }
            this.tableModel = new VariablesTableModel(this.controller.getDataSource().job.getListaCampiVariabili());
            // A new JTable does not carry the renderer installed on the old one, so the
            // SymbolValue renderer is set again just below.
            this.table = new JTable(this.tableModel);
            this.table.setDefaultRenderer(SymbolValue.class, new SymbolCellRenderer(new Font("EleborFont", 0, 14)));
            this.table.setPreferredScrollableViewportSize(new Dimension(400, 70));
            // The viewport's contents change after the pane may already be shown, so revalidate
            // asks the scroll pane to lay the new table out.
            this.tableScroll.getViewport().add(this.table);
            this.tableScroll.revalidate();
            this.selectAllButton.setEnabled(true);
            this.selectNoneButton.setEnabled(true);
            this.invertButton.setEnabled(true);
        } else {
            JOptionPane.showMessageDialog(this, "Nessuna lista di dati con cui creare la sequenza di etichette.");
            this.selectAllButton.setEnabled(false);
            this.selectNoneButton.setEnabled(false);
            this.invertButton.setEnabled(false);
        }
        repaint();
    }

    /**
     * Collects the ticked rows and saves them as the label's selected variants. It then warns when
     * their count differs from the count expected for the current labelling type, exports with
     * TabExporter and returns to SceltaLav. The warning never stops the export.
     */
    public void exportLabels() {
        int[] selectedRows;
        int selectedRowCount = 0;
        // Covers the case where refresh never built a table, such as when the job had no label or
        // no data list.
        if (this.tableModel == null) {
            JOptionPane.showMessageDialog(this, Utils.getText("TIEE_noVar"), Utils.getText("error"), 0);
            return;
        }
        // Two passes: the first counts ticked rows in the Boolean column 1 to size the array, and
        // the second fills it with row indices in table order. Example: ticks true, false, true
        // give a count of 2 and selectedRows {0, 2}.
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            Boolean chk = (Boolean) this.tableModel.getValueAt(i, 1);
            if (chk.booleanValue()) {
                selectedRowCount++;
            }
        }
        if (selectedRowCount == 0) {
            selectedRows = null;
        } else {
            selectedRows = new int[selectedRowCount];
            int pos = 0;
            for (int i2 = 0; i2 < this.tableModel.getRowCount(); i2++) {
                Boolean chk2 = (Boolean) this.tableModel.getValueAt(i2, 1);
                if (chk2.equals(Boolean.TRUE)) {
                    selectedRows[pos] = i2;
                    pos++;
                }
            }
        }
        // With no ticked rows, nothing is stored on the label and nothing is exported.
        if (selectedRows == null) {
            JOptionPane.showMessageDialog(this, Utils.getText("TIEE_noVar"), Utils.getText("error"), 0);
            return;
        }
        System.out.println("varianti=" + selectedRows.length + " tessuti=" + this.controller.getTie().totaleTessuti());
        this.controller.getDataSource().job.getEtichetta().setVariantiSelezionate(selectedRows);
        String warntext = "";
        int ris = 0;
        DimensioniCampionario campionario = this.controller.getDataSource().job.getCampionario();
        MisureTagli ritorno = campionario.getRitorno();
        // ris is the expected number of variants. Type 0 expects totaleTessuti(). Types 1 and 2
        // sum getRip over the sizes whose getQta equals getTaglioMax("ritorno"), and type 1 then
        // multiplies that sum by totaleTessuti(). Any other type leaves ris at 0 and warntext
        // empty.
        int tipoE = this.controller.getTie().getTipoEtichettatura();
        switch (tipoE) {
            case 0:
                warntext = Utils.getText("TIEE_Warning1");
                ris = this.controller.getTie().totaleTessuti();
                break;
            case 1:
                warntext = Utils.getText("TIEE_Warning3");
                // Example: getQta 3, 5, 5 with getTaglioMax 5 and getRip 1, 2, 1 sums the last two
                // to 3; with totaleTessuti() of 4, type 1 gives 12.
                for (int i4 = 0; i4 < ritorno.getNumeroTagli(); i4++) {
                    if (ritorno.getQta(i4) == campionario.getTaglioMax("ritorno")) {
                        ris += ritorno.getRip(i4);
                    }
                }
                ris *= this.controller.getTie().totaleTessuti();
                break;
            case 2:
                warntext = Utils.getText("TIEE_Warning2");
                // Same sum as type 1 without the multiplication, so the example above gives ris 3.
                for (int i4 = 0; i4 < ritorno.getNumeroTagli(); i4++) {
                    if (ritorno.getQta(i4) == campionario.getTaglioMax("ritorno")) {
                        ris += ritorno.getRip(i4);
                    }
                }
                break;
        }
        // Both notes are informational; when ris is 0, any non-empty selection reaches the
        // too-much branch. The too-few note shows the selected count over totaleTessuti(), not
        // over ris.
        if (selectedRows.length < ris) {
            JOptionPane.showMessageDialog(this, "NOTE: " + warntext + " \n" + Utils.getText("eticarTooFew") + "\n" + selectedRows.length + " / " + this.controller.getTie().totaleTessuti());
        } else if (selectedRows.length > ris) {
            JOptionPane.showMessageDialog(this, "NOTE: " + warntext + " \n" + Utils.getText("eticarTooMuch"));
        }
        TabExporter exp = new TabExporter(this.controller);
        if (exp.export()) {
            JOptionPane.showMessageDialog(this.controller.getDataSource(), Utils.getText("eticarExportOK"));
        }
        this.controller.showCard("SceltaLav");
    }

    /**
     * Flips the Boolean in column 1 of each row, so true, false becomes false, true. It needs the
     * model that refresh creates.
     */
    public void invertSelection() {
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            Boolean chk = (Boolean) this.tableModel.getValueAt(i, 1);
            chk = chk.booleanValue() ? false : true;
            this.tableModel.setValueAt(chk, i, 1);
        }
    }

    /**
     * Writes false to column 1 of every row of the current model; the model must already exist.
     */
    public void deselectAll() {
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            this.tableModel.setValueAt(false, i, 1);
        }
    }

    /**
     * Writes true to column 1 of every row of the current model; the model must already exist.
     */
    public void selectAll() {
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            this.tableModel.setValueAt(true, i, 1);
        }
    }
}

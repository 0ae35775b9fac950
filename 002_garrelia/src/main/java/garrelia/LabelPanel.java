/*
 * Swing screen that lets the user tick which rows of the job's variable-field list become label
 * variants, then runs a TieExporter. ShownListener calls refresh whenever the panel is shown.
 * refresh checks the job's label and data list, exports at once for labelling type 3, or builds a
 * checkbox table and enables the export and selection buttons. The selection buttons rewrite
 * column 1 of the table model. exportLabels turns the ticks into row indices, stores them on the
 * label, compares their count with an expected total, exports and switches to the SceltaLav card.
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
 * The LavoroTie2Listener callbacks are empty, so job start and stop events do not touch this
 * screen.
 */
public final class LabelPanel extends JPanel implements LavoroTie2Listener {
    private Workspace controller;
    private JLabel titleLabel = new JLabel();
    private CommandButton selectionPanel = new CommandButton();
    private JPanel contentPanel = new JPanel();
    private BorderLayout contentLayout = new BorderLayout();
    private JPanel okPanel = new JPanel();
    private JButton helpButton = new JButton();
    private JScrollPane tableScroll = new JScrollPane();
    /**
     * A fresh JTable replaces this one on each table-building refresh; this first instance only
     * holds the renderer from initializePanel.
     */
    private JTable table = new JTable();
    /**
     * Null until refresh builds a table; every table-building refresh makes a new model, so
     * earlier ticks are dropped.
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
     * Exceptions from component setup are printed and not rethrown, so the panel can exist partly
     * built.
     */
    public LabelPanel(Workspace controller) {
        this.controller = controller;
        try {
            initializePanel(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The panel's null layout means the title label and content panel sit where their setBounds
     * calls put them. The content panel's BorderLayout centres the table area and puts the export
     * button below it. The table area places the selection buttons under the scroll pane.
     */
    private void initializePanel(JPanel panel) {
        panel.setMinimumSize(new Dimension(640, 480));
        panel.setPreferredSize(new Dimension(640, 480));
        // refresh runs from this listener on each componentShown event; that is the only place
        // where the table is filled.
        panel.addComponentListener(new ShownListener(this));
        panel.setLayout(null);
        this.titleLabel.setText(Utils.getText("eticarExport"));
        this.titleLabel.setBounds(new Rectangle(15, 10, 327, 22));
        this.titleLabel.setFont(Workspace.headerFont);
        // Swaps the default CommandButton from the field initializer for one tied to the
        // controller and the SceltaLav card.
        this.selectionPanel = new CommandButton(this.controller, "SceltaLav");
        this.tableScroll.setPreferredSize(new Dimension(500, 360));
        this.table.setDefaultRenderer(SymbolValue.class, new SymbolCellRenderer(new Font("EleborFont", 0, 14)));
        this.contentPanel.setLayout(this.contentLayout);
        this.okButton.setText(Utils.getText("eticarExport"));
        this.okButton.addActionListener(new ExportListener(this));
        this.okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
        this.helpButton.setText("Help");
        this.tablePanel.setLayout(this.tableLayout);
        this.selectAllButton.setText(Utils.getText("printUnionTableSelectAll"));
        this.selectAllButton.addActionListener(new SelectAllListener(this));
        this.selectNoneButton.setText(Utils.getText("printUnionTableSelectNone"));
        this.selectNoneButton.addActionListener(new SelectNoneListener(this));
        this.invertButton.setText(Utils.getText("printUnionTableSelectInvert"));
        this.invertButton.addActionListener(new InvertListener(this));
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
     * Rebuilds the screen from the job. Without a label, it shows WFNoEti and disables the export
     * and selection buttons. With records in the list, it either exports directly for type 3 or
     * builds a new checkbox table and enables every button. With a null or empty list, it shows a
     * message and disables every button.
     */
    public void refresh() {
        // Before the first table exists there is nothing in the viewport to remove.
        if (this.tableModel != null) {
            this.tableScroll.getViewport().removeAll();
        }
        ListaCampiVariabili lv = this.controller.getDataSource().job.getListaCampiVariabili();
        if (this.controller.getDataSource().job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this, Utils.getText("WFNoEti"));
            // Disabling the export button here keeps exportLabels from running while there is no
            // table to read.
            this.okButton.setEnabled(false);
            this.selectAllButton.setEnabled(false);
            this.selectNoneButton.setEnabled(false);
            this.invertButton.setEnabled(false);
        } else if (lv != null && lv.getNumRecord() != 0) {
            // Type 3 needs no selection. Each programma entry's parametro3 must not exceed the
            // record count, and the record count must reach totaleTessuti(). A failure shows an
            // error and returns before any export.
            if (this.controller.getTie().getTipoEtichettatura() == 3) {
                this.table.setEnabled(false);
                this.tableScroll.getViewport().removeAll();
                int maxVarianti = this.controller.getDataSource().job.getListaCampiVariabili().getNumRecord();
                ArrayList<MetaComando> programma = this.controller.getDataSource().job.getLavoroTie2().getProgramma();
                int _n = programma.size();
                for (int i = 0; i < _n; i++) {
                    // Example: 4 records and a parametro3 of 5 fail; a parametro3 of 4 passes,
                    // because only larger values are refused.
                    if (programma.get(i).parametro3 > maxVarianti) {
                        JOptionPane.showMessageDialog(this, "Si vuole applicare una variante inesistente:" + programma.get(i).parametro3, Utils.getText("error"), 0);
                        return;
                    }
                }
                if (maxVarianti < this.controller.getTie().totaleTessuti()) {
                    JOptionPane.showMessageDialog(this, "Numero varianti etichette inferore ai tessuti da etichettare", Utils.getText("error"), 0);
                    return;
                }
                // The success dialog depends on export() returning true; the move to SceltaLav
                // follows regardless.
                TieExporter exp = new TieExporter(this.controller);
                if (exp.export()) {
                    JOptionPane.showMessageDialog(this.controller.getDataSource(), Utils.getText("eticarExportOK"));
                }
                this.controller.showCard("SceltaLav");
                repaint();
                // This early return leaves the button states as they were and skips building the
                // table.
                return;
            }
            this.tableModel = new VariablesTableModel(this.controller.getDataSource().job.getListaCampiVariabili());
            // The renderer lives on the JTable, not the model, so the new table needs the
            // SymbolValue renderer set again.
            this.table = new JTable(this.tableModel);
            this.table.setDefaultRenderer(SymbolValue.class, new SymbolCellRenderer(new Font("EleborFont", 0, 14)));
            this.table.setPreferredScrollableViewportSize(new Dimension(400, 70));
            // revalidate is needed because the viewport's child changes while the pane may already
            // be laid out.
            this.tableScroll.getViewport().add(this.table);
            this.tableScroll.revalidate();
            this.okButton.setEnabled(true);
            this.selectAllButton.setEnabled(true);
            this.selectNoneButton.setEnabled(true);
            this.invertButton.setEnabled(true);
        } else {
            JOptionPane.showMessageDialog(this, "Nessuna lista di dati con cui creare la sequenza di etichette.");
            this.okButton.setEnabled(false);
            this.selectAllButton.setEnabled(false);
            this.selectNoneButton.setEnabled(false);
            this.invertButton.setEnabled(false);
        }
        repaint();
    }

    /**
     * Precondition: tableModel is set, and refresh enables the export button only on the branch
     * that builds it. The ticked rows become the label's selected variants, and a note appears
     * when their count differs from the expected count. TieExporter then runs and the screen
     * returns to SceltaLav.
     */
    public void exportLabels() {
        int[] selectedRows;
        int selectedRowCount = 0;
        // The first pass counts the ticked rows so the array can be sized exactly. The second pass
        // stores their indices in table order: ticks false, true, true give {1, 2}.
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
        // Nothing is stored or exported when no row is ticked.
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
        // ris is the expected variant count. Type 0 uses totaleTessuti(). Types 1 and 2 add getRip
        // for each size whose getQta equals getTaglioMax("ritorno"), and type 1 multiplies the sum
        // by totaleTessuti(). Other types keep ris at 0 with an empty warntext.
        int tipoE = this.controller.getTie().getTipoEtichettatura();
        switch (tipoE) {
            case 0:
                warntext = Utils.getText("TIEE_Warning1");
                ris = this.controller.getTie().totaleTessuti();
                break;
            case 1:
                warntext = Utils.getText("TIEE_Warning3");
                // Example: getQta 2, 6, 6 with getTaglioMax 6 and getRip 1, 1, 3 sums to 4; with
                // totaleTessuti() of 2, type 1 yields 8.
                for (int i4 = 0; i4 < ritorno.getNumeroTagli(); i4++) {
                    if (ritorno.getQta(i4) == campionario.getTaglioMax("ritorno")) {
                        ris += ritorno.getRip(i4);
                    }
                }
                ris *= this.controller.getTie().totaleTessuti();
                break;
            case 2:
                warntext = Utils.getText("TIEE_Warning2");
                // The same matching sum as type 1 but unmultiplied, so the example above gives ris
                // 4.
                for (int i4 = 0; i4 < ritorno.getNumeroTagli(); i4++) {
                    if (ritorno.getQta(i4) == campionario.getTaglioMax("ritorno")) {
                        ris += ritorno.getRip(i4);
                    }
                }
                break;
        }
        // These notes never block the export. With ris 0, any selection lands in the too-much
        // branch. The too-few text divides by totaleTessuti(), not by ris.
        if (selectedRows.length < ris) {
            JOptionPane.showMessageDialog(this, "NOTE: " + warntext + " \n" + Utils.getText("eticarTooFew") + "\n" + selectedRows.length + " / " + this.controller.getTie().totaleTessuti());
        } else if (selectedRows.length > ris) {
            JOptionPane.showMessageDialog(this, "NOTE: " + warntext + " \n" + Utils.getText("eticarTooMuch"));
        }
        TieExporter exp = new TieExporter(this.controller);
        if (exp.export()) {
            JOptionPane.showMessageDialog(this.controller.getDataSource(), Utils.getText("eticarExportOK"));
        }
        this.controller.showCard("SceltaLav");
    }

    /**
     * Each row's column 1 value is negated, so false, false, true becomes true, true, false;
     * tableModel must already be built.
     */
    public void invertSelection() {
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            Boolean chk = (Boolean) this.tableModel.getValueAt(i, 1);
            chk = chk.booleanValue() ? false : true;
            this.tableModel.setValueAt(chk, i, 1);
        }
    }

    /**
     * Sets column 1 to false on every row of the current model.
     */
    public void deselectAll() {
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            this.tableModel.setValueAt(false, i, 1);
        }
    }

    /**
     * Sets column 1 to true on every row of the current model.
     */
    public void selectAll() {
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            this.tableModel.setValueAt(true, i, 1);
        }
    }
}

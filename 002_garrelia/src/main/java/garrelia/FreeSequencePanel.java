/*
 * Shows the job's variable-field list as an editable command table and turns its non-null cells
 * into the labelling program. Showing the panel fires ReloadOnShowListener, which calls
 * reloadTable to build a fresh ProgrammaTableModel and JTable from the job's current list. Cell
 * clicks open MetaCommandDialog through editSelectedCell, and the add-row button extends the
 * model. The OK button runs confirmSequence, which walks the table row by row and column by
 * column, stores the collected commands in the workspace job and returns to the "SceltaLav" card;
 * onStart does the same collection into the job it is given. Until a reload succeeds the table is
 * an empty JTable, so both collections yield an empty program.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Pannello per la programmazione di etichette usando una tabella di variabili,
 * comandi ed altri elementi
 * 
 */
public final class FreeSequencePanel extends JPanel implements
        LavoroTie2Listener {
    /**
     * riferimento alla finestra principale
     */
    private Workspace controller;
    private JLabel titleLabel;
    private CommandButton selector;
    private JPanel contentPanel;
    private BorderLayout contentLayout;
    private JPanel bottomPanel;
    private JButton helpButton;
    private JScrollPane tableScroll;
    private JTable table;
    /**
     * Null until reloadTable finds a label and a non-empty variable list; addRow checks it, and
     * CellClickListener is attached only to tables built with a model.
     */
    private ProgrammaTableModel tableModel;
 
    private JPanel centerPanel;
    private BorderLayout centerLayout;
    private JPanel southPanel;
    private JButton addRowButton;
    private JButton okButton;

    /**
     * crea il pannello di programmazione
     * 
     * @param controller
     *            riferimento alla finestra di controllo principale
     */
    public FreeSequencePanel(Workspace controller) {
        titleLabel = new JLabel();
        selector = new CommandButton();
        contentPanel = new JPanel();
        contentLayout = new BorderLayout();
        bottomPanel = new JPanel();
        helpButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
      
        centerPanel = new JPanel();
        centerLayout = new BorderLayout();
        southPanel = new JPanel();
        addRowButton = new JButton();
        okButton = new JButton();
        this.controller = controller;
        try {
            this.setMinimumSize(new Dimension(640, 480));
            this.setPreferredSize(new Dimension(640, 480));
            this.addComponentListener(
                new ReloadOnShowListener(this));
            // With a null layout every direct child is placed only through setBounds; the scroll
            // pane's preferred size matters only inside the BorderLayout panels.
            this.setLayout(null);
            titleLabel.setText(Utils.getText("TIEE_FreeTab"));
            titleLabel.setBounds(new Rectangle(15, 10, 327, 22));
            titleLabel.setFont(this.controller.headerFont);
            selector = new CommandButton(this.controller,
                    "SceltaLav");
            
            tableScroll.setPreferredSize(new Dimension(620, 360));
            
            contentPanel.setLayout(contentLayout);
            okButton.setText(Utils.getText("OK"));
            okButton.addActionListener(new FreeSequenceConfirmListener(this));
            okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
            addRowButton.setText(Utils.getText("TIEE_AddRow"));
            addRowButton.setIcon(Utils.createImageIcon("images/piu24.png"));
            addRowButton.addActionListener(new AddRowListener(this));
            helpButton.setText("Help");
            centerPanel.setLayout(centerLayout);
            contentPanel.add(bottomPanel, BorderLayout.SOUTH);
            southPanel.add(addRowButton);
            southPanel.add(okButton);
            centerPanel.add(tableScroll, BorderLayout.CENTER);
            contentPanel.add(centerPanel, BorderLayout.CENTER);
            centerPanel.add(southPanel, BorderLayout.SOUTH);
            contentPanel.setBounds(new Rectangle(60, 30, 550, 400));
            this.add(titleLabel, null);
            this.add(contentPanel, null);
            this.add(selector, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crea un nuovo modello a partire dalla lista dei campi variabili,
     * quindi aggiorna la tabella
     */
    public void reloadTable() {
        // scollega il modello precedente
        if (tableModel != null) {
            // A previous model means a previous table sits in the viewport. It is removed and
            // replaced by an empty JTable, so if the new load fails, confirmSequence and onStart
            // see zero rows instead of stale data.
            tableScroll.getViewport().removeAll();
            tableModel = null;
            table = new JTable();
        }
        // carica la lista di campi variabili
        final ListaCampiVariabili listaCampiVariabili = this.controller
                .getDataSource().job.getListaCampiVariabili();
        
        // Without a label on the job no table is built and the "WFNoEti" text is shown; with a
        // label, a null or zero-record list shows the fixed message instead.
        if (this.controller.getDataSource().job.getEtichetta() != null) {
       
        if (listaCampiVariabili != null && listaCampiVariabili.getNumRecord() != 0) {
            // crea un nuovo modello
            tableModel = new ProgrammaTableModel(listaCampiVariabili,
                    this.controller);
            // crea la nuova tabella
            table = new JTable(tableModel);
            table.setPreferredScrollableViewportSize(new Dimension(550, 70));
            // inizializza gli eventi delle celle
            table.addMouseListener(new CellClickListener(this));
            // aggiunge la tabella
            tableScroll.getViewport().add(table);
            tableScroll.revalidate();
            repaint();
        } else {
            JOptionPane
                    .showMessageDialog(this,
                            "Nessuna lista di dati con cui creare la sequenza di etichette.");
            repaint();
        }
        } else {
            JOptionPane
            .showMessageDialog(this,Utils.getText("WFNoEti"));
            repaint();
        }
    }

    /**
     * Modifica la cella selezionata
     */
    public void editSelectedCell() {
        // Both indices are -1 when nothing is selected, so the dialog opens only when a row and a
        // column are both selected.
        final int col = table.getSelectedRow();
        final int row = table.getSelectedColumn();
        if (col >= 0 && row >= 0) {
            // legge la cella selezionata
            final int column = table.getSelectedColumn();
            final int row2 = table.getSelectedRow();
            // crea il dialogo di modifica del comando
            final MetaCommandDialog dialog = new MetaCommandDialog(
                    controller.getDataSource(), tableModel.variables);
            // passa i dati da modificare
            dialog.setMetaCommand((ComandoCopy) tableModel.getValueAt(row2,
                    column));
            dialog.setRow(row2);
            System.out.println("col=" + column + " row=" + row2);
            dialog.initComponents();
            dialog.setVisible(true);
            table.revalidate();
            table.repaint();
        }
    }

    /**
     * Aggiunge una nuova riga al termine della tabella
     */
    public void addRow() {
        if (tableModel == null) {
            return;
        }
        // The current row count is the index just past the last row, so the new row goes at the
        // end; for a 4-row table the model receives 4.
        tableModel.addRow(table.getRowCount());
        table.revalidate();
        table.repaint();
    }

    /**
     * Aggiorna il programma nelle impostazioni del lavoro
     */
    public void confirmSequence() {
        controller.getTie().setTipoEtichettatura(3);
        // crea il programma di cascata
        final ArrayList program = new ArrayList();
        // esegue la copia nel programma di etichettatura
        for (int row = 0; row < table.getRowCount(); row++) {
            // Cells are visited row-major, so in a 2x3 table the order is
            // (0,0),(0,1),(0,2),(1,0),(1,1),(1,2). Only cells whose notNull() is true enter the
            // program, and every cell must be a MetaComando.
            for (int col = 0; col < table.getColumnCount(); col++) {
                MetaComando command = (MetaComando) tableModel.getValueAt(row,
                        col);
                if (command.notNull()) {
                    program.add(command);
                }
            }
        }
        controller.getTie().setProgramma(program);
        controller.showCard("SceltaLav");
    }

    /**
     * Same row-major collection as confirmSequence, but into the job passed in, with no change of
     * labelling type or card.
     */
    @Override
    public void onStart(LavoroTie2 lavoro) {
        // crea il programma di cascata
        final ArrayList program = new ArrayList();
        // esegue la copia nel programma di etichettatura
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                MetaComando command = (MetaComando) tableModel.getValueAt(row,
                        col);
                if (command.notNull()) {
                    program.add(command);
                }
            }
        }
        lavoro.setProgramma(program);
    }

    /**
     * Nothing is read back into the table when the job stops; the next show rebuilds it from the
     * variable list.
     */
    @Override
    public void onStop(LavoroTie2 lavoro) {
    
    }
}

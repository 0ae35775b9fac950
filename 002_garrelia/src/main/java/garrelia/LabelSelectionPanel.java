/*
 * Shows the job's label variants as a table of check boxes and exports the checked ones as an
 * Eticar job. The table is not filled in the constructor: PanelShownListener calls reloadTable
 * every time the panel is shown, and reloadTable either builds a fresh VariablesTableModel or
 * disables the buttons when there is no label or no data. The OK button reaches exportSelection
 * through ExportActionListener. The select-all, select-none and invert buttons rewrite column 1 of
 * the model. Each of these methods needs tableModel to exist, so reloadTable must have run
 * successfully at least once.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * <p>Titolo: LabelSelectionPanel</p>
 * <p>Descrizione: finestra grafica per la selezione delle varianti per le etichette</p>
 */
public final class LabelSelectionPanel extends JPanel implements LavoroEtiCarListener
{
    /**
     * @uml.property  name="controller"
     * @uml.associationEnd  
     */
    private EticarExportFrame controller;
    /**
     * @uml.property  name="titleLabel"
     */
    private JLabel titleLabel = new JLabel();
    /**
     * @uml.property  name="selectionPanel"
     * @uml.associationEnd  
     */
    private CommandButton selectionPanel = new CommandButton();
    /**
     * @uml.property  name="contentPanel"
     */
    private JPanel contentPanel = new JPanel();
    /**
     * @uml.property  name="contentLayout"
     */
    private BorderLayout contentLayout = new BorderLayout();
    /**
     * @uml.property  name="buttonPanel"
     */
    private JPanel buttonPanel = new JPanel();
    /**
     * @uml.property  name="helpButton"
     */
    private JButton helpButton = new JButton();
    /**
     * @uml.property  name="tableScroll"
     */
    private JScrollPane tableScroll = new JScrollPane();
    /**
     * @uml.property  name="table"
     */
    private JTable table = new JTable();
    /**
     * @uml.property  name="tableModel"
     */
    private VariablesTableModel tableModel;
    /**
     * @uml.property  name="tablePanel"
     */
    private JPanel tablePanel = new JPanel();
    /**
     * @uml.property  name="tableLayout"
     */
    private BorderLayout tableLayout = new BorderLayout();
    /**
     * @uml.property  name="selectionButtonsPanel"
     */
    private JPanel selectionButtonsPanel = new JPanel();
    /**
     * @uml.property  name="selectAllButton"
     */
    private JButton selectAllButton = new JButton();
    /**
     * @uml.property  name="selectNoneButton"
     */
    private JButton selectNoneButton = new JButton();
    /**
     * @uml.property  name="invertButton"
     */
    private JButton invertButton = new JButton();
    /**
     * @uml.property  name="okButton"
     */
    private JButton okButton = new JButton();

    /**
     * @uml.property  name="verbose"
     */
    private boolean verbose = true;

    /**
     * Prints only while verbose is true; it starts true and nothing in this class changes it.
     */
    private void log(String message)
    {
        if (verbose) { System.out.println(message); }
    }

    /**
     * Costruttore
     *
     * @param controller istanza del controller
     */
    public LabelSelectionPanel(EticarExportFrame controller)
    {
        this.controller = controller;
        try {
            // Impostazione della classe grafica per il rilevamento della visualizzazione del pannello
            this.setMinimumSize(new java.awt.Dimension(640, 480));
            this.setPreferredSize(new java.awt.Dimension(640, 480));
            // Hooks reloadTable to componentShown, so the data is read again each time the panel
            // becomes visible.
            this.addComponentListener(new PanelShownListener(this));
            // With a null layout, children appear only where explicit bounds are given, as for
            // titleLabel and contentPanel below.
            this.setLayout(null);

            titleLabel.setText(Utils.getText("eticarExport"));
            titleLabel.setBounds(new Rectangle(15, 10, 327, 22));
            titleLabel.setFont(EticarExportFrame.headerFont);

            // Replaces the default CommandButton created at the field with one built from the
            // controller and the "SceltaLav" name.
            selectionPanel = new CommandButton(controller, "SceltaLav");
            tableScroll.setPreferredSize(new java.awt.Dimension(500, 360));
            Font f = new java.awt.Font("EleborFont", 0, 14);
            // Cells whose column class is SymbolValue are drawn by SymbolCellRenderer in a plain
            // 14-point font of that name; if no such font is installed, java.awt.Font falls back
            // to its default logical font.
            table.setDefaultRenderer(SymbolValue.class, new SymbolCellRenderer(f));

            contentPanel.setLayout(contentLayout);
            okButton.setText(Utils.getText("OK"));
            okButton.addActionListener(new ExportActionListener(this));
            okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
            helpButton.setText("Help");

            tablePanel.setLayout(tableLayout);
            selectAllButton.setText(Utils.getText("printUnionTableSelectAll"));
            selectAllButton.addActionListener(new SelectAllListener(this));
            selectNoneButton.setText(Utils.getText("printUnionTableSelectNone"));
            selectNoneButton.addActionListener(new ClearSelectionListener(this));
            invertButton.setText(Utils.getText("printUnionTableSelectInvert"));
            invertButton.addActionListener(new InvertSelectionListener(this));

            contentPanel.add(buttonPanel, BorderLayout.SOUTH);
            buttonPanel.add(okButton);
            tablePanel.add(tableScroll, BorderLayout.CENTER);
            contentPanel.add(tablePanel, BorderLayout.CENTER);
            tablePanel.add(selectionButtonsPanel, BorderLayout.SOUTH);
            selectionButtonsPanel.add(selectAllButton);
            selectionButtonsPanel.add(selectNoneButton);
            selectionButtonsPanel.add(invertButton);
            contentPanel.setBounds(new Rectangle(60, 30, 500, 400));

            this.add(titleLabel);
            this.add(contentPanel);
            this.add(selectionPanel);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onStart(LavoroEtiCar program) {
    }

    @Override
    public final void onStop(LavoroEtiCar program) {
    }


    /**
     * Ricarica i dati della tabella
     */
    public final void reloadTable()
    {
        // A non-null model means an earlier reload added the table, so the viewport is emptied
        // before the table is added again.
        if(tableModel != null) {
            tableScroll.getViewport().removeAll();
        }
        ListaCampiVariabili l = controller.getDataSource().job.getListaCampiVariabili();

        // Without a label, the user gets a message and all four buttons are disabled, so
        // exportSelection and the selection methods cannot be reached from this panel.
        if(controller.getDataSource().job.getEtichetta() == null) {
            JOptionPane.showMessageDialog(this, Utils.getText("WFNoEti"));
            selectAllButton.setEnabled(false);
            selectNoneButton.setEnabled(false);
            invertButton.setEnabled(false);
            okButton.setEnabled(false);
            this.repaint();
        }
        else {
            // A null list and a list with zero records are handled the same way: a message, and
            // all buttons disabled.
            if(l == null || l.getNumRecord() == 0) {
                JOptionPane.showMessageDialog(this, "Nessuna lista di dati con cui creare la sequenza di etichette.");
                selectAllButton.setEnabled(false);
                selectNoneButton.setEnabled(false);
                invertButton.setEnabled(false);
                okButton.setEnabled(false);
                this.repaint();
            }
            else {
                // A fresh model is built on every reload, so checks set before the
                // panel was last hidden are not kept.
                tableModel = new VariablesTableModel(controller.getDataSource().job.getListaCampiVariabili());
                table.setModel(tableModel);
                table.setPreferredScrollableViewportSize(new Dimension(400, 70));
                tableScroll.getViewport().add(table);
                tableScroll.revalidate();
                selectAllButton.setEnabled(true);
                selectNoneButton.setEnabled(true);
                invertButton.setEnabled(true);
                okButton.setEnabled(true);
                this.repaint();
            }
        }
    }

    /**
     * Esporta per l'Eticar il programma con la sequenza di etichette desiderata.
     */
    public final void exportSelection()
    {
        //conta il numero di varianti effettivamente selezionate
        int selected = 0;
        Boolean value;
        // The first pass only counts checked rows (column 1 holds a Boolean), so the result array
        // can be sized exactly.
        for(int i=0; i<tableModel.getRowCount(); i++) {
            value = (Boolean)tableModel.getValueAt(i,1);
            if(value.booleanValue()) { selected++; }
        }
        //genera l'array di interi che contiene le varianti da stampare
        int[] select = null;
        // When nothing is checked, select stays null and the error dialog below ends the export.
        if(selected != 0) {
            select = new int[selected];
            int pos = 0;
            for(int i=0; i<tableModel.getRowCount(); i++) {
                value = (Boolean)tableModel.getValueAt(i,1);
                if(value.equals(Boolean.TRUE)) {
                   // Row indices are stored one-based; for example, with rows 0 and 2 checked,
                   // select becomes {1, 3}.
                   select[pos] = i+1;
                   pos++;
                }
            }
        }
        //controlla se ci sono varianti selezionate
        if(select == null) {
            JOptionPane.showMessageDialog(this, Utils.getText("eticarNoSel"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        //aggiorna l'oggetto Etichetta con le varianti selezionate
        controller.getDataSource().job.getEtichetta().setVariantiSelezionate(select);
        controller.getCar().setListaEtichette(select);
        log("varianti="+select.length+" tessuti="+controller.getCar().getColoriPerStesa());
        int requested = 0;
        String tipo = "";
        //avvisa l'utente se ci sono varianti sospette
        DimensioniCampionario sample = controller.getDataSource().job.getCampionario();
        MisureTagli mis = sample.getRitorno();
        // Computes how many variants the labelling type expects. For simple labelling (type 0), it
        // is the colours per layer. For alternating (type 1), it adds the repetitions of every
        // return cut whose quantity equals getTaglioMax("ritorno"), then multiplies by the colours
        // per layer. For side-by-side (type 2), it is that sum alone. For example, return
        // quantities {50, 30, 50} with repetitions {2, 1, 3} give 2+3=5, which is 10 for type 1
        // with two colours. Any other type leaves requested at 0 and tipo empty.
        switch(controller.getCar().getTipoEtichettatura()) {
            case 0:
                tipo = " per l'etichettatura semplice\n";
                requested = controller.getCar().getColoriPerStesa();
                break;
            case 1:
                tipo = " per l'etichettatura alternta\n";
                for(int i=0; i<mis.getNumeroTagli(); i++) {
                    if(mis.getQta(i) == sample.getTaglioMax("ritorno")) {
                        requested = requested + mis.getRip(i);
                    }
                }
                requested = requested * controller.getCar().getColoriPerStesa();
                break;
            case 2:
                tipo = " per l'etichettatura affiancata\n";
                for(int i=0; i<mis.getNumeroTagli(); i++) {
                    if(mis.getQta(i) == sample.getTaglioMax("ritorno")) {
                        requested = requested + mis.getRip(i);
                    }
                }
                break;
            default:
                break;
        }
        log(tipo);
        // Both notes are informational only: the export goes on after either one. With requested
        // at 0, any non-empty selection gets the second note.
        if(select.length < requested) {
            JOptionPane.showMessageDialog(this, "NOTE: "+tipo+Utils.getText("eticarTooFew")+".\n"+select.length+"/"+requested);
        }
        else
        if(select.length > requested) {
            JOptionPane.showMessageDialog(this, "NOTE: "+tipo+Utils.getText("eticarTooMuch"));
        }
        //costruisce l'oggetto apposito a esportare il programma
        LabelExporter exporter = new LabelExporter(controller);
        //comunica l'esito dell'operazione all'utente
        if(exporter.exportJob()) {
            JOptionPane.showMessageDialog(controller, Utils.getText("eticarExportOK"));
        }
        //ritorna alla finestra principale
        controller.showCard("SceltaLav");
    }


    /**
     * Inverte le varianti selezionate togliendo la spunta da quelle selezionate e mettendola a quelle deselezionate.
     */
    public final void invertSelection() {
        Boolean value;
        Boolean nvalue;
        // Flips the Boolean in column 1 of every row, so checked rows become unchecked and the
        // reverse.
        for(int i=0; i<tableModel.getRowCount(); i++) {
            value = (Boolean)tableModel.getValueAt(i,1);
            nvalue = (!value.booleanValue());
            tableModel.setValueAt(nvalue, i, 1);
        }
    }

    /**
     * Elimina tutte le selezioni.
     */
    public final void clearSelection() {
        // Writes FALSE into column 1 of every row, unchecking all variants.
        for(int i=0; i<tableModel.getRowCount(); i++) {
            tableModel.setValueAt(Boolean.FALSE, i, 1);
        }
    }

    /**
     * Seleziona tutte le varianti.
     */
    public final void selectAll() {
        // Writes TRUE into column 1 of every row, checking all variants.
        for(int i=0; i<tableModel.getRowCount(); i++) {
            tableModel.setValueAt(Boolean.TRUE, i, 1);
        }
    }

}

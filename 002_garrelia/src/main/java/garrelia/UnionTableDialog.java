package garrelia;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * dialog for selection of variants to be printed
 */
public final class UnionTableDialog extends JDialog {
  // dati

  // pannello principale
  private JPanel contentPanel = new JPanel();
  private BorderLayout contentLayout = new BorderLayout();
  // pulsanti in basso
  private JPanel buttonPanel = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JButton helpButton = new JButton();
  // la tabella permette la selezione della variante.
  private JScrollPane scrollPane = new JScrollPane();
  private JTable table = new JTable();
  // flag: modificato o no

  private boolean selectionChanged = false;
  // listadeicampi
  private ListaCampiVariabili variables;
  // campo selezione di testo
  private JTextField targetField;
  private UnionTableModel tableModel;
  // pannello per contenere la lista e per selezione
  private JPanel tablePanel = new JPanel();
  private BorderLayout tableLayout = new BorderLayout();
  private JPanel selectionButtonPanel = new JPanel();
  // selezione tutto
  private JButton selectAllButton = new JButton();
  // non selezionare niente
  private JButton selectNoneButton = new JButton();
  // invertire la selezione
  private JButton invertButton = new JButton();
  /** costruttore */
  public UnionTableDialog(Dialog frame, String title, boolean modal,
                           ListaCampiVariabili lvar, JTextField inText) {
    // Always modal: the caller's setVisible blocks until OK or Cancel hides the dialog.
    super(frame, title, true);
    //jtextfield risultante
    targetField = inText;
    // i dati sulle variabili del lavoro
    variables = lvar;

    try {
      // configurazione frame
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      Container contentPane = this.getContentPane();
      // crea a tabella
      tableModel = new UnionTableModel(this, variables);
      // The model must exist before selectFromText runs, because that call writes the initial
      // checkmarks into it.
      table = new JTable(tableModel);
      // inizia con la viewport poco alta
      table.setPreferredScrollableViewportSize(new Dimension(500, 70));
      scrollPane.getViewport().add(table);
      // font per il rendering dei font elabor

      Font eleborFont = new Font("EleborFont",0,14);
      // Style 0 is Font.PLAIN. Only columns whose column class is SymbolCell get this renderer.
      table.setDefaultRenderer(SymbolCell.class, new SymbolCellRenderer(eleborFont));
      this.contentPanel.setLayout(this.contentLayout);
      // pulsanti in basso
      
      // ok
      
      this.okButton.setText(Utils.getText("OK"));
      this.okButton.addActionListener(new UnionTableOkListener(this));
      this.okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
      
      
      // cancel
      
      this.cancelButton.setText(Utils.getText("cancel"));
      this.cancelButton.addActionListener(new UnionTableCancelListener(this));
      this.cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
      
      // help
      this.helpButton.setText("Help");
      // layout per il pannello della tabella (jscrollpane + selectionbutton)
      this.tablePanel.setLayout(tableLayout);
      // pulsanti in basso
      this.selectAllButton.setText(Utils.getText("printUnionTableSelectAll"));
      this.selectAllButton.addActionListener(new UnionTableSelectAllListener(this));
      this.selectNoneButton.setText(Utils.getText("printUnionTableSelectNone"));
      this.selectNoneButton.addActionListener(new UnionTableSelectNoneListener(this));
      this.invertButton.setText(Utils.getText("printUnionTableSelectInvert"));
      this.invertButton.addActionListener(new UnionTableSelectInvertListener(this));
      this.getContentPane().add(this.contentPanel);
      this.buttonPanel.add(this.okButton);
      this.buttonPanel.add(this.cancelButton);
      this.selectionButtonPanel.add(this.selectAllButton);
      this.selectionButtonPanel.add(this.selectNoneButton);
      this.selectionButtonPanel.add(this.invertButton);
      // pannello principale, comprendente la lista e il pulsante di selezione
      this.tablePanel.add(this.scrollPane, BorderLayout.CENTER);
      this.tablePanel.add(this.selectionButtonPanel, BorderLayout.SOUTH);
      // contentpanelcomprende la tabella e i pulsanti (allineati a SOUTH)
      this.contentPanel.add(this.tablePanel, BorderLayout.CENTER);
      this.contentPanel.add(this.buttonPanel, BorderLayout.SOUTH);
      // seleziona le righe che sono state selezionate
      this.selectFromText();

      contentPane.add(contentPanel);
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
      pack();
    }
  }

  public UnionTableDialog() {
  }
    //close the dialog

  public final void close() {
    this.setVisible(false);
    this.dispose();
  }
  /** 
   * seleziona sulla tabella le righe gia indicate nel campo di testo
   */

  private void selectFromText() {
    // inizializza
    String[] numericField = {
        "1"};

    // fa un parsing del campo di testo
    String text = this.targetField.getText();
    // Turns the field text into 1-based row numbers as strings, and each one is shifted to a
    // 0-based row index below.
    String[] selectedWrapped =
        this.variables.calcolaVariantiSelezionate(text);
    for (int i = 0; i < selectedWrapped.length; i++) {
      int k = Integer.parseInt(selectedWrapped[i]) - 1;
      // Numbers past the last row are skipped. Rows are only set here and never cleared, so the
      // others stay false as populate left them.
      if (k < this.tableModel.getRowCount()) {
        this.tableModel.setValueAt(new Boolean(true), k, 1);
      }
    }

  }

  /**
   * aggiorna la selezione delle varianti
   */
  public final void applySelection() {
    // Hides without disposing. Only close() releases the dialog.
    this.setVisible(false);
    Boolean selected;
    // carica tutto il testo in un buffer
    StringBuffer tempstringbuff = new StringBuffer();

    // b: ultima riga selezionata, sbegin: inizio dell'intervallo corrente
    int sbegin = 0;
    // b starts at the row count, which never equals i - 1 or the last index. So the first selected
    // row always opens a new range, and a table with nothing selected adds nothing.
    int b = this.tableModel.getRowCount();
    // Consecutive selected rows collapse into 1-based ranges: rows 0, 1, 2 and 4 of 6 give
    // "1-3,5".
    for (int i = 0; i < this.tableModel.getRowCount(); i++) {
      selected = ( (Boolean)this.tableModel.getValueAt(i, 1)).booleanValue();
      if (selected) {
        if (b != i - 1) {
          sbegin = i;
        }
        b = i;
      }
      else {
        // fine di un intervallo selezionato
        if (b == i - 1) {
          if (tempstringbuff.length() > 0) {
            tempstringbuff.append(",");
          }
          if (sbegin != b) {
            tempstringbuff.append(sbegin + 1).append("-").append(b + 1);
          }
          else {
            tempstringbuff.append(sbegin + 1);
          }
        }
      }
    }

    // A run that reaches the last row has no unselected row after it, so it is closed here.
    if (b == this.tableModel.getRowCount() - 1) {
      if (tempstringbuff.length() > 0) {
        tempstringbuff.append(",");
      }
      if (sbegin != b) {
        tempstringbuff.append(sbegin + 1).append("-").append(b + 1);
      }
      else {
        tempstringbuff.append(sbegin + 1);
      }
    }

    String s = tempstringbuff.toString();
    // With nothing selected the field gets "1", so it never ends up empty.
    if (s.equals("")) {
      s = "1";
    }
    this.targetField.setText(s);
    this.targetField.repaint();
    this.targetField.revalidate();
  }
  /** 
   * inverti la selezione 
   */
  public final void invertSelection() {
    Boolean selected;
    for (int i = 0; i < this.tableModel.getRowCount(); i++) {
      selected = ( (Boolean)this.tableModel.getValueAt(i, 1)).booleanValue();
      selected = !selected;
      // Autoboxing stores a Boolean, which matches the cast in applySelection and the checkbox
      // class of column 1.
      this.tableModel.setValueAt(selected, i, 1);
    }
  }
  /** 
   *  seleziona niente 
   */
  public final void deselectAll() {
    for (int i = 0; i < this.tableModel.getRowCount(); i++) {
      this.tableModel.setValueAt(new Boolean(false), i, 1);
    }
  }
  /** 
   *  seleziona tutte le variabili.
   */
  public final void selectAll() {
    for (int i = 0; i < this.tableModel.getRowCount(); i++) {
      this.tableModel.setValueAt(new Boolean(true), i, 1);
    }
  }
}

package garrelia;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * classe di configurazione del modello per la tabella di 
 * selezione delle varianti.
 * "Estensione" di {@link AbstractTableModel}
 */
final class UnionTableModel extends AbstractTableModel {
  private String[] columnNames = { "item", "Print", "dummy"};
  private boolean[] symbolColumn = { false, false, false};
  /**
   * These are placeholders only: populate replaces data, columnNames and symbolColumn in the
   * constructor.
   */
  private Object[][] data = { {new Integer(1), new Boolean(false), "test"}

  };
  private UnionTableDialog owner;

  public UnionTableModel(UnionTableDialog father, ListaCampiVariabili variableList) {
    super();
    // owner is set before populate because SymbolCell cells are built with it.
    this.owner = father;
    this.populate(variableList);
  }
  /**
   * @param variabili = variabili.
   * struttura
   */
  private void populate(ListaCampiVariabili variabili) {
    // copy the fields of the list
    ArrayList namesList = variabili.getNomiCampi();
    int varNum = variabili.getNumRecord();
    // compute the number of fields by number of field names
    int fieldNum = namesList.size();
    // one column for count, one for selection
    int columns = 2 + fieldNum;
    data = new Object[varNum][columns];
    // mark symbols
    symbolColumn = new boolean[fieldNum];
    for (int i = 0; i < symbolColumn.length; i++) {
      String temp = (String) variabili.getTipoCampi().get(i);
      if (temp.equals("garrelia.Symbols")) {
        symbolColumn[i] = true;
      }
      else {
        symbolColumn[i] = false;
      }
    }

    Object[] dummyArray = (namesList).toArray();
    // populate column names
    int s;
    this.columnNames = new String[dummyArray.length + 2];
    columnNames[0] = Utils.getText("printUnionTablePos");
    columnNames[1] = Utils.getText("printUnionTableSelection");
    for (s = 2; s < columnNames.length; s++) {
      if (this.symbolColumn[s - 2]) {
        // Symbol columns get a generic title numbered by table column, so the first field gives
        // "Symbol 2".
        this.columnNames[s] = "Symbol " + s;
      }
      else {
        columnNames[s] = (String) dummyArray[s - 2];
      }
    }
    for (s = 0; s < varNum; s++) {
      data[s][0] = new Integer(s + 1);
      data[s][1] = new Boolean(false);
      String[] record = variabili.getRecord(s);
      for (int k = 2; k < columns; k++) {
        String temp = (String) variabili.getTipoCampi().get(k - 2);
        if (temp.equals("garrelia.Symbols")) {
          data[s][k] = new SymbolCell(owner, record[k - 2]);
        }
        else {
          // Null values become empty strings, so rendering and getColumnClass never read null
          // here.
          if(record[k - 2]==null){
            data[s][k] = "";
          }
          else{
            data[s][k] = record[k - 2];
          }
        }
      }
    }

  }

  /** @return numero delle colonne. */
  @Override
  public final int getColumnCount() {
    return this.columnNames.length;
  }
  /** @return numero delle righe. */
  @Override
  public final int getRowCount() {
    int i = this.data.length;
    return i;
  }
  /**  @return la classe dei valori della colonna. */
  @Override
  public final Class getColumnClass(int i) {
    // Row 0 decides the class of the whole column, so every row must keep one type per column.
    // Boolean shows as a checkbox and SymbolCell selects the custom renderer. At least one row is
    // needed.
    return this.getValueAt(0, i).getClass();
  }
  /** @return true se la cella e` modificabile. */
  @Override
  public final boolean isCellEditable(int i, int j) {
    if (j == 1) // solo la colonna di selezione e` editabile
    {
      return true;
    }
    return false;
  }
  /** @return giusto il nome della colonna. */
  @Override
  public final String getColumnName(int i) {
    return (columnNames[i]);
  }
  /** @return il giusto campo data[r][c]. */
  @Override
  public final Object getValueAt(int r, int c) {
    return (data[r][c]);
  }
  /** assegna alla tabella il valore di o per r e c assegnati */
  @Override
  public final void setValueAt(Object o, int r, int c) {
    if (false) {
      System.out.println("Setting value at " + r
          + "," + c + " to "
          + o + " (an instance of "
          + o.getClass() + ")");
    }
    this.data[r][c]  = o;
    // Without this event the JTable does not repaint the changed cell.
    this.fireTableCellUpdated(r,c);
    if (false) {
      System.out.println("New value of data:");
      printData();
    }
  }

  private void printData() {
    int numRows = getRowCount();
    int numCols = getColumnCount();

    for (int i = 0; i < numRows; i++) {
      System.out.print("    row " + i + ":");
      for (int j = 0; j < numCols; j++) {
        System.out.print("  " + data[i][j]);
      }
      System.out.println();
    }
    System.out.println("--------------------------");
  }

}

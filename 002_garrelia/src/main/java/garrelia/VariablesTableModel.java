package garrelia;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Modello di dati della tabella dei record dei campi variabili
 */
public final class VariablesTableModel extends AbstractTableModel
{
  private String[] columnNames = {"item", "Print", "dummy"};

  private boolean[] symbolColumns = {false, false, false};

  private boolean flag = false;

  /**
   * These placeholders are always replaced by loadData in the constructor.
   */
  private Object [][] data = {{1, false, "test"} };

  public
  VariablesTableModel (ListaCampiVariabili variabili)
  {
    this.loadData (variabili);
  }

  private
  void loadData (ListaCampiVariabili variabili)
  {
    ArrayList nomiCampi = variabili.getNomiCampi();
    int row = variabili.getNumRecord();
    // Two leading columns (position and selection) come before one column per field. Three fields
    // give 5 columns.
    int col = nomiCampi.size() + 2;
    data = new Object[row][col];
    // One flag per field, indexed by field number without the offset of 2.
    symbolColumns = new boolean[nomiCampi.size()];
    for (int i=0; i<symbolColumns.length; ++i)
    {
      String className = (String) variabili.getTipoCampi().get (i);
      // The field type is matched on its fully qualified class name string.
      if (className.equals ("garrelia.Symbols"))
        symbolColumns[i] = true;
      else
        symbolColumns[i] = false;
    }
    Object [] tmpColumnNames = nomiCampi.toArray();
    columnNames = new String[tmpColumnNames.length+2];
    columnNames[0] = Utils.getText ("printUnionTablePos");
    columnNames[1] = Utils.getText ("printUnionTableSelection");
    for (int i=2; i<columnNames.length; ++i)
    {
      // The heading uses the table column index, not the field index: a symbol in the first field
      // is titled "Symbol 2".
      if (this.symbolColumns[i-2])
          this.columnNames[i] = "Symbol "+i;
      else
          this.columnNames[i] = (String) tmpColumnNames[i-2];
    }
    for (int i=0; i<row; ++i)
    {
      // Positions are 1-based.
      data[i][0] = i+1;
      data[i][1] = false;
      // Each record needs at least as many entries as there are fields.
      String [] myRecord = variabili.getRecord (i);
      for (int k=2; k<col; ++k)
      {
        String className = (String) variabili.getTipoCampi().get (k-2);
        if (className.equals ("garrelia.Symbols"))
          data[i][k] = new SymbolValue (myRecord[k-2]);
        else
          data[i][k] = myRecord[k-2];
      }
    }
  }

  /**
   * Numero di colonne
   * @return
   */
  @Override
  public
  int getColumnCount()
  {
    return columnNames.length;
  }

  /**
   * Numero di righe
   * @return
   */
  @Override
  public
  int getRowCount()
  {
    return data.length;
  }

  /**
   * Classe colonna
   * @param col int
   * @return Class
   */
  @Override
  public
  Class getColumnClass (int col)
  {
    // Needs at least one record. With none, data has no row 0 and the call throws
    // ArrayIndexOutOfBoundsException.
    return getValueAt (0, col).getClass();
  }

  /**
   * Selezione di cella
   * @param row int
   * @param col int
   * @return boolean
   */
  @Override
  public
  boolean isCellEditable (int row, int col)
  {
    // solo la seconda colonna e' editabile
    if (col == 1)
      return true;
    else
      return false;
  }

  /**
   * Nome di colonna
   * @param column int
   * @return String
   */
  @Override
  public
  String getColumnName (int column)
  {
    return columnNames[column];
  }

  /**
   * Valore di cella
   * @param row int
   * @param col int
   * @return Object
   */
  @Override
  public
  Object getValueAt (int row, int col)
  {
    return data[row][col];
  }

  /**
   * Scrive valore di cella
   * @param value Object
   * @param row int
   * @param col int
   */
  @Override
  public
  void setValueAt (Object value, int row, int col)
  {
    data[row][col] = value;
    fireTableCellUpdated (row, col);
  }
}

package garrelia;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Modello della tabella di impostazione del programma di stampa.
 */
public final class ProgrammaTableModel extends AbstractTableModel
{

  /**
   * Nine fixed columns. addRow and getColumnCount follow this array, and the constructor
   * hard-codes 9, so both must change together.
   */
  private String[] columnNames = {"n.1", "n.2", "n.3", "n.4", "n.5", "n.6", "n.7", "n.8", "n.9"};

  private boolean flag = false;

  /**
   * This single row of empty commands stays in place when the program is empty, so getColumnClass
   * always has a row 0.
   */
  private Object [][] data= {{new ComandoCopy(), new ComandoCopy(), new ComandoCopy(), new ComandoCopy(), new ComandoCopy(), new ComandoCopy(), new ComandoCopy(), new ComandoCopy(), new ComandoCopy()}};

  ListaCampiVariabili variables;

  /**
   * Costruttore
   */
  public ProgrammaTableModel (ListaCampiVariabili variables, Workspace workspace)
  {
    workspace.getDataSource();
    this.variables=variables;
    // Entries are either ComandoCopy or MetaComando; a MetaComando is wrapped into a new ComandoCopy.
    ArrayList programma = workspace.getTie().getProgramma();
    int last = programma.size();
    System.out.println ("last=" + last);
    if (last <= 0) { System.out.println ("Nessun programma inserito."); return; }

    int numRighe = 0;
    for (int j=0; j<last; j++)
    {
      ComandoCopy comando;
      Object oComando = programma.get (j);
      if (oComando instanceof ComandoCopy)
        comando = (ComandoCopy) oComando;
      else
        comando = new ComandoCopy ( (MetaComando) oComando );

      // The row count is the highest parametro2 plus one. A maximum of 3 gives 4 rows.
      numRighe = Math.max (numRighe, comando.getParametro2());
    }
    numRighe += 1;
    data= new Object[numRighe][9];
    int index = 0;
    ComandoCopy comando = new ComandoCopy();
    // The list is read in order, filling each row left to right. The next entry goes into a cell
    // only if its parametro2 equals the current row; otherwise the cell gets an empty command. The
    // order of the list therefore decides placement.
    for (int i=0; i<numRighe; ++i)
      for (int k=0; k<9; ++k)
      {
        if (index < last)
        {
          Object oComando = programma.get (index);
          if (oComando instanceof ComandoCopy)
            comando = (ComandoCopy) oComando;
          else
            comando = new ComandoCopy ( (MetaComando) oComando );
          if (i==comando.getParametro2())
          {
            data[i][k] = comando;
            index++;
          }
          else
            data[i][k] = new ComandoCopy();
        }
        else
          data[i][k] = new ComandoCopy();
      }
  }

  /**
   * Insert newRow before line row
   * @param row
   */
  public final void addRow (int row)
  {
    // row must be between 0 and data.length. Listeners are told about the new row.
    Object[][] newData = new Object[data.length+1][this.getColumnCount()];
    for (int i=0; i<row; ++i)
      for (int j=0; j<this.getColumnCount(); j++)
        newData[i][j] = data[i][j];
    for (int j=0; j<this.getColumnCount(); j++)
      newData[row][j] = new ComandoCopy();
    // le righe successive scalano di una posizione
    for (int i=row; i<data.length; ++i)
      for (int j=0; j<this.getColumnCount(); j++)
        newData[i+1][j] = data[i][j];
    data = newData;
    fireTableRowsInserted(row, row);
  }

  /**
   * Numero delle colonne
   * @return
   */
  @Override
  public final
  int getColumnCount()
  {
    return columnNames.length;
  }

  /**
   * Numero delle righe
   * @return
   */
  @Override
  public final
  int getRowCount()
  {
    return data.length;
  }

  /**
   * Classe della colonna
   * @param col int
   * @return Class
   */
  @Override
  public final
  Class getColumnClass (int col)
  {
    // Reads row 0, so the table needs at least one row.
    return getValueAt (0, col).getClass();
  }

  /**
   * Selezione di cella
   * @param row int
   * @param col int
   * @return boolean
   */
  @Override
  public final
  boolean isCellEditable (int row, int col)
  {
    return true;
  }

  /**
   * Nome colonna
   * @param column int
   * @return String
   */
  @Override
  public final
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
  public final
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
  public final
  void setValueAt (Object value, int row, int col)
  {
    // The value is stored without any type check.
    data[row][col] = value;
    fireTableCellUpdated (row, col);
  }
}

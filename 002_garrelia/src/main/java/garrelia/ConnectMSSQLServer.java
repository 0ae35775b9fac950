/*
 * Connects to a SQL Server database over JDBC, prints server and driver details and the columns of
 * every table to standard output, then copies one table into an .xls workbook written to disk.
 * exportDatabaseToExcel drives the whole sequence: it loads the driver, opens the connection,
 * prints metadata, calls listTableNames, printTableColumns and exportTableToWorkbook, then closes
 * the connection. All three helpers work through that one Connection, or its metadata, so it must
 * stay open until the export ends. Any failure is printed, and the public method then returns
 * null.
 */
package garrelia;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormat;

public class ConnectMSSQLServer {

    public static void main(String[] args) {

        // Runs one export with fixed connection settings, table and output file name; the returned
        // workbook is not used.
        ConnectMSSQLServer connectMSSQLServer = new ConnectMSSQLServer();

        String connectionURL = "jdbc:sqlserver://192.168.1.2\\SERVER2012\\INAZIENDA:1434;databaseName=MAM17";
        String username = "labeluser";
        String password = "<password>";
        String tableName = "EtichetteDemo";
        String fileName = "textExcel.xls";
         
        connectMSSQLServer.exportDatabaseToExcel(connectionURL,username,password,tableName,fileName);
    }

    /*
    * Method is used to connect Database by using JDBC DriverManager then print Database MetaData
    * and export selective table to excel
     */
    public final HSSFWorkbook exportDatabaseToExcel(String connectionURL,String username,String password,String tableName,String fileName) {
        // Declared outside the try so that the finally block can close it whatever step fails.
        Connection connection = null;
        try {
            // check MSSQLServerJDBC JAR in classpath...
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");

            // create the conenction
            connection = DriverManager.getConnection(connectionURL,username,password);
            System.out.println("connected");
            // The same metadata object feeds both the table listing and the column listing, and it
            // is only usable while the connection is open.
            DatabaseMetaData databaseMetaData = connection.getMetaData();
            System.out.println("Database Product Name: "+ databaseMetaData.getDatabaseProductName());
            System.out.println("Database Product Version: "+ databaseMetaData.getDatabaseProductVersion());
            System.out.println("Logged User: "+ databaseMetaData.getUserName());
            System.out.println("JDBC Driver: "+ databaseMetaData.getDriverName());
            System.out.println("Driver Version: "+ databaseMetaData.getDriverVersion());
            System.out.println("\n");

            // Get All table of Database
            ArrayList tableNames = listTableNames(databaseMetaData);

            // Print table columns with its datatype and size
            printTableColumns(tableNames,databaseMetaData);

            // export table data to Excel sheet
            HSSFWorkbook hSSFWorkbook = exportTableToWorkbook(tableName,fileName,connection);

            // The connection is closed here after the workbook has been written; the finally
            // block below also closes it when a step fails.
            connection.close();
            System.out.println("closed");
            // The workbook has already been saved to fileName at this point; returning it also
            // gives the caller the in-memory copy.
            return hSSFWorkbook;
        }
        catch(Exception ex) {

            // Catches failures from driver loading, connecting, metadata reads and the export,
            // then falls through to return null.
            ex.printStackTrace();
        }
        finally {
            try {
                // Runs on success too, after the explicit close above; JDBC defines close on an
                // already closed Connection as a no-op.
                if (connection != null) connection.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /*
    * Method is used to get all table name of current database
     */
    private static ArrayList listTableNames(DatabaseMetaData databaseMetaData) throws SQLException {
        // Null catalog, schema and name pattern match every table; the type filter keeps only
        // entries reported as TABLE, so views are left out.
        ResultSet resultSet = databaseMetaData.getTables(null, null, null, new String[] {"TABLE"});
        ArrayList tableNames = new ArrayList();
        while(resultSet.next()) {
            tableNames.add(resultSet.getString("TABLE_NAME"));
        }
        return tableNames;
    }

    /*
    * Method is used display each column name, datatype, and length
     */
    private static void printTableColumns(ArrayList tableNames,DatabaseMetaData databaseMetaData) throws SQLException {
        Iterator<String> iterator = tableNames.iterator();
        while (iterator.hasNext()) {
            String tableName = iterator.next();
            ResultSet columnSet = databaseMetaData.getColumns(null, null, tableName, null);
            System.out.println(tableName.toUpperCase());
            while(columnSet.next()) {
                System.out.println(columnSet.getString("COLUMN_NAME")+" "+columnSet.getString("TYPE_NAME")+" "+columnSet.getString("COLUMN_SIZE"));
            }
            // Each column ResultSet is closed before the next table is queried, so only one is
            // open at a time.
            columnSet.close();
            System.out.println("\n");
        }
    }

    /*
     * Method is used to export table to excel sheet
     */
    private static HSSFWorkbook exportTableToWorkbook(String tableName,String fileName,Connection connection) {
        try {
            // create a new WHSSFWorkbook
            HSSFWorkbook hSSFWorkbook = new HSSFWorkbook();
            HSSFSheet hSSFSheet = hSSFWorkbook.createSheet();
            DataFormat format = hSSFWorkbook.createDataFormat();
            HSSFCellStyle cellStyle = hSSFWorkbook.createCellStyle();
            // "@" is the Excel text format; applying it as the default column style makes the
            // cells display as text.
            cellStyle.setDataFormat(format.getFormat("@"));
            
            PreparedStatement preparedStatement = connection.prepareStatement("select * from "+ tableName);
            ResultSet resultSet = preparedStatement.executeQuery();
            ResultSetMetaData resultSetMetaData = resultSet.getMetaData();

            //create a WHSSFRow from hSSFSheet and set table column
            HSSFRow hSSFRow = hSSFSheet.createRow(0);
            ArrayList columnList = new ArrayList();

            // JDBC columns are numbered from 1 and sheet cells from 0, hence the i-1 in every cell
            // and column index.
            for(int i=1; i<= resultSetMetaData.getColumnCount(); i++)
            {
                hSSFSheet.setDefaultColumnStyle(i-1, cellStyle);
                columnList.add(resultSetMetaData.getColumnName(i));
                HSSFCell cell = hSSFRow.createCell((short)(i-1));
                cell.setCellValue(new HSSFRichTextString(resultSetMetaData.getColumnName(i)));
                // POI column widths are in 1/256 of a character, so 4000 gives about 15.6
                // characters per column.
                hSSFSheet.setColumnWidth((short) (i-1), (short) (1000 * 4));
            }

            // create a WHSSFRow from hSSFSheet and set table data
            int rowIndex = 1;
            while(resultSet.next()) {
                HSSFRow nextRow = hSSFSheet.createRow(rowIndex++);
                short cellIndex = 0;
                Iterator<String> colItr = columnList.iterator();
                while (colItr.hasNext()) {
                    String columnName = colItr.next();
                    HSSFCell cell = nextRow.createCell(cellIndex++);
                    // Values are read by column label as strings; if two columns share a label,
                    // JDBC returns the first match, so both cells get that column's value.
                    cell.setCellValue(new HSSFRichTextString(resultSet.getString(columnName)));
                }
            }
            
            // Try-with-resources closes the file stream even when write throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(fileName)) {
                hSSFWorkbook.write(fileOutputStream);
            }
            return hSSFWorkbook;
        }
        catch(Throwable ex) {
                // Rethrows the original throwable unchanged, with no wrapping. An Error thrown
                // here is not caught by exportDatabaseToExcel, but its finally block still closes
                // the connection.
                throw sneakyThrow(ex);
        }
    }

    /*
     * Rethrows any exception to the caller without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so this throws the very object passed in. The
        // RuntimeException return type lets callers write throw sneakyThrow(ex), but the method
        // never returns normally.
        throw (T) thrown;
    }
}

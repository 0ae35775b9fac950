/*
 * Checks list import from a database in two ways. Through the SQL Server JDBC URL, the table is
 * exported to an Excel file and read into the job's variable fields. Through an external command
 * configured by DBAccessConfFile.txt, rows are filtered on one chosen value. Two tests run
 * ConnectMSSQLServer directly, and one drives ImportConfig without the UI. Tables are created
 * through fill, and workbooks are read back cell by cell with POI.
 */
package garrelia;

import static garrelia.FieldListTest.font;
import static garrelia.FieldListTest.variable;
import static garrelia.TestSupport.menuItem;
import static garrelia.TestSupport.waitForFrame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

/** List import from a database (SQL Server through its stand-in, or an export command), and ConnectMSSQLServer as a program. */
class DatabaseImportTest {

    @Test
    void importFromSqlServerExportsTheTableToExcelAndImportsIt() throws Exception {
        MainFrame frame = FieldListTest.start();
        // The property is set before fill, so both the tables made here and the import's
        // connection are opened with it in place.
        System.setProperty("sqlserver.stub.dir", TestSupport.home.getPath());
        fill("LABELS", "ETICHETTE", "A1", "M", "B2", "L", "C3", "S");
        File xls = new File(TestSupport.home, "db.xls");
        frame.config.setDB_Vendor("MSSQLServer");
        frame.config.setDB_IP_Address("127.0.0.1");
        frame.config.setDB_instance("");
        frame.config.setDB_port("1433");
        frame.config.setDB_name("LABELS");
        frame.config.setDB_tabella("ETICHETTE");
        frame.config.setDB_excellFile(xls.getPath());
        // The label has variable fields CODE and SIZE, matching the two columns fill creates.
        FieldListTest.open(frame, label(), (String[]) null);

        // Handlers are queued in the order the dialogs appear: the refresh question gets the first
        // option, then the list import and union dialogs are confirmed.
        TestSupport.handlers.add(TestSupport.option(Utils.getText("menuToolsImportListDBRef"), 0));
        TestSupport.handlers.add(TestSupport.ok(ListImportDialog.class));
        TestSupport.handlers.add(TestSupport.ok(UnionTableDialog.class));
        TestSupport.click(menuItem(frame, "menuToolsImportListDB"));
        waitForFrame(frame, RecordEditorFrame.class);
        // Records come back flattened, one entry per field of each row, in table order. The Excel
        // file holds the header row first.
        assertEquals(Arrays.asList("A1", "M", "B2", "L", "C3", "S"), frame.job.getListaCampiVariabili().getRecords());
        assertEquals(Arrays.asList("CODE", "SIZE", "A1", "M", "B2", "L", "C3", "S"), cells(xls));
    }

    @Test
    void importFromAnExportCommandKeepsTheRowsOfTheChosenValue() throws Exception {
        MainFrame frame = FieldListTest.start();
        File export = new File(TestSupport.home, "export.txt");
        Files.write(export.toPath(), Arrays.asList("ORD2;B2;L", "ORD1;A1;M", "ORD1;C3;S"));
        File data = new File(TestSupport.home, "data.csv");
        // The import reads this file from the working directory. Its command copies export.txt to
        // data.csv, column 0 is the selection field, and columns 1 and 2 fill CODE and SIZE.
        File conf = new File("DBAccessConfFile.txt");
        Files.write(conf.toPath(), Arrays.asList("dataFile=" + data.getPath(), "commandFile=cp " + export.getPath() + " " + data.getPath(),
                "fieldsName=CODE;SIZE", "fieldSeparator=;", "fieldSelectionIndex=0", "fieldSequence=1;2"));
        frame.config.setDB_Vendor("External script");
        FieldListTest.open(frame, label(), (String[]) null);
        try {
            TestSupport.handlers.add(TestSupport.option(Utils.getText("menuToolsImportListDBRef"), 0));
            TestSupport.handlers.add(d -> {
                JComboBox<?> values = TestSupport.find(d.getContentPane(), JComboBox.class, null);
                if (values == null || TestSupport.find(d.getContentPane(), JOptionPane.class, null) == null)
                    return false;
                // The distinct values of column 0 are offered sorted: ORD1 comes before ORD2,
                // although ORD2 is first in the file.
                assertEquals(Arrays.asList("ORD1", "ORD2"), items(values));
                values.setSelectedItem("ORD1");
                TestSupport.find(d.getContentPane(), JButton.class, Utils.getText("OK")).doClick();
                return true;
            });
            TestSupport.handlers.add(TestSupport.ok(ListImportDialog.class));
            TestSupport.click(menuItem(frame, "menuToolsImportListDB"));
            waitForFrame(frame, RecordEditorFrame.class);
            // Only the two ORD1 rows remain, in file order, reduced to their second and third
            // columns.
            assertEquals(Arrays.asList("A1", "M", "C3", "S"), frame.job.getListaCampiVariabili().getRecords());
        } finally {
            conf.delete();
            // Both files sit in the working directory, so they are removed even when an assertion
            // fails.
            new File("DatiFiltrati.csv").delete();
        }
    }

    @Test
    void connectMSSQLServerExportsItsTableToTextExcel() throws Exception {
        System.setProperty("sqlserver.stub.dir", Files.createTempDirectory("garrelia-db").toString());
        fill("MAM17", "EtichetteDemo", "A1", "M", "B2", "L");
        File out = new File("textExcel.xls");
        try {
            // main reads database MAM17, table EtichetteDemo, and writes textExcel.xls into the
            // working directory.
            ConnectMSSQLServer.main(new String[0]);
            assertEquals(Arrays.asList("CODE", "SIZE", "A1", "M", "B2", "L"), cells(out));
        } finally {
            out.delete();
        }
    }

    @Test
    void connectMSSQLServerExportsATableOfMoreThan32767Rows() throws Exception {
        File dir = Files.createTempDirectory("garrelia-db").toFile();
        System.setProperty("sqlserver.stub.dir", dir.getPath());
        // 32768 rows of two values is one row more than the largest short. With the two header
        // cells, cells() must count 2 + 65536.
        String[] values = new String[2 * 32768];
        Arrays.fill(values, "X");
        fill("BIG", "EtichetteDemo", values);
        File out = new File(dir, "big.xls");
        new ConnectMSSQLServer().exportDatabaseToExcel("jdbc:sqlserver://127.0.0.1;databaseName=BIG", "user", "pw", "EtichetteDemo", out.getPath());
        assertEquals(2 + values.length, cells(out).size());
    }

    @Test
    void importConfigReadsItsFileAndFiltersTheDataOnTheSelectionField() throws Exception {
        File dir = Files.createTempDirectory("garrelia-import").toFile();
        File data = new File(dir, "data.txt");
        Files.write(data.toPath(), Arrays.asList("ORD2,x,B2,L", "ORD1,y,A1,M", "", "ORD1,z,C3,S"));
        File conf = new File(dir, "conf.txt");
        // Lines starting with # are skipped. fieldSequence 2;3;1 picks columns 2, 3 and 1 of each
        // comma-separated line.
        Files.write(conf.toPath(), Arrays.asList("# comment", "dataFile=" + data.getPath(), "fieldsName=CODE;SIZE;NOTE",
                "fieldSeparator=,", "fieldSelectionIndex=0", "fieldSequence=2;3;1"));
        ImportConfig ic = new ImportConfig(conf.getPath());
        assertEquals(0, ic.fieldSelectionIndex);
        assertEquals(Arrays.asList("ORD1", "ORD2"), items(ic.loadDistinctValues()));
        File some = new File(dir, "some.csv");
        ic.exportMatchingRows("ORD1", some.getPath());
        // For example, ORD1,y,A1,M becomes A1;M;y. The output is joined with ; under the
        // fieldsName header, and the empty data line is dropped.
        assertEquals(Arrays.asList("CODE;SIZE;NOTE", "A1;M;y", "C3;S;z"), Files.readAllLines(some.toPath()));
        File all = new File(dir, "all.csv");
        ic.exportAllRows(all.getPath());
        // Without a filter, every non-empty line is kept in file order.
        assertEquals(Arrays.asList("CODE;SIZE;NOTE", "B2;L;x", "A1;M;y", "C3;S;z"), Files.readAllLines(all.toPath()));
    }

    // ---- helpers

    private static Label label() {
        Label label = new Label();
        label.getOggettiVettoriali().add(variable(new Text(new LabelPoint(5, 5), "CODE", font()), "CODE"));
        label.getOggettiVettoriali().add(variable(new Text(new LabelPoint(5, 25), "SIZE", font()), "SIZE"));
        return label;
    }

    /** Fills a table of the stand-in database through the SQL Server URL, with values as parameters. */
    private static void fill(String database, String table, String... values) throws Exception {
        // Loading the driver class registers it with DriverManager before the URL is used.
        Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        try (Connection c = DriverManager.getConnection("jdbc:sqlserver://127.0.0.1;databaseName=" + database, "user", "pw")) {
            c.createStatement().execute("CREATE TABLE " + table + "(CODE VARCHAR(20), SIZE VARCHAR(10))");
            PreparedStatement insert = c.prepareStatement("INSERT INTO " + table + " VALUES(?, ?)");
            // Values are taken two at a time as CODE and SIZE. An odd count makes values[i + 1]
            // throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < values.length; i += 2) {
                insert.setString(1, values[i]);
                insert.setString(2, values[i + 1]);
                insert.executeUpdate();
            }
        }
    }

    /**
     * Returns every cell of the first sheet as a string, row by row. getStringCellValue fails on a
     * numeric cell, so every cell checked here is expected to hold text.
     */
    private static List<String> cells(File xls) throws Exception {
        List<String> out = new ArrayList<String>();
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = wb.getSheetAt(0);
            for (Row row : sheet)
                row.forEach(cell -> out.add(cell.getStringCellValue()));
        }
        return out;
    }

    /**
     * Lists the items in combo order so they can be compared with a List.
     */
    private static List<Object> items(JComboBox<?> box) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < box.getItemCount(); i++)
            out.add(box.getItemAt(i));
        return out;
    }
}

/*
 * Drives the label program's list import and checks the records that end up in the job's
 * variable-field list, both through the Tools menus and by calling the CSV and Excel importers
 * directly. The menu tests follow one pattern: start a main frame, open a label whose two variable
 * fields CODE and SIZE are the import targets, queue dialog handlers in TestSupport.handlers,
 * click the menu item, answer the file dialog and wait for the result. Records are compared as one
 * flat list of values, row after row, so two records of two fields give four strings.
 */
package garrelia;

import static garrelia.FieldListTest.font;
import static garrelia.FieldListTest.onEdt;
import static garrelia.FieldListTest.variable;
import static garrelia.TestSupport.all;
import static garrelia.TestSupport.answerFileDialog;
import static garrelia.TestSupport.menuItem;
import static garrelia.TestSupport.waitForFrame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/** List imports from another job, a CSV file and an Excel file, and the importers and field mapping they rest on. */
class ListImportTest {

    @Test
    void importFromAnotherJobCopiesItsRecords() throws Exception {
        // The one frame serves twice: first to write the job that will be imported, then to hold
        // the label that receives it.
        MainFrame frame = FieldListTest.start();
        Label source = label();
        // The (String[]) cast makes null the whole varargs array rather than a single null record;
        // the returned file is the job later picked as the import source.
        File other = FieldListTest.open(frame, source, (String[]) null);
        // The saved job is reloaded, given a variable-field list built from its own label objects
        // plus two records, and saved again, so the source file holds records that the label
        // opened next lacks.
        Lavoro l = LabelFileManager.loadJob(other.getPath());
        ListaCampiVariabili list = new ListaCampiVariabili();
        for (Object o : l.getEtichetta().getOggettiVettoriali())
            list.addItem((GraphicObjects) o);
        list.addRecord(new String[] {"A1", "M"});
        list.addRecord(new String[] {"B2", "L"});
        l.setListaCampiVariabili(list);
        LabelFileManager.saveJob(l);
        // Opening a fresh label makes it frame.job, the job the import writes into.
        FieldListTest.open(frame, label(), (String[]) null);

        // The import dialog is accepted as it opens, keeping its default field mapping.
        TestSupport.handlers.add(TestSupport.ok(ListImportDialog.class));
        TestSupport.click(menuItem(frame, "menuToolsImportListLabel"));
        answerFileDialog(other);
        // The import ends by showing the record editor, so waiting for that frame ensures the new
        // list is in place before it is read.
        waitForFrame(frame, RecordEditorFrame.class);
        assertEquals(Arrays.asList("A1", "M", "B2", "L"), frame.job.getListaCampiVariabili().getRecords());
    }

    @Test
    void importFromCsvFillsTheListFromTheFileRecords() throws Exception {
        MainFrame frame = FieldListTest.start();
        FieldListTest.open(frame, label(), (String[]) null);
        File csv = new File(TestSupport.home, "in.csv");
        // Semicolon-separated lines whose first line is the header; its names match the label's
        // fields in order, so the default mapping fits.
        Files.write(csv.toPath(), Arrays.asList("CODE;SIZE", "A1;M", "B2;L"));

        TestSupport.handlers.add(TestSupport.ok(ListImportDialog.class));
        TestSupport.click(menuItem(frame, "menuToolsImportListCSV"));
        answerFileDialog(csv);
        waitForFrame(frame, RecordEditorFrame.class);
        assertEquals(Arrays.asList("A1", "M", "B2", "L"), frame.job.getListaCampiVariabili().getRecords());
    }

    @Test
    void importFromExcelTakesTheRecordsChosenInTheTable() throws Exception {
        MainFrame frame = FieldListTest.start();
        // This label already holds two records, so the import meets an existing list and its
        // confirmation.
        FieldListTest.open(frame, label(), "old1,M", "old2,L");
        File xlsx = new File(TestSupport.home, "in.xlsx");
        write(new XSSFWorkbook(), xlsx, new String[] {"CODE", "SIZE"}, new String[] {"A1", "M"}, new String[] {"B2", "L"},
                new String[] {"C3", "S"});

        // The current list is kept so the wait below can spot, by identity, the moment a new list
        // object is installed.
        ListaCampiVariabili old = frame.job.getListaCampiVariabili();
        // The confirmation carrying the listDel text is answered with its first option, which lets
        // the import go on.
        TestSupport.handlers.add(TestSupport.option(Utils.getText("listDel"), 0));
        TestSupport.handlers.add(TestSupport.ok(ListImportDialog.class));
        // The union table shows one row per data record; setting column 1 of row 1 to false drops
        // B2, so only A1 and C3 are imported.
        TestSupport.handlers.add(d -> {
            if (!(d instanceof UnionTableDialog))
                return false;
            JTable table = TestSupport.find(d.getContentPane(), JTable.class, null);
            assertEquals(3, table.getRowCount());
            table.setValueAt(Boolean.FALSE, 1, 1);
            TestSupport.find(d.getContentPane(), JButton.class, Utils.getText("OK")).doClick();
            return true;
        });
        TestSupport.click(menuItem(frame, "menuToolsImportListXLS"));
        answerFileDialog(xlsx);
        // No record editor is awaited on this path, so the test polls for the list object to
        // change instead.
        TestSupport.waitFor("the import", () -> frame.job.getListaCampiVariabili() != old);
        assertEquals(Arrays.asList("A1", "M", "C3", "S"), frame.job.getListaCampiVariabili().getRecords());
    }

    @Test
    void theFieldMappingPairsTargetAndSourceFieldsInTheOrderSetInTheDialog() throws Exception {
        MainFrame frame = FieldListTest.start();
        FieldListTest.open(frame, label(), (String[]) null);
        File csv = new File(TestSupport.home, "in.csv");
        Files.write(csv.toPath(), Arrays.asList("SIZE;NOTE;CODE", "M;x;A1", "L;y;B2"));

        TestSupport.handlers.add(d -> {
            if (!(d instanceof ListImportDialog))
                return false;
            // The second JList holds the source fields in CSV header order: SIZE, NOTE, CODE.
            List<JList> lists = all(d.getContentPane(), JList.class, new ArrayList<JList>());
            JList source = lists.get(1);
            List<AbstractButton> ups = new ArrayList<AbstractButton>();
            // Up buttons are told apart only by their tooltip; the second one found is the one
            // that moves the selected source field.
            for (JButton b : all(d.getContentPane(), JButton.class, new ArrayList<JButton>()))
                if (Utils.getText("listImportFieldUp").equals(b.getToolTipText()))
                    ups.add(b);
            // source CODE up to the first place: CODE, SIZE, NOTE against target CODE, SIZE
            source.setSelectedIndex(2);
            // Each click moves CODE up one place: SIZE, NOTE, CODE becomes SIZE, CODE, NOTE, then
            // CODE, SIZE, NOTE.
            ups.get(1).doClick();
            ups.get(1).doClick();
            TestSupport.find(d.getContentPane(), JButton.class, Utils.getText("OK")).doClick();
            return true;
        });
        TestSupport.click(menuItem(frame, "menuToolsImportListCSV"));
        answerFileDialog(csv);
        waitForFrame(frame, RecordEditorFrame.class);
        // Pairing by position then gives CODE=A1 and SIZE=M; NOTE, which has no target left, does
        // not appear in the records.
        assertEquals(Arrays.asList("A1", "M", "B2", "L"), frame.job.getListaCampiVariabili().getRecords());
    }

    @Test
    void theImportersReadTheHeaderAsFieldsAndKeepEmptyCellsInTheirColumn() throws Exception {
        FieldListTest.start();
        File csv = new File(TestSupport.home, "in.csv");
        // The first record leaves SIZE empty and the second leaves NOTE empty; the third record's
        // code is made only of digits.
        Files.write(csv.toPath(), Arrays.asList("CODE;SIZE;NOTE", "A1;;x", "B2;L;", "7;S;z"));
        ListaCampiVariabili fromCsv = new ListaCampiVariabili();
        Vector<SymbolEntry> fields = new Vector<SymbolEntry>();
        // The importer takes its file from the field f, set directly, in place of a file dialog;
        // the targets are the label's CODE and SIZE.
        CsvImporter ci = new CsvImporter(null, new Vector<SymbolEntry>(), fields, targets(), fromCsv);
        ci.f = csv;
        assertTrue(ci.importRecords());
        // The field names come from the header, all three of them, not from the two targets.
        assertEquals(Arrays.asList("CODE", "SIZE", "NOTE"), fromCsv.getNomiCampi());
        // Empty cells stay in place as "", so every record keeps three values.
        assertEquals(Arrays.asList("A1", "", "x", "B2", "L", "", "7", "S", "z"), fromCsv.getRecords());

        File xls = new File(TestSupport.home, "in.xls");
        // write creates no cell for a null entry, so these rows have real gaps, including a
        // missing first cell in the last row.
        write(new HSSFWorkbook(), xls, new String[] {"CODE", "SIZE", "NOTE"}, new String[] {"A1", null, "x"},
                new String[] {"B2", "L", null}, new String[] {null, "S", "z"});
        ListaCampiVariabili fromXls = new ListaCampiVariabili();
        ExcelImporter ei = new ExcelImporter(null, new Vector<SymbolEntry>(), new Vector<SymbolEntry>(), targets(), fromXls);
        assertTrue(ei.openWorkbook(xls));
        assertTrue(ei.importSheet());
        assertEquals(Arrays.asList("CODE", "SIZE", "NOTE"), fromXls.getNomiCampi());
        // A missing cell reads as "", wherever it sits in the row.
        assertEquals(Arrays.asList("A1", "", "x", "B2", "L", "", "", "S", "z"), fromXls.getRecords());

        // the least a sheet may hold: one column and two rows, the header and one record
        write(new HSSFWorkbook(), xls, new String[] {"CODE"}, new String[] {"A1"});
        ListaCampiVariabili one = new ListaCampiVariabili();
        ei = new ExcelImporter(null, new Vector<SymbolEntry>(), new Vector<SymbolEntry>(), targets(), one);
        assertTrue(ei.openWorkbook(xls));
        assertTrue(ei.importSheet());
        // With one field, each record is a single value.
        assertEquals(Arrays.asList("A1"), one.getRecords());
    }

    @Test
    void aCsvFileOfOneColumnImportsItsRecords() throws Exception {
        FieldListTest.start();
        File csv = new File(TestSupport.home, "one.csv");
        // No line holds a separator, so each line is a whole one-field row.
        Files.write(csv.toPath(), Arrays.asList("CODE", "A1", "B2"));
        ListaCampiVariabili one = new ListaCampiVariabili();
        CsvImporter ci = new CsvImporter(null, new Vector<SymbolEntry>(), new Vector<SymbolEntry>(), targets(), one);
        ci.f = csv;
        assertTrue(ci.importRecords());
        // The header line becomes the field name and is not counted as a record.
        assertEquals(Arrays.asList("A1", "B2"), one.getRecords());
    }

    @Test
    void anExcelSheetWithoutRowsIsRefusedAsHoldingNoData() throws Exception {
        FieldListTest.start();
        File xls = new File(TestSupport.home, "empty.xls");
        // With no rows, write leaves a workbook holding only the empty sheet named data.
        write(new HSSFWorkbook(), xls);
        ExcelImporter ei = new ExcelImporter(null, new Vector<SymbolEntry>(), new Vector<SymbolEntry>(), targets(), new ListaCampiVariabili());
        assertTrue(ei.openWorkbook(xls));
        // importSheet reports the empty sheet with false.
        assertFalse(ei.importSheet());
    }

    // ---- helpers

    private static Label label() {
        // Two Text objects 20 units apart, each made a variable field by variable() under the same
        // name as its text.
        Label label = new Label();
        label.getOggettiVettoriali().add(variable(new Text(new LabelPoint(5, 5), "CODE", font()), "CODE"));
        label.getOggettiVettoriali().add(variable(new Text(new LabelPoint(5, 25), "SIZE", font()), "SIZE"));
        return label;
    }

    private static ListaCampiVariabili targets() {
        // A list whose items are the objects of a fresh label(), the same CODE and SIZE fields the
        // menu tests import into.
        ListaCampiVariabili list = new ListaCampiVariabili();
        for (Object o : label().getOggettiVettoriali())
            list.addItem((GraphicObjects) o);
        return list;
    }

    /**
     * Writes the rows into one sheet named data of the given workbook and saves it; the workbook
     * class sets the format, HSSF for .xls and XSSF for .xlsx.
     */
    private static void write(Workbook wb, File f, String[]... rows) throws Exception {
        Sheet sheet = wb.createSheet("data");
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++)
                if (rows[r][c] != null) {
                    // A string made only of digits is stored as a numeric cell, so "7" would
                    // become the number 7.0; every other non-null string is stored as text.
                    if (rows[r][c].matches("\\d+"))
                        row.createCell(c).setCellValue(Double.parseDouble(rows[r][c]));
                    else
                        row.createCell(c).setCellValue(rows[r][c]);
                }
        }
        // try-with-resources closes the stream even when writing fails.
        try (FileOutputStream out = new FileOutputStream(f)) {
            wb.write(out);
        }
        // The workbook is closed only after it has been written to the file.
        wb.close();
    }
}

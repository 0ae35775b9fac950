/*
 * Checks the variable field list features: New list, Edit list, the record preview and the XML
 * export. Each test starts the application through start, saves a label with open through
 * LabelFileManager.saveJob and loads it with frame.loadJob, then drives the RecordEditorFrame by
 * pressing buttons found by their text and reading the widgets of each row in its scroll pane.
 * Dialogs are answered by handlers added to TestSupport.handlers before the action that opens
 * them. Swing reads and writes go through onEdt and onEdtGet, while menu clicks and waits happen
 * on the test thread.
 */
package garrelia;

import static garrelia.TestSupport.answerFileDialog;
import static garrelia.TestSupport.menuItem;
import static garrelia.TestSupport.waitForFrame;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** New list, Edit list, Preview and Export list, from the main window on a job with variable fields. */
class FieldListTest {

    @Test
    void newListTakesTheVariableFieldsAndTheEditorAddsMovesDeletesAndGoesToRecords() throws Exception {
        MainFrame frame = start();
        File png = new File(TestSupport.home, "photo.png");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        Label label = new Label();
        // The variable text and the picture carry the names CODE and PHOTO, the fixed text is not
        // editable and stays out of the list, and the symbols object, given no name, is listed
        // under its text "ab".
        label.getOggettiVettoriali().add(variable(new Text(new LabelPoint(5, 5), "CODE", font()), "CODE"));
        label.getOggettiVettoriali().add(new Text(new LabelPoint(5, 25), "fixed", font()));
        label.getOggettiVettoriali().add(variable(new Symbols(new LabelPoint(5, 45), "ab", font()), null));
        label.getOggettiVettoriali().add(variable(new Picture(png, new LabelPoint(40, 5), new LabelPoint(60, 25), label.getDimensioneEtichetta()), "PHOTO"));
        // A null records array saves the job with no list, so New list has to build one from the
        // label.
        open(frame, label, null);

        TestSupport.click(menuItem(frame, "menuLabelNewList"));
        RecordEditorFrame editor = waitForFrame(frame, RecordEditorFrame.class);
        ListaCampiVariabili list = frame.job.getListaCampiVariabili();
        assertEquals(Arrays.asList("CODE", "ab", "PHOTO"), list.getNomiCampi());
        assertEquals(Arrays.asList("garrelia.Text", "garrelia.Symbols", "garrelia.Picture"), list.getTipoCampi());

        File other = new File(TestSupport.home, "other.png");
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", other);
        // The handler returns false for any other dialog, leaving it to the next handler; for the
        // symbol dialog it sets "cd" and presses OK.
        TestSupport.handlers.add(d -> {
            if (!(d instanceof SymbolDialog))
                return false;
            ((SymbolDialog) d).setText2("cd");
            TestSupport.find(d.getContentPane(), JButton.class, Utils.getText("OK")).doClick();
            return true;
        });
        TestSupport.handlers.add(TestSupport.chooseFile(other));
        // Rows follow the list's fields in order: row 0 is CODE, row 1 the symbols and row 2 the
        // picture.
        onEdt(() -> combo(editor, 0).setText("A1"));
        press(editor, Utils.getText("varFieldsSymEdit"));
        TestSupport.waitFor("the symbol", () -> "cd".equals(combo(editor, 1).getText()));
        TestSupport.click(rowButton(editor, 2));
        TestSupport.waitFor("the picture", () -> other.getPath().equals(combo(editor, 2).getText()));
        press(editor, Utils.getText("varFieldsNext"));
        onEdt(() -> combo(editor, 0).setText("B2"));
        // After Next, goTo("1") shows A1 again, so the number field counts records from 1.
        onEdt(() -> goTo(editor, "1"));
        assertEquals("A1", onEdtGet(() -> combo(editor, 0).getText()));
        // The later steps show that Add puts C3 before A1: two Next presses from C3 reach B2, so
        // the records read C3, A1, B2 until B2 is deleted.
        press(editor, Utils.getText("varFieldsAdd"));
        onEdt(() -> combo(editor, 0).setText("C3"));
        press(editor, Utils.getText("varFieldsNext"));
        press(editor, Utils.getText("varFieldsNext"));
        assertEquals("B2", onEdtGet(() -> combo(editor, 0).getText()));
        // Deleting B2 shows A1, and Prec from there goes back to C3.
        press(editor, Utils.getText("varFieldsDel"));
        assertEquals("A1", onEdtGet(() -> combo(editor, 0).getText()));
        press(editor, Utils.getText("varFieldsPrec"));
        assertEquals("C3", onEdtGet(() -> combo(editor, 0).getText()));
        press(editor, Utils.getText("OK"));

        assertEquals(2, list.getNumRecord());
        // Fields the new record never got a value for are stored as empty strings.
        assertArrayEquals(new String[] {"C3", "", ""}, list.getRecord(0));
        assertArrayEquals(new String[] {"A1", "cd", other.getPath()}, list.getRecord(1));
        assertFalse(frame.job.getSalvato());

        // Dropping every non-Text object leaves the variable CODE text and the fixed one, and Edit
        // list rebuilds the names from the editable objects left, so only CODE remains.
        onEdt(() -> frame.job.getEtichetta().getOggettiVettoriali().removeIf(o -> !(o instanceof Text)));
        TestSupport.click(menuItem(frame, "menuLabelEditList"));
        TestSupport.waitFor("the fields of the objects left", () -> list.getNomiCampi().equals(Arrays.asList("CODE")));
    }

    @Test
    void previewShowsEachRecordOnTheLabel() throws Exception {
        MainFrame frame = start();
        Label label = new Label();
        Text code = variable(new Text(new LabelPoint(5, 20), "CODE", font()), "CODE");
        label.getOggettiVettoriali().add(code);
        open(frame, label, "A1", "WWWWWW");

        TestSupport.click(menuItem(frame, "menuLabelEditList"));
        RecordEditorFrame editor = waitForFrame(frame, RecordEditorFrame.class);
        // The preview window opens from the record editor; its arrow keys step through the records
        // and the editor follows them.
        press(editor, Utils.getText("varFieldsPrev"));
        LabelPreviewFrame preview = waitForFrame(frame, LabelPreviewFrame.class);
        // Whole pixel arrays of the rendered image are compared, so the two records must draw
        // differently and stepping back must draw the first one exactly as before.
        int[] first = onEdtGet(() -> pixels(preview));
        onEdt(() -> key(preview.canvas, KeyEvent.VK_RIGHT));
        assertEquals("WWWWWW", onEdtGet(() -> combo(editor, 0).getText()));
        int[] second = onEdtGet(() -> pixels(preview));
        assertFalse(Arrays.equals(first, second), "the preview shows the second record");
        onEdt(() -> key(preview.canvas, KeyEvent.VK_LEFT));
        assertArrayEquals(first, onEdtGet(() -> pixels(preview)));
    }

    @Test
    void anAddOnFieldSavedWithABlankAddOnOpensInTheEditor() throws Exception {
        MainFrame frame = start();
        Label label = new Label();
        label.getOggettiVettoriali().add(variable(new Text(new LabelPoint(5, 20), "EAN ADD ON", font()), "EAN ADD ON"));
        // The one record holds the value followed by a semicolon with nothing after it, and the
        // editor must show the value without the semicolon.
        open(frame, label, "4006381;");

        TestSupport.click(menuItem(frame, "menuLabelEditList"));
        RecordEditorFrame editor = waitForFrame(frame, RecordEditorFrame.class);
        assertEquals("4006381", onEdtGet(() -> combo(editor, 0).getText()));
    }

    @Test
    void exportListWritesTheListAsXml() throws Exception {
        MainFrame frame = start();
        Label label = new Label();
        label.getOggettiVettoriali().add(variable(new Text(new LabelPoint(5, 20), "CODE", font()), "CODE"));
        open(frame, label, "A1", "B2");

        File xml = new File(TestSupport.home, "list.xml");
        TestSupport.click(menuItem(frame, "menuToolsExportList"));
        answerFileDialog(xml);
        // The wait also needs the list's name to become the path of the exported file.
        TestSupport.waitFor("the xml file", () -> xml.length() > 0 && frame.job.getListaCampiVariabili().getNomeLista().equals(xml.getPath()));
        // XMLDecoder reads back the object the export wrote, and its names and records must match
        // the saved list.
        try (XMLDecoder in = new XMLDecoder(new FileInputStream(xml))) {
            ListaCampiVariabili read = (ListaCampiVariabili) in.readObject();
            assertEquals(Arrays.asList("CODE"), read.getNomiCampi());
            assertEquals(Arrays.asList("A1", "B2"), read.getRecords());
        }
    }

    // ---- helpers

    /** The start as TestSupport makes it, with the job files' temp folder (java.io.tmpdir by default) in the test's home, so that runs side by side don't share it. */
    static MainFrame start() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        LabelFileManager.tempDir = TestSupport.home.getPath() + File.separator;
        return frame;
    }

    static Font font() {
        return new Font("SansSerif", Font.PLAIN, 40);
    }

    /**
     * Only the editable flag and, for a Picture, its text are set; for other types name is not
     * used, and a Text or Symbols keeps the text it was built with.
     */
    static <T extends GraphicObjects> T variable(T object, String name) {
        object.setEditable(true);
        if (object instanceof Picture)
            ((Picture) object).setText(name);
        return object;
    }

    /** Saves a job with the label (and a list of its variable fields with these comma-separated records) by the program's save path and opens it as the start does. */
    static File open(MainFrame frame, Label label, String... records) throws Exception {
        Lavoro l = new Lavoro(new ApplicationInfo());
        l.setEtichetta(label);
        // Passing one null in place of records makes the array itself null, and then no list is
        // attached to the job.
        if (records != null) {
            ListaCampiVariabili list = new ListaCampiVariabili();
            // Only editable objects become fields, in the label's order.
            for (Object o : label.getOggettiVettoriali())
                if (((GraphicObjects) o).isEditable())
                    list.addItem((GraphicObjects) o);
            for (String r : records)
                list.addRecord(r.split(",", -1));
            l.setListaCampiVariabili(list);
        }
        // nanoTime gives each saved job its own file name within the test's home.
        File f = new File(TestSupport.home, "job" + System.nanoTime() + ".nst");
        l.setNomeFileLavoro(f.getPath());
        LabelFileManager.saveJob(l);
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        final boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> ok[0] = frame.loadJob(f.getPath()));
        if (!ok[0])
            throw new AssertionError("job not loaded");
        return f;
    }

    /**
     * Each record row takes three components in the panel, with the combo box second and the row's
     * button third, so row 2's box is component 7.
     */
    private static EditableComboBox combo(RecordEditorFrame editor, int row) {
        Container panel = (Container) TestSupport.find(editor.getContentPane(), JScrollPane.class, null).getViewport().getView();
        return (EditableComboBox) panel.getComponent(row * 3 + 1);
    }

    private static AbstractButton rowButton(RecordEditorFrame editor, int row) {
        Container panel = (Container) TestSupport.find(editor.getContentPane(), JScrollPane.class, null).getViewport().getView();
        return (AbstractButton) panel.getComponent(row * 3 + 2);
    }

    private static void press(RecordEditorFrame editor, String text) throws Exception {
        onEdt(() -> TestSupport.find(editor.getContentPane(), JButton.class, text).doClick());
    }

    /** Types the record number and Enter in the editor's number field. */
    private static void goTo(RecordEditorFrame editor, String number) {
        JTextField field = TestSupport.find(editor.getContentPane(), JTextField.class, null);
        field.setText(number);
        // The last digit's char doubles as its key code, since VK_0 to VK_9 equal the chars '0' to
        // '9'.
        key(field, number.charAt(number.length() - 1));
        key(field, KeyEvent.VK_ENTER);
    }

    /**
     * The listeners are called directly instead of dispatching the event, so focus and the event
     * queue play no part; callers must already be on the event thread.
     */
    private static void key(Component c, int code) {
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners())
            l.keyReleased(e);
    }

    private static int[] pixels(LabelPreviewFrame preview) {
        BufferedImage image = preview.renderer.getRenderedImage();
        // getRGB with the image width as scan size gives one int per pixel, row after row, which
        // Arrays.equals can compare.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * A list holds the supplier's result because the lambda cannot assign a local; the value is
     * read after invokeAndWait has returned.
     */
    static <T> T onEdtGet(java.util.function.Supplier<T> s) throws Exception {
        final List<T> r = new ArrayList<T>();
        SwingUtilities.invokeAndWait(() -> r.add(s.get()));
        return r.get(0);
    }
}

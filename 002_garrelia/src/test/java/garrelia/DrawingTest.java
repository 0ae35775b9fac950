/*
 * Exercises the label editor's drawing tools end to end. Each test opens an 80 x 50 mm label in
 * LabelEditorFrame and picks a tool on drawingToolBar by position. It then sends synthetic mouse
 * events to the canvas at millimetre positions, converted to pixels by px and py. Every dialog a
 * tool opens is answered by a predicate queued in TestSupport.handlers, and the test waits until
 * that queue is empty before checking the new object in allObjects. ink renders each object alone
 * with LabelRenderer and counts its non-white pixels to show it is drawn.
 */
package garrelia;

import static garrelia.TestSupport.editor;
import static garrelia.TestSupport.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestSupport.OwnTempFolder.class)
class DrawingTest {

    @Test
    void eachToolDrawsItsObjectWithTheValuesGivenAndTheRendererDrawsIt() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // The label is replaced on the event thread before the editor opens, so the editor shows
        // an 80 x 50 mm label.
        SwingUtilities.invokeAndWait(() -> frame.job.setEtichetta(new Label(new LabelDimension(80, 50))));
        TestSupport.click(item(frame));
        TestSupport.waitFor("the editor", () -> editor(frame) != null);
        LabelEditorFrame ed = editor(frame);

        // Tool 0 is dragged from (5, 5) to (40, 5), and the line keeps the press point as its
        // origin.
        Line line = (Line) draw(ed, 0, 5, 5, 40, 5);
        assertEquals(new LabelPoint(5, 5), line.getOrigin());
        // The style answer is queued before the double-click that opens the dialog, and the first
        // GraphicStyleDialog shown consumes it.
        answer(GraphicStyleDialog.class, "thicknessField", "2.5");
        doubleClick(ed, 20, 5);
        // A drag from (5, 10) to (30, 25) gives origin (5, 10) and size 25 x 15, the differences
        // between the two corners.
        Rect rect = (Rect) draw(ed, 1, 5, 10, 30, 25);
        assertEquals("5.0 10.0 25.0 15.0", rect.getOrigin().x + " " + rect.getOrigin().y + " " + rect.getDim().x + " " + rect.getDim().y);
        answer(RoundedRectDialog.class, "xSpinner", 3, "ySpinner", 4);
        // The popup item is clicked later on the event thread because it opens a modal dialog that
        // would block invokeAndWait. The test polls the corner value instead.
        SwingUtilities.invokeLater(() -> menuItem(ed.popupMenu, Utils.getText("rectRoundedDialog")).doClick());
        TestSupport.waitFor("rounded corners", () -> rect.getAngoloArrotondatoY() == 4);
        answer(GraphicStyleDialog.class, "thicknessField", "1.5", "fillCheckBox", true);
        // (5, 13) lies on the rectangle's left edge.
        doubleClick(ed, 5, 13);
        Circle circle = (Circle) draw(ed, 2, 40, 10, 50, 20);
        answer(GraphicStyleDialog.class, "thicknessField", "0.5", "fillCheckBox", true);
        doubleClick(ed, 48.5, 18.5);
        assertEquals("2.5 1.5 true 3 0.5 true", line.getThikness() + " " + rect.getThikness() + " " + rect.getFilled() + " "
                + rect.getAngoloArrotondatoX() + " " + circle.getThikness() + " " + circle.getFilled());

        answer(FontChooserDialog2.class, "sampleField", "Cotton", "sizeSpinner", 40);
        // A press and release at a single point places text; the font dialog supplies the text and
        // size 40.
        Text text = (Text) draw(ed, 3, 5, 35, 5, 35);
        assertEquals("Cotton 40", text.getText() + " " + text.getFont().getSize());

        answer(FontChooserDialog2.class, "sampleField", "Cashmere");
        doubleClick(ed, 8, 33);
        assertEquals("Cashmere 40", text.getText() + " " + text.getFont().getSize(), "edited through its dialog, its font kept");
        // An empty text is answered next. Comparing the object count before and after shows that
        // no object is added when the dialog gives no text.
        answer(FontChooserDialog2.class, "sampleField", "");
        int count = ed.allObjects.size();
        SwingUtilities.invokeAndWait(() -> ((JToggleButton) ed.drawingToolBar.getComponent(3)).doClick());
        SwingUtilities.invokeAndWait(() -> mouse(ed, MouseEvent.MOUSE_PRESSED, 20, 40));
        // The release goes through invokeLater because it opens the modal font dialog. The queue
        // emptying shows the dialog was answered.
        SwingUtilities.invokeLater(() -> mouse(ed, MouseEvent.MOUSE_RELEASED, 20, 40));
        TestSupport.waitFor("the refused text", () -> TestSupport.handlers.isEmpty());
        SwingUtilities.invokeAndWait(() -> assertEquals(count, ed.allObjects.size(), "a refused text adds nothing"));

        answer(FontDialog.class, "previewArea", "Wool\nSilk", "sizeSpinner", 30);
        MultiLineText multi = (MultiLineText) draw(ed, 4, 40, 30, 40, 30);
        assertEquals("Wool\nSilk 30", multi.getText() + " " + multi.getFont().getSize());
        answer(FontDialog.class, "previewArea", "Wool\nLinen");
        doubleClick(ed, 42, 33);
        assertEquals("Wool\nLinen 30", multi.getText() + " " + multi.getFont().getSize(), "edited, its font kept");

        answer(SymbolDialog.class, "textField", "ABC");
        Symbols symbols = (Symbols) draw(ed, 5, 60, 5, 60, 5);
        assertEquals("ABC", symbols.getText());

        File png = Files.createTempFile("picture", ".png").toFile();
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        // Each pixel gets red x*6, green y*12 and blue 128; pixel (39, 19), for example, is red
        // 234 and green 228. Halftoning such a gradient changes which pixels are dark.
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                image.setRGB(x, y, x * 6 << 16 | y * 12 << 8 | 128);
        ImageIO.write(image, "png", png);
        TestSupport.handlers.add(TestSupport.chooseFile(png));
        Picture picture = (Picture) draw(ed, 6, 50, 30, 70, 40);
        // The drag from (50, 30) to (70, 40) spans 20 x 10 mm, the size the picture is expected to
        // have.
        assertEquals(new LabelPoint(20, 10), picture.getDim());
        int plain = ink(picture);
        // Each halftone method after index 0 is chosen in the image dialog. Its pixel count must
        // differ from the count taken before any method was set.
        for (int method = 1; method < DitherSettings.ditherTypes.length; method++) {
            answer(ImageSizeDialog.class, "haltMethodCombo", method);
            doubleClick(ed, 60, 35);
            DitherSettings halftone = (DitherSettings) field(picture, "imageFilter");
            assertEquals(method, halftone.getMethod());
            assertTrue(ink(picture) != plain, DitherSettings.ditherTypes[method] + " changes the drawing");
        }

        answer(CounterDialog.class, "startValueSpinner", 42L, "fontSizeSpinner", 20);
        // The CounterDialog answer just queued is taken back off the end of the list and wrapped.
        // The wrapper can then read the dialog before that answer presses OK.
        java.util.function.Predicate<JDialog> counterAnswer = TestSupport.handlers.remove(TestSupport.handlers.size() - 1);
        String[] familyLabel = new String[1];
        TestSupport.handlers.add(d -> {
            Component family = d instanceof CounterDialog ? (Component) field(d, "fontFamilyCombo") : null;
            // The family label is the JLabel in the same row as fontFamilyCombo (equal y), to its
            // left.
            if (family != null)
                familyLabel[0] = TestSupport.findWhere(family.getParent(), javax.swing.JLabel.class, l -> l.getY() == family.getY() && l.getX() < family.getX()).getText();
            return counterAnswer.test(d);
        });
        Counter counter = (Counter) draw(ed, 8, 60, 45, 60, 45);
        assertEquals(42L, counter.getCounter());
        assertEquals(Utils.getText("fontType"), familyLabel[0], "the font family list is labelled as in the font dialogs");
        answer(CounterDialog.class, "startValueSpinner", 7L, "integerFiguresSpinner", 3);
        doubleClick(ed, 61, 44);
        // Three integer figures show as ###, and the font size 20 from the first dialog is kept.
        assertEquals("7 ### 20", counter.getCounter() + " " + counter.getText() + " " + counter.getFont().getSize(),
                "edited through its dialog: start 7, three figures, its font kept");

        File txt = Files.createTempFile("care", ".txt").toFile();
        Files.write(txt.toPath(), "Made in Italy\nHand wash".getBytes());
        int before = ed.allObjects.size();
        java.awt.dnd.DropTarget target = ed.getDropTarget();
        // The drop of both files is delivered on the event thread. The text file becomes a
        // MultiLineText, and the picture follows it in allObjects in drop order.
        SwingUtilities.invokeAndWait(() -> target.drop(JobFileTest.dropOf(target, txt, png)));
        assertEquals(before + 2, ed.allObjects.size(), "the dropped text file and image");
        MultiLineText dropped = (MultiLineText) ed.allObjects.get(before);
        // Each of the file's two lines comes back ending in a newline, so the text gains a final
        // newline the file did not have.
        assertEquals("Made in Italy\nHand wash\n", dropped.getText());
        Picture droppedPicture = (Picture) ed.allObjects.get(before + 1);
        assertEquals(40, droppedPicture.getBufferedImage().getWidth());

        // Every object, the two dropped ones included, must leave at least one non-white pixel
        // when rendered alone.
        for (Object o : new Object[] {line, rect, circle, text, multi, symbols, picture, counter, dropped, droppedPicture})
            assertTrue(ink((GraphicObjects) o) > 0, o.getClass().getSimpleName() + " is drawn");
    }

    @Test
    void everySymbologyTheBarcodeDialogListsIsDrawnWithTheCodeGiven() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        SwingUtilities.invokeAndWait(() -> frame.job.setEtichetta(new Label(new LabelDimension(80, 50))));
        TestSupport.click(item(frame));
        TestSupport.waitFor("the editor", () -> editor(frame) != null);
        LabelEditorFrame ed = editor(frame);
        // Maps each symbology simple name to its expected code. A second entry is the add-on, and
        // the coder reports both joined with ';'.
        Map<String, String[]> codes = new java.util.TreeMap<String, String[]>();
        codes.put("Barcode_2_of_5", new String[] {"1234567890"});
        codes.put("Barcode_Code_39", new String[] {"CARE-12"});
        codes.put("Barcode_Code_39_Extended", new String[] {"Care+12"});
        codes.put("Barcode_EAN_13", new String[] {"5901234123457"});
        codes.put("Barcode_EAN_13_Add_on_2", new String[] {"5901234123457", "12"});
        codes.put("Barcode_EAN_13_Add_on_5", new String[] {"5901234123457", "52495"});
        codes.put("Barcode_EAN_8", new String[] {"96385074"});
        codes.put("Barcode_EAN_UPC_AO2", new String[] {"12"});
        codes.put("Barcode_EAN_UPC_AO5", new String[] {"52495"});
        codes.put("Barcode_ITF_14", new String[] {"15400141288763"});
        codes.put("Barcode_QR_Code", new String[] {"Cotton 100%"});
        codes.put("Barcode_UPC_A", new String[] {"036000291452"});
        codes.put("Barcode_UPC_A_Add_on_2", new String[] {"036000291452", "12"});
        codes.put("Barcode_UPC_A_Add_on_5", new String[] {"036000291452", "52495"});
        codes.put("Barcode_UPC_E", new String[] {"04252614"});
        codes.put("Barcode_UPC_E_Add_on_2", new String[] {"04252614", "12"});
        codes.put("Barcode_UPC_E_Add_on_5", new String[] {"04252614", "52495"});
        codes.put("Barcode_UPC_EAN128", new String[] {"0112345678901231"});
        List<String> listed = new ArrayList<String>();
        List<String> failed = new ArrayList<String>();
        // Each pass asks the dialog for symbology i. Once i passes the combo's last entry, the
        // handler cancels and leaves name[0] null, which ends the loop.
        for (int i = 0; ; i++) {
            final int index = i;
            final String[] name = new String[1];
            TestSupport.handlers.add(d -> {
                if (!(d instanceof BarcodeSelectionDialog))
                    return false;
                JComboBox<?> combo = (JComboBox<?>) field(d, "barcodeCombo");
                if (index >= combo.getItemCount()) {
                    ((BarcodeSelectionDialog) d).cancel();
                    return true;
                }
                combo.setSelectedIndex(index);
                name[0] = ((BarcodeItem) combo.getSelectedItem()).classePercorso.replace("garrelia.BCLib.", "");
                String[] code = codes.getOrDefault(name[0], new String[] {""});
                Object coder = field(d, "barcode");
                // Code 39 coders take their text in inputField and QR in inputArea. The
                // add-on-only symbologies (names with _AO) take their single value in addOnField,
                // and the others use codeField. A second value always goes to addOnField.
                String[] names = {coder instanceof garrelia.BCLib.Barcode_Code_39 ? "inputField"
                        : coder instanceof garrelia.BCLib.Barcode_QR_Code ? "inputArea"
                        : name[0].contains("_AO") ? "addOnField" : "codeField", "addOnField"};
                for (int f = 0; f < code.length; f++)
                    ((JTextComponent) field(coder, names[f])).setText(code[f]);
                // OK is pressed after the handler returns. A dialog still unconfirmed afterwards
                // has refused the code, so the name is recorded and the dialog cancelled to let
                // the loop go on.
                SwingUtilities.invokeLater(() -> {
                    ((AbstractButton) field(d, "okButton")).doClick();
                    if (!((BarcodeSelectionDialog) d).confirmed) {
                        failed.add(name[0]);
                        ((BarcodeSelectionDialog) d).cancel();
                    }
                });
                return true;
            });
            int before = ed.allObjects.size();
            // Component 7 is the tool that opens BarcodeSelectionDialog. The release at (10, 10)
            // goes through invokeLater because that dialog is modal.
            SwingUtilities.invokeAndWait(() -> ((JToggleButton) ed.drawingToolBar.getComponent(7)).doClick());
            SwingUtilities.invokeAndWait(() -> mouse(ed, MouseEvent.MOUSE_PRESSED, 10, 10));
            SwingUtilities.invokeLater(() -> mouse(ed, MouseEvent.MOUSE_RELEASED, 10, 10));
            TestSupport.waitFor("the barcode dialog", () -> TestSupport.handlers.isEmpty());
            // The wait ends on any of three outcomes: the list is exhausted, a barcode is added,
            // or the code is refused.
            TestSupport.waitFor("the barcode", () -> name[0] == null || ed.allObjects.size() > before || failed.contains(name[0]));
            if (name[0] == null)
                break;
            listed.add(name[0]);
            if (ed.allObjects.size() > before) {
                Barcode b = (Barcode) ed.allObjects.get(ed.allObjects.size() - 1);
                assertEquals(String.join(";", codes.get(name[0])), b.getCoder().getCodice(), name[0]);
                assertEquals(name[0], b.getCoder().getClass().getSimpleName());
                // A barcode must leave more than 1000 non-white pixels.
                assertTrue(ink(b) > 1000, name[0] + " is drawn");
            }
        }
        // Comparing as sets checks that every expected symbology was listed and no other, whatever
        // the combo order.
        assertEquals(codes.keySet(), new java.util.TreeSet<String>(listed), "the symbologies listed");

        Barcode last = (Barcode) ed.allObjects.get(ed.allObjects.size() - 1);
        String lastName = last.getCoder().getClass().getSimpleName();
        String[] edited = codes.get(lastName).clone();
        // The last part of the last barcode's code is reversed. If it were an EAN 13 Add_on_2 with
        // 12, the add-on would become 21 and the code 5901234123457;21.
        edited[edited.length - 1] = new StringBuilder(edited[edited.length - 1]).reverse().toString();
        TestSupport.handlers.add(d -> {
            if (!(d instanceof BarcodeSelectionDialog))
                return false;
            Object coder = field(d, "barcode");
            ((JTextComponent) field(coder, edited.length > 1 || lastName.contains("_AO") ? "addOnField" : "codeField"))
                    .setText(edited[edited.length - 1]);
            ((AbstractButton) field(d, "okButton")).doClick();
            return true;
        });
        // Every barcode was placed at (10, 10); the test expects this double-click to open the
        // last one.
        doubleClick(ed, 12, 12);
        assertEquals(String.join(";", edited), last.getCoder().getCodice(), "edited through its dialog");
        assertEquals("[]", failed.toString(), "refused");
    }

    /** Selects the object nearest (x, y) in mm with a click, then double-clicks it (its edit dialog). */
    static void doubleClick(LabelEditorFrame ed, double x, double y) throws Exception {
        // The first click is dispatched synchronously to select. The double click goes through
        // invokeLater because it opens a modal edit dialog, and the wait ends when the queued
        // answer has been taken.
        SwingUtilities.invokeAndWait(() -> click(ed, x, y, 1));
        SwingUtilities.invokeLater(() -> click(ed, x, y, 2));
        TestSupport.waitFor("the edit dialog at " + x + ", " + y, () -> TestSupport.handlers.isEmpty());
    }

    static void click(LabelEditorFrame ed, double x, double y, int count) {
        // Press, release and click all carry the same click count and no modifier mask.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
            ed.canvas.dispatchEvent(new MouseEvent(ed.canvas, id, System.currentTimeMillis(), 0, px(ed, x), py(ed, y), count,
                    false, MouseEvent.BUTTON1));
    }

    static int px(LabelEditorFrame ed, double x) {
        // The position is millimetres times zoom, plus half the space the canvas leaves around the
        // rendered label. For example, zoom 4, a 400 px canvas and a 320 px label put x = 5 at 20
        // + 40 = 60.
        return (int) Math.round(x * ed.labelRenderer.getZoom()) + (ed.canvas.getWidth() - ed.labelRenderer.getSize().width) / 2;
    }

    static int py(LabelEditorFrame ed, double y) {
        return (int) Math.round(y * ed.labelRenderer.getZoom()) + (ed.canvas.getHeight() - ed.labelRenderer.getSize().height) / 2;
    }

    static javax.swing.JMenuItem menuItem(javax.swing.JPopupMenu menu, String text) {
        // Only the menu's direct components are searched, by exact text, so items inside submenus
        // are not found.
        for (Component c : menu.getComponents())
            if (c instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) c).getText()))
                return (javax.swing.JMenuItem) c;
        throw new AssertionError("no item " + text);
    }

    /** Picks the tool and drags from (x1, y1) to (x2, y2) in mm on the canvas; returns the new object. */
    static GraphicObjects draw(LabelEditorFrame ed, int tool, double x1, double y1, double x2, double y2) throws Exception {
        int before = ed.allObjects.size();
        SwingUtilities.invokeAndWait(() -> ((JToggleButton) ed.drawingToolBar.getComponent(tool)).doClick());
        // Press and drag share one event-thread task so nothing runs between them. The release is
        // sent later because it may open a modal dialog.
        SwingUtilities.invokeAndWait(() -> {
            mouse(ed, MouseEvent.MOUSE_PRESSED, x1, y1);
            mouse(ed, MouseEvent.MOUSE_DRAGGED, x2, y2);
        });
        SwingUtilities.invokeLater(() -> mouse(ed, MouseEvent.MOUSE_RELEASED, x2, y2));
        // The new object is taken as the last entry of allObjects once the count grows.
        TestSupport.waitFor("the object of tool " + tool, () -> ed.allObjects.size() > before);
        return (GraphicObjects) ed.allObjects.get(ed.allObjects.size() - 1);
    }

    static void mouse(LabelEditorFrame ed, int id, double x, double y) {
        // Press and drag carry BUTTON1_DOWN_MASK; the release carries none, since the button is up
        // by then.
        ed.canvas.dispatchEvent(new MouseEvent(ed.canvas, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, px(ed, x), py(ed, y), 1, false, MouseEvent.BUTTON1));
    }

    /** Answers the next dialog of this type: sets its fields (name, value, ...) and presses its OK button. */
    static void answer(Class<? extends JDialog> type, Object... fieldsAndValues) {
        TestSupport.handlers.add(d -> {
            // Dialogs of other types return false and are left to other handlers.
            if (!type.isInstance(d))
                return false;
            // Names and values alternate, so the array needs an even length with a String at each
            // even index.
            for (int i = 0; i < fieldsAndValues.length; i += 2)
                set(field(d, (String) fieldsAndValues[i]), fieldsAndValues[i + 1]);
            ((AbstractButton) field(d, "okButton")).doClick();
            return true;
        });
    }

    static void set(Object c, Object value) {
        // Text fields take a String, spinners the value as given, and combos an Integer index.
        // Toggle buttons are clicked only when their state differs from the Boolean, and other
        // components are left untouched.
        if (c instanceof JTextComponent)
            ((JTextComponent) c).setText((String) value);
        else if (c instanceof JSpinner)
            ((JSpinner) c).setValue(value);
        else if (c instanceof JComboBox)
            ((JComboBox<?>) c).setSelectedIndex((Integer) value);
        else if (c instanceof AbstractButton && ((AbstractButton) c).isSelected() != (Boolean) value)
            ((AbstractButton) c).doClick();
    }

    /** Dark pixels that LabelRenderer draws for this object alone on an 80 x 50 label. */
    static int ink(GraphicObjects o) {
        // A fresh label holds only this object, so every non-white pixel comes from it.
        Label l = new Label(new LabelDimension(80, 50));
        l.getOggettiVettoriali().add(o);
        LabelRenderer r = new LabelRenderer(l);
        r.render();
        BufferedImage img = r.getRenderedImage();
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if ((img.getRGB(x, y) & 0xffffff) != 0xffffff)
                    n++;
        return n;
    }

    private static AbstractButton item(MainFrame frame) {
        return TestSupport.menuItem(frame, "menuLabelEdit");
    }
}

/*
 * Drives the label dimension dialog from the menu. A new label must open the editor at its size
 * with the chosen print settings, and a resize to a smaller label must move objects lying outside
 * back inside it. A non-numeric track gap must be refused with a message and leave the label
 * unchanged. The ruler of a label with a fractional width must still draw its numbers. fill types
 * the values into the dialog, selects the print settings and presses OK, then returns true so the
 * handler counts the dialog as answered.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class LabelDimensionTest {

    @Test
    void newLabelOpensTheEditorAtItsSizeAndAResizePullsObjectsBackIn() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // Because of the &&, fill runs only when the dialog is a LabelDimensionDialog; any other
        // dialog is left for other handlers.
        TestSupport.handlers.add(d -> d instanceof LabelDimensionDialog && fill(d, "Care", "60", "30", "3"));
        TestSupport.click(TestSupport.menuItem(frame, "menuLabelNew"));
        TestSupport.waitFor("the editor", () -> TestSupport.editor(frame) != null);
        Label label = frame.job.getEtichetta();
        assertEquals("Care 60.0 30.0 3.0", label.getNomeEtichetta() + " " + label.getDimensioneEtichetta().getWidth() + " "
                + label.getDimensioneEtichetta().getHeight() + " " + label.getDistEti());
        // fill set a track count of 2 and index 1 in both combos, and these come back as the
        // label's settings.
        assertEquals("2 1 1", label.getVie() + " " + label.getVelocitaStampa() + " " + label.getDirezioneDiStampa(), "print tab");
        LabelEditorFrame editor = TestSupport.editor(frame);
        // A 60 x 30 label gives a width-to-height ratio of 2, and a tolerance of 0.05 allows for
        // rounding of the pixel size.
        float ratio = (float) editor.canvas.getIcon().getIconWidth() / editor.canvas.getIcon().getIconHeight();
        assertEquals(2.0f, ratio, 0.05f, "the canvas is drawn at 60 x 30");

        Rect inside = new Rect(new LabelPoint(2, 2), new LabelPoint(10, 8));
        // This rectangle spans 50 to 58 by 25 to 28, wholly outside the 20 x 10 label set next.
        Rect outside = new Rect(new LabelPoint(50, 25), new LabelPoint(58, 28));
        label.getOggettiVettoriali().add(inside);
        label.getOggettiVettoriali().add(outside);
        Line line = new Line(new LabelPoint(4, 25), new LabelPoint(56, 25));
        label.getOggettiVettoriali().add(line);
        TestSupport.handlers.add(d -> d instanceof LabelDimensionDialog && fill(d, "Care", "20", "10", "2"));
        TestSupport.click(TestSupport.menuItem(frame, "menuLabelResize"));
        TestSupport.waitFor("the resized editor", () -> TestSupport.editor(frame) != null && TestSupport.editor(frame) != editor
                && frame.job.getEtichetta().getDimensioneEtichetta().getWidth() == 20f);
        // The rectangle that already fits keeps its origin.
        assertEquals(new LabelPoint(2, 2), inside.getOrigin());
        // The outside rectangle moves from (50, 25) to (15, 5): 35 left and 20 up.
        assertEquals(new LabelPoint(15, 5), outside.getOrigin(), "pulled back inside the 20 x 10 label");
        // The line's end point keeps x = 56 while its y drops from 25 to 5, the same 20 that its
        // start moved. The line is shifted, not clipped to the width.
        assertEquals(new LabelPoint(56, 5), line.getObjectDimension(), "a line is moved whole");

        final boolean[] refused = new boolean[1];
        TestSupport.handlers.add(d -> {
            if (!(d instanceof LabelDimensionDialog))
                return false;
            ((JTextComponent) TestSupport.field(d, "nameField")).setText("Wool");
            ((JTextComponent) TestSupport.field(d, "trackGapField")).setText("x");
            // OK is pressed later on the event thread, so this handler returns before the error
            // message appears and the next handler can answer that message.
            SwingUtilities.invokeLater(((javax.swing.JButton) TestSupport.field(d, "okButton"))::doClick);
            return true;
        });
        // The flag records whether the number-format error was the dialog that got answered.
        TestSupport.handlers.add(d -> refused[0] = TestSupport.option(Utils.getText("labelDimNoNumError"), 0).test(d));
        TestSupport.click(TestSupport.menuItem(frame, "menuLabelResize"));
        TestSupport.waitFor("the track gap refused", () -> refused[0]);
        assertEquals("Care", frame.job.getEtichetta().getNomeEtichetta(), "a refused change leaves the label as it was");

        // 20.5 mm at 5 pixels a millimetre is drawn 102 pixels wide
        TestSupport.handlers.add(d -> d instanceof LabelDimensionDialog && fill(d, "Care", "20.5", "10", "2"));
        TestSupport.click(TestSupport.menuItem(frame, "menuLabelResize"));
        TestSupport.waitFor("the resized editor", () -> frame.job.getEtichetta().getDimensioneEtichetta().getWidth() == 20.5f);
        Ruler ruler = (Ruler) TestSupport.field(TestSupport.editor(frame), "horizontalRuler");
        // The ruler is painted off screen into an image as wide as its preferred size and 25
        // pixels high.
        BufferedImage image = new BufferedImage(ruler.getPreferredSize().width, 25, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> ruler.paint(image.createGraphics()));
        int numbers = 0; // the text of "20", the second number, at 20 mm
        for (int x = 90; x < image.getWidth(); x++)
            for (int y = 0; y < 14; y++)
                numbers += (image.getRGB(x, y) & 0xff) < 100 ? 1 : 0;
        assertTrue(numbers > 0, "the ruler numbers its ticks at a scale of " + image.getWidth() / 20.5f + " pixels a millimetre");
    }

    /** Types the values into the dialog's fields, looks at the print tab and presses OK. */
    private static boolean fill(java.awt.Dialog d, String name, String w, String h, String gap) {
        ((JTextComponent) TestSupport.field(d, "nameField")).setText(name);
        ((JTextComponent) TestSupport.field(d, "widthField")).setText(w);
        ((JTextComponent) TestSupport.field(d, "heightField")).setText(h);
        ((JTextComponent) TestSupport.field(d, "gapField")).setText(gap);
        JLabel printTab = (JLabel) TestSupport.field(d, "printTab");
        // A click on the print tab label must bring up the print settings panel before its fields
        // are set.
        printTab.dispatchEvent(new MouseEvent(printTab, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        if (!((java.awt.Component) TestSupport.field(d, "printPanel")).isVisible())
            throw new AssertionError("the print tab shows the print settings");
        ((javax.swing.JSpinner) TestSupport.field(d, "trackCountSpinner")).setValue(2);
        ((javax.swing.JComboBox<?>) TestSupport.field(d, "speedCombo")).setSelectedIndex(1);
        ((javax.swing.JComboBox<?>) TestSupport.field(d, "directionCombo")).setSelectedIndex(1);
        ((javax.swing.JButton) TestSupport.field(d, "okButton")).doClick();
        return true;
    }
}

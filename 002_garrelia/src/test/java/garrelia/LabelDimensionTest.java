package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class LabelDimensionTest {

    @Test
    void newLabelOpensTheEditorAtItsSizeAndAResizePullsObjectsBackIn() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        TestSupport.handlers.add(d -> d instanceof LabelDimensionDialog && fill(d, "Care", "60", "30", "3"));
        TestSupport.click(TestSupport.menuItem(frame, "menuLabelNew"));
        TestSupport.waitFor("the editor", () -> TestSupport.editor(frame) != null);
        Label label = frame.job.getEtichetta();
        assertEquals("Care 60.0 30.0 3.0", label.getNomeEtichetta() + " " + label.getDimensioneEtichetta().getWidth() + " "
                + label.getDimensioneEtichetta().getHeight() + " " + label.getDistEti());
        assertEquals("2 1 1", label.getVie() + " " + label.getVelocitaStampa() + " " + label.getDirezioneDiStampa(), "print tab");
        LabelEditorFrame editor = TestSupport.editor(frame);
        float ratio = (float) editor.canvas.getIcon().getIconWidth() / editor.canvas.getIcon().getIconHeight();
        assertEquals(2.0f, ratio, 0.05f, "the canvas is drawn at 60 x 30");

        Rect inside = new Rect(new LabelPoint(2, 2), new LabelPoint(10, 8));
        Rect outside = new Rect(new LabelPoint(50, 25), new LabelPoint(58, 28));
        label.getOggettiVettoriali().add(inside);
        label.getOggettiVettoriali().add(outside);
        Line line = new Line(new LabelPoint(4, 25), new LabelPoint(56, 25));
        label.getOggettiVettoriali().add(line);
        TestSupport.handlers.add(d -> d instanceof LabelDimensionDialog && fill(d, "Care", "20", "10", "2"));
        TestSupport.click(TestSupport.menuItem(frame, "menuLabelResize"));
        TestSupport.waitFor("the resized editor", () -> TestSupport.editor(frame) != null && TestSupport.editor(frame) != editor
                && frame.job.getEtichetta().getDimensioneEtichetta().getWidth() == 20f);
        assertEquals(new LabelPoint(2, 2), inside.getOrigin());
        assertEquals(new LabelPoint(15, 5), outside.getOrigin(), "pulled back inside the 20 x 10 label");
        assertEquals(new LabelPoint(56, 5), line.getObjectDimension(), "a line is moved whole");
    }

    /** Types the values into the dialog's fields, looks at the print tab and presses OK. */
    private static boolean fill(java.awt.Dialog d, String name, String w, String h, String gap) {
        ((JTextComponent) TestSupport.field(d, "nameField")).setText(name);
        ((JTextComponent) TestSupport.field(d, "widthField")).setText(w);
        ((JTextComponent) TestSupport.field(d, "heightField")).setText(h);
        ((JTextComponent) TestSupport.field(d, "gapField")).setText(gap);
        JLabel printTab = (JLabel) TestSupport.field(d, "printTab");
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

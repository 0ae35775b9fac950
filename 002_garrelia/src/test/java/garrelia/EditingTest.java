/*
 * Drives one label editor session through the mouse, keyboard, toolbars and context menu, and
 * checks the label's objects after each step. The job's label holds two rectangles and a text, and
 * every later step works on these same three objects, so positions, sizes and list order carry
 * over from one assertion to the next. The helpers at the end build mouse and key events on the
 * editor canvas, and button picks a tool by its index in the edit toolbar. Most steps run inside
 * invokeAndWait blocks; the clipboard read and the grid drawing run between them on the test
 * thread.
 */
package garrelia;

import static garrelia.DrawingTest.px;
import static garrelia.DrawingTest.py;
import static garrelia.TestSupport.editor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EditingTest {

    @Test
    void theEditorSelectsMovesStretchesArrangesAndUndoesAsTheUserAsks() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // a spans 10..20 on both axes, so its size is 10 by 10; b spans 30..50 by 25..35, so it is
        // 20 by 10.
        Rect a = new Rect(new LabelPoint(10, 10), new LabelPoint(20, 20), Color.BLACK, 0.5f);
        Rect b = new Rect(new LabelPoint(30, 25), new LabelPoint(50, 35), Color.BLACK, 0.5f);
        Text t = new Text(new LabelPoint(30, 45), "Silk", Color.BLACK, new Font("Serif", Font.PLAIN, 20));
        SwingUtilities.invokeAndWait(() -> {
            Label label = new Label(new LabelDimension(80, 60));
            label.getOggettiVettoriali().add(a);
            label.getOggettiVettoriali().add(b);
            label.getOggettiVettoriali().add(t);
            frame.job.setEtichetta(label);
        });
        TestSupport.click(TestSupport.menuItem(frame, "menuLabelEdit"));
        TestSupport.waitFor("the editor", () -> editor(frame) != null);
        LabelEditorFrame ed = editor(frame);
        // step is how far one arrow key press moves the selection; it is read from the
        // configuration, so the expected origin holds for any setting.
        double step = frame.config.getArrowStep();

        SwingUtilities.invokeAndWait(() -> {
            DrawingTest.click(ed, 10, 15, 1);
            assertEquals(List.of(a), ed.selectedObjects, "a click selects the nearest object");
            // Dragging from a point inside a by 3 on each axis moves its origin from (10,10) to
            // (13,13).
            drag(ed, 15, 10, 18, 13);
            assertEquals(new LabelPoint(13, 13), a.getOrigin(), "moved with the mouse");
            key(ed, KeyEvent.VK_RIGHT, 0);
            key(ed, KeyEvent.VK_DOWN, 0);
            assertEquals(new LabelPoint(13 + step, 13 + step), a.getOrigin(), "moved with the arrow keys");
            // a's lower right corner sits at its origin 13+step plus its width of 10, so the drag
            // starts on that corner; pulling it 5 right and 2 down grows the size from 10 by 10 to
            // 15 by 12.
            drag(ed, 23 + step, 23 + step, 28 + step, 25 + step);
            assertEquals(new LabelPoint(15, 12).distance(a.getDim()), 0, 0.01, "stretched by its corner");

            // A click at (70,5), away from the objects, comes before each rubber band so that the
            // band starts from an empty selection.
            DrawingTest.click(ed, 70, 5, 1);
            // The band from (5,5) to (45,40) holds a, but b reaches x 50 and t starts at y 45, so
            // neither of them is taken.
            drag(ed, 5, 5, 45, 40);
            assertEquals(List.of(a), ed.selectedObjects, "the rubber band leaves out what sticks out of it");
            DrawingTest.click(ed, 70, 5, 1);
            drag(ed, 5, 5, 75, 55);
            assertEquals(3, ed.selectedObjects.size(), "the rubber band takes all three");
            ((AbstractButton) ((java.awt.Container) TestSupport.field(ed, "alignToolBar")).getComponent(0)).doClick();
            assertTrue(a.getOrigin().x == b.getOrigin().x && b.getOrigin().x == t.getOrigin().x, "aligned left");
            double left = a.getOrigin().x;
            // Three undos bring b back to x 30, its place before the left alignment; index 1 of
            // allObjects is b, because the list is still in the order a, b, t.
            for (int i = 0; i < 3; i++)
                button(ed, 2).doClick();
            assertEquals(30, ((GraphicObjects) ed.allObjects.get(1)).getOrigin().x, 0.01, "alignment undone");
            for (int i = 0; i < 3; i++)
                button(ed, 3).doClick();
            assertEquals(List.of(a, b, t), ed.allObjects, "alignment redone");
            assertTrue(b.getOrigin().x == left && t.getOrigin().x == left, "alignment redone");

            popup(ed, 40, 30);
            // Item 6 of the context menu merges the selection into one GraphicObjectsGroup, and
            // ungrouping then replaces that group with the three objects.
            DrawingTest.menuItem(ed.popupMenu, ed.contextMenuLabels[6]).doClick();
            assertEquals(1, ed.allObjects.size(), "grouped");
            GraphicObjectsGroup group = (GraphicObjectsGroup) ed.allObjects.get(0);
            popup(ed, 40, 30);
            DrawingTest.menuItem(ed.popupMenu, Utils.getText("contextMenuUnGroup")).doClick();
            assertEquals(3, ed.allObjects.size(), "ungrouped");
            assertFalse(ed.allObjects.contains(group));

            ed.clearSelection();
            // After the left alignment b starts at the shared left edge, so adding its width of 20
            // gives its right side; y 30 lies inside its height of 25..35.
            double bx = b.getOrigin().x + 20;
            DrawingTest.click(ed, bx, 30, 1);
            assertEquals(List.of(b), ed.selectedObjects);
            popup(ed, bx, 30);
            // Item 5 moves b to index 0 of allObjects and item 4 moves it to the last index, 2.
            DrawingTest.menuItem(ed.popupMenu, ed.contextMenuLabels[5]).doClick();
            assertSame(b, ed.allObjects.get(0), "sent to the back");
            popup(ed, bx, 30);
            DrawingTest.menuItem(ed.popupMenu, ed.contextMenuLabels[4]).doClick();
            assertSame(b, ed.allObjects.get(2), "brought to the front");

            // Copy and paste add a fourth object at the end of the list with b's size, and cut
            // takes one object out again.
            key(ed, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
            key(ed, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
            assertEquals(4, ed.allObjects.size(), "pasted a copy");
            Rect copy = (Rect) ed.allObjects.get(3);
            assertEquals(b.getDim(), copy.getDim());
            key(ed, KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
            assertEquals(3, ed.allObjects.size(), "cut");
        });
        // The cut object reaches the system clipboard as text naming its class; it is read here,
        // after the event-thread block has finished.
        String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(clip.contains("garrelia.Rect"), "the system clipboard holds the cut object");
        SwingUtilities.invokeAndWait(() -> {
            key(ed, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
            assertEquals(4, ed.allObjects.size(), "pasted from the system clipboard");
            // Delete, undo and redo then move the object count from 4 to 3, 4 and 3.
            key(ed, KeyEvent.VK_DELETE, 0);
            assertEquals(3, ed.allObjects.size(), "deleted");
            button(ed, 2).doClick();
            assertEquals(4, ed.allObjects.size(), "undone");
            button(ed, 3).doClick();
            assertEquals(3, ed.allObjects.size(), "redone");

            // Each row holds the expected [a.x, a.y, b.x, b.y] after the align toolbar button of
            // the same index, with a reset to (10,10) at size 15 by 12 and b to (30,25) at size 20
            // by 10. Row 1 puts a at 32.5 so that its centre, 32.5 + 7.5 = 40, meets b's centre
            // between 30 and 50; row 4 moves b to y 11 so that its middle, 16, meets a's 10 + 6.
            double[][] aligned = {{10, 10, 10, 25}, {32.5, 10, 30, 25}, {35, 10, 30, 25}, {10, 10, 30, 10}, {10, 10, 30, 11},
                {10, 23, 30, 25}, {32.5, 10, 30, 25}, {10, 24, 30, 25}};
            java.awt.Container alignBar = (java.awt.Container) TestSupport.field(ed, "alignToolBar");
            for (int i = 0; i < aligned.length; i++) {
                // translatObject takes offsets, so subtracting the current origin returns each
                // rectangle to the same start for every row.
                a.translatObject(10 - a.getOrigin().x, 10 - a.getOrigin().y);
                b.translatObject(30 - b.getOrigin().x, 25 - b.getOrigin().y);
                ed.clearSelection();
                DrawingTest.click(ed, 10, 15, 1);
                // The shift click at (40,25) lands on b's top edge and adds b to the selection
                // that the plain click on a started.
                ed.canvas.dispatchEvent(new MouseEvent(ed.canvas, MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_DOWN_MASK,
                        px(ed, 40), py(ed, 25), 1, false, MouseEvent.BUTTON1));
                ((AbstractButton) alignBar.getComponent(i)).doClick();
                // Formatting with Locale.ROOT and one decimal gives text such as "[32.5, 10.0,
                // 30.0, 25.0]", which matches Arrays.toString of the double row; the failure
                // message is the button's label.
                assertEquals(java.util.Arrays.toString(aligned[i]), String.format(java.util.Locale.ROOT, "[%.1f, %.1f, %.1f, %.1f]",
                        a.getOrigin().x, a.getOrigin().y, b.getOrigin().x, b.getOrigin().y), ed.editorButtonLabels[i]);
            }

            int width = ed.canvas.getIcon().getIconWidth();
            button(ed, 4).doClick();
            assertTrue(ed.canvas.getIcon().getIconWidth() > width, "zoomed in");
            // Zoom out is clicked until the editor disables it, and then a single zoom in must
            // enable it again.
            while (button(ed, 5).isEnabled())
                button(ed, 5).doClick();
            button(ed, 4).doClick();
            assertTrue(button(ed, 5).isEnabled(), "zoom out is offered again after zooming in");
            float zoom = ed.labelRenderer.getZoom();
            java.awt.Component pane = (java.awt.Component) TestSupport.field(ed, "scrollPane");
            // A wheel rotation of -1 with Ctrl held must raise the zoom.
            pane.dispatchEvent(new java.awt.event.MouseWheelEvent(pane, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK, 50, 50,
                    0, false, java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
            assertTrue(ed.labelRenderer.getZoom() > zoom, "Ctrl and the wheel zoom in");
            button(ed, 6).doClick();
            assertTrue(ed.labelRenderer.isGridOn(), "grid");
            button(ed, 7).doClick();
            // After the snap button the editor reports itself dirty; the snapping itself shows in
            // the drawing below.
            assertTrue(ed.dirty, "snap");
        });
        int grid = frame.config.getDimGriglia();
        // Drawing with tool 1 starts within 1.2 of the point (grid, grid), and the rectangle's
        // origin must come out exactly on that point.
        Rect snapped = (Rect) DrawingTest.draw(ed, 1, grid + 1.2, grid + 0.8, 3 * grid - 0.7, 3 * grid + 1.1);
        assertEquals(new LabelPoint(grid, grid), snapped.getOrigin(), "drawn on the grid");

        SwingUtilities.invokeAndWait(() -> {
            Ruler ruler = (Ruler) TestSupport.field(ed, "horizontalRuler");
            // One click on the horizontal ruler adds one guide to the renderer.
            ruler.dispatchEvent(new MouseEvent(ruler, MouseEvent.MOUSE_CLICKED, 0, 0, 100, 5, 1, false, MouseEvent.BUTTON1));
            assertEquals(1, ((List<?>) TestSupport.field(ed.labelRenderer, "guides")).size(), "a guide from the ruler");

            // Button 8 shows the properties panel, and its spinners write straight into the
            // rectangle drawn above: origin x 33 and width 12.
            button(ed, 8).doClick();
            assertTrue(ed.objectInfo.isVisible(), "the properties panel");
            ((JSpinner) TestSupport.field(ed.objectInfo, "originXSpinner")).setValue(33.0);
            ((JSpinner) TestSupport.field(ed.objectInfo, "widthSpinner")).setValue(12.0);
            assertEquals(33.0, snapped.getOrigin().x, 0.01);
            assertEquals(12.0, snapped.getDim().x, 0.01);
        });
    }

    /**
     * Tools are picked by position in the edit toolbar: the test uses index 2 for undo, 3 for
     * redo, 4 and 5 for zooming in and out, 6 for the grid, 7 for snapping and 8 for the
     * properties panel.
     */
    private static AbstractButton button(LabelEditorFrame ed, int i) {
        return (AbstractButton) ed.editToolBar.getComponent(i);
    }

    /**
     * The drag passes through the midpoint before the end point, so the editor sees the movement
     * in two steps; only the dragged events carry the button 1 mask.
     */
    private static void drag(LabelEditorFrame ed, double x1, double y1, double x2, double y2) {
        mouse(ed, MouseEvent.MOUSE_PRESSED, x1, y1, false);
        mouse(ed, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, false);
        mouse(ed, MouseEvent.MOUSE_DRAGGED, x2, y2, false);
        mouse(ed, MouseEvent.MOUSE_RELEASED, x2, y2, false);
    }

    /**
     * The press is marked as a popup trigger with button 3; the menu is then hidden at once, and
     * its items stay reachable through ed.popupMenu for doClick.
     */
    private static void popup(LabelEditorFrame ed, double x, double y) {
        mouse(ed, MouseEvent.MOUSE_PRESSED, x, y, true);
        ed.popupMenu.setVisible(false);
    }

    /**
     * Events are dispatched straight to the canvas on the calling thread, so callers run this on
     * the event thread.
     */
    private static void mouse(LabelEditorFrame ed, int id, double x, double y, boolean popup) {
        ed.canvas.dispatchEvent(new MouseEvent(ed.canvas, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0, px(ed, x), py(ed, y), 1, popup,
                popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
    }

    /**
     * Only a KEY_RELEASED event is sent, with no pressed or typed event, and the assertions after
     * each call show the editor acts on it.
     */
    private static void key(LabelEditorFrame ed, int code, int modifiers) {
        Component target = ed.canvas;
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), modifiers, code,
                KeyEvent.CHAR_UNDEFINED));
    }
}

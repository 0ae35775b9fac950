/*
 * Exports the current label through the tools menu. The XML export is decoded and compared with
 * the label in memory by encoding both again. The image export is run once for each format in the
 * graphics export submenu, and each file is read back and must hold a dark drawing; a folder
 * standing where the file should go must bring the export error message. A second test saves
 * another job with a label and a one-record field list, imports it through the menu, and checks
 * the label, the record and the editor's width.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestSupport.OwnTempFolder.class)
class LabelExportTest {

    @Test
    void theLabelExportsAsXmlAndAsAnImageOfEachFormatOffered() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        File dir = TestSupport.home; // the folder the export dialogs open in
        SwingUtilities.invokeAndWait(() -> frame.job.setEtichetta(label("Linen", 50, 30)));

        File xml = new File(dir, "label.xml");
        // The FileDialog is an AWT dialog rather than a JDialog, so it is answered through
        // TestSupport.meanwhile while the click runs, not through a queued handler.
        TestSupport.meanwhile(() -> TestSupport.answerFileDialog(xml));
        TestSupport.click(TestSupport.menuItem(frame, "menuToolsExportLabel"));
        TestSupport.waitFor("the XML file", () -> xml.length() > 0 && !fileDialogShowing());
        Thread.sleep(200);
        try (XMLDecoder d = new XMLDecoder(new FileInputStream(xml))) {
            // Encoding both labels the same way compares them in every property XMLEncoder writes.
            assertEquals(encode(frame.job.getEtichetta()), encode(d.readObject()));
        }

        // Every submenu of the fourth menu is searched for the graphics export submenu, which is
        // matched by its localized text.
        JMenu graphics = null;
        for (java.awt.Component c : frame.getJMenuBar().getMenu(3).getMenuComponents())
            if (c instanceof JMenu)
                for (java.awt.Component s : ((JMenu) c).getMenuComponents())
                    if (s instanceof JMenu && Utils.getText("menuToolsExportLabelGraphics").equals(((JMenu) s).getText()))
                        graphics = (JMenu) s;
        assertNotNull(graphics);
        List<String> unread = new ArrayList<String>();
        for (java.awt.Component c : graphics.getMenuComponents()) {
            String format = ((JMenuItem) c).getText();
            // Each file is named after the format's menu text in lower case, for example
            // "label.png" for an item reading "PNG".
            File image = new File(dir, "label." + format.toLowerCase());
            TestSupport.meanwhile(() -> TestSupport.answerFileDialog(image));
            TestSupport.click((AbstractButton) c);
            TestSupport.waitFor("the " + format + " file", () -> !fileDialogShowing() && image.exists());
            Thread.sleep(100);
            BufferedImage read = ImageIO.read(image);
            // A format fails if the file cannot be read as an image, is under 50 pixels wide, or
            // has no dark pixel; a 50 mm label should not come out narrower.
            if (read == null || read.getWidth() < 50 || !dark(read))
                unread.add(format);
        }
        // The formats are counted after the loop, so every offered format has already been tried.
        assertTrue(graphics.getMenuComponentCount() >= 4, "formats offered");
        final boolean[] told = new boolean[1];
        TestSupport.handlers.add(d -> told[0] = TestSupport.option(Utils.getText("labelXmlExportError"), 0).test(d));
        File taken = new File(dir, "taken." + ((JMenuItem) graphics.getMenuComponent(0)).getText().toLowerCase());
        // Creating a child inside the folder makes it a non-empty directory, so the image cannot
        // be written to that name.
        new File(taken, "a file").mkdirs(); // a folder of the image's name, which can't be overwritten
        TestSupport.meanwhile(() -> TestSupport.answerFileDialog(taken));
        TestSupport.click((AbstractButton) graphics.getMenuComponent(0));
        TestSupport.waitFor("the message that the image could not be written", () -> told[0]);
        // Failures are collected and reported together at the end, so one bad format does not hide
        // the others.
        assertEquals("[]", unread.toString(), "formats whose file holds no drawing");
    }

    @Test
    void theLabelAndItsListAreImportedFromAnotherJob() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        File other = new File(TestSupport.home, "other.nst");
        Lavoro job = new Lavoro(frame.appInfo);
        job.setEtichetta(label("Hemp", 40, 20));
        new LabelRenderer(job.getEtichetta()).render();
        ListaCampiVariabili list = new ListaCampiVariabili();
        // Index 1 is the editable text, since label adds the rectangle first and the text second.
        list.addItem((GraphicObjects) job.getEtichetta().getOggettiVettoriali().get(1));
        list.addRecord(new String[] {"Jute"});
        job.setListaCampiVariabili(list);
        job.setNomeFileLavoro(other.getPath());
        assertTrue(LabelFileManager.saveJob(job));
        SwingUtilities.invokeAndWait(() -> frame.job.setEtichetta(label("Linen", 50, 30)));
        frame.config.setDirectoryCorrenteEtichetta(TestSupport.home.getPath()); // as an earlier open leaves it

        // Both questions, replacing the current label and importing the field list, are answered
        // with option 0.
        TestSupport.handlers.add(TestSupport.option(Utils.getText("labelDel"), 0));
        TestSupport.handlers.add(TestSupport.option(Utils.getText("listImportReq"), 0));
        TestSupport.meanwhile(() -> TestSupport.answerFileDialog(other));
        TestSupport.click(TestSupport.menuItem(frame, "menuToolsImportLabel"));
        TestSupport.waitFor("the imported label in the editor", () -> TestSupport.editor(frame) != null);
        assertEquals(encode(job.getEtichetta()), encode(frame.job.getEtichetta()));
        assertEquals("Jute", frame.job.getListaCampiVariabili().getRecord(0)[0]);
        // The editor must be redrawn at the imported 40 mm width, not the 50 mm of the label it
        // replaced.
        assertEquals(40f, TestSupport.editor(frame).labelRenderer.getLabelDimension().getWidth());
    }

    private static Label label(String text, float w, float h) {
        Label label = new Label(new LabelDimension(w, h));
        // The rectangle sits 2 mm inside each edge; for a 50 x 30 label it runs from (2, 2) to
        // (48, 28).
        label.getOggettiVettoriali().add(new Rect(new LabelPoint(2, 2), new LabelPoint(w - 2, h - 2), Color.BLACK, 1f));
        Text t = new Text(new LabelPoint(5, 12), text, Color.BLACK, new Font("Serif", Font.BOLD, 40));
        t.setEditable(true);
        label.getOggettiVettoriali().add(t);
        return label;
    }

    private static boolean dark(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xff) < 128)
                    return true;
        return false;
    }

    /**
     * The object is written as a complete XML document, so two equal objects give equal strings.
     */
    private static String encode(Object o) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLEncoder e = new XMLEncoder(out);
        e.writeObject(o);
        e.close();
        return out.toString();
    }

    private static boolean fileDialogShowing() {
        return TestSupport.showing(FileDialog.class, null) != null;
    }
}

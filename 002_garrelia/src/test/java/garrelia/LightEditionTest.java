/*
 * Saves a job holding an EAN-8 barcode and a counter, opens it through NstLabelEditor.main as the
 * LIGHT edition, and checks that edition's editor. Its drawing toolbar lacks the barcode and
 * counter tools, a double-click on the barcode is turned down with the editionErrorNoEdit message,
 * and a paste of both objects is turned down with editionErrorNoCopy. Both refusals are answered
 * by TestSupport.handlers predicates that are added before the action that shows them.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestSupport.OwnTempFolder.class)
class LightEditionTest {

    @Test
    void theLightStartWithholdsTheBarcodeAndCounterTools() throws Exception {
        // The advanced start comes first, so TestSupport has its test home before the LIGHT folder
        // is made beside the Advanced one.
        TestSupport.startAdvanced();
        // the LIGHT start's configuration folder, as TestSupport makes the Advanced one (no first-start question)
        new File(TestSupport.home, ".NstLabelEditor").mkdirs();
        garrelia.BCLib.Barcode_EAN_8 ean = new garrelia.BCLib.Barcode_EAN_8();
        ean.setCodice("96385074");
        Lavoro job = new Lavoro(new ApplicationInfo());
        job.setEtichetta(new Label(new LabelDimension(60, 40)));
        Barcode barcode = new Barcode(new LabelPoint(10, 10), new LabelPoint(40, 30), Color.BLACK, 1f, ean, 0f);
        job.getEtichetta().getOggettiVettoriali().add(barcode);
        job.getEtichetta().getOggettiVettoriali().add(new Counter(new LabelPoint(5, 35), "1", Color.BLACK, new Font("Serif", Font.PLAIN, 20), 0f, 1L));
        job.setNomeFileLavoro(new File(Files.createTempDirectory("light").toFile(), "light.nst").getPath());
        assertTrue(LabelFileManager.saveJob(job));

        // The LIGHT window is found by its edition among all open frames, since the advanced
        // window is open too.
        NstLabelEditor.main(new String[] {job.getNomeFileLavoro()});
        MainFrame light = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof MainFrame && "LIGHT".equals(((MainFrame) f).appInfo.getEdition()))
                light = (MainFrame) f;
        assertNotNull(light, "the LIGHT main window");
        LabelEditorFrame ed = null;
        for (JInternalFrame f : light.desktopPane.getAllFrames())
            if (f instanceof LabelEditorFrame)
                ed = (LabelEditorFrame) f;
        StringBuilder tools = new StringBuilder();
        for (java.awt.Component c : ed.drawingToolBar.getComponents())
            tools.append(((javax.swing.AbstractButton) c).getActionCommand()).append(';');
        // The action commands are gathered first so that a failed count shows which tools were
        // present.
        assertEquals(7, ed.drawingToolBar.getComponentCount(), tools.toString());
        assertTrue(!tools.toString().contains(LabelEditorFrame.toolButtonLabels[7]) && !tools.toString().contains(LabelEditorFrame.toolButtonLabels[8]),
                "no barcode or counter tool: " + tools);

        TestSupport.handlers.add(TestSupport.option(Utils.getText("editionErrorNoEdit"), 0));
        DrawingTest.doubleClick(ed, 10, 20);
        // The refused edit leaves the barcode's code as saved.
        assertEquals("96385074", ((Barcode) ed.allObjects.get(0)).getCoder().getCodice());
        LabelEditorFrame editor = ed;
        TestSupport.handlers.add(TestSupport.option(Utils.getText("editionErrorNoCopy"), 0));
        SwingUtilities.invokeLater(() -> {
            editor.clipboardObjects = new java.util.ArrayList(editor.allObjects);
            editor.pasteObjects();
        });
        // The wait ends once the answered handler has been taken out of the list, which shows the
        // refusal dialog appeared.
        TestSupport.waitFor("the copy refused", () -> TestSupport.handlers.isEmpty());
        Thread.sleep(300);
        // The label still holds only its barcode and counter, so the paste added nothing.
        assertEquals(2, ed.allObjects.size(), "no copy of a barcode or counter");
    }
}

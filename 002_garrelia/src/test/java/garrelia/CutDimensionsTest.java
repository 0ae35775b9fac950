/*
 * Drives the cut-dimensions window, the tape-designer wizard and the export and import menus from
 * the main window, then checks the DimensioniCampionario stored in the job. A second test gives
 * LengthCalculator a table of cut layouts and checks two things: the spread length, and the piece
 * count the window derives back from it. Swing work runs through invokeAndWait or TestSupport
 * helpers. File dialogs and option panes are answered by handlers queued before the click that
 * opens them. Lengths are stored in millimetres, but the length field shows metres, so 4212
 * appears as 4.212.
 */
package garrelia;

import static garrelia.TestSupport.field;
import static garrelia.TestSupport.internal;
import static garrelia.TestSupport.menuItem;
import static garrelia.TestSupport.press;
import static garrelia.TestSupport.text;
import static garrelia.TestSupport.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import garrelia.a.WizardFrame;
import garrelia.calc.LengthCalculator;

/** Cut dimensions, the tape designer wizard and the spread length rules. */
class CutDimensionsTest {

    @Test
    void cutDimensionsWizardImportAndExportsRunFromTheMainWindow() throws Exception {
        System.setProperty("sun.awt.disableGtkFileDialogs", "true"); // AWT's own file dialog, which a test can answer
        MainFrame frame = TestSupport.startAdvanced();
        File dir = TestSupport.home;

        // Display > Cuts dimensions; every card takes input, the totals and the spread length follow
        TestSupport.click(menuItem(frame, "menuDispEdit"));
        TestSupport.waitFor("cut dimensions", () -> internal(frame, SamplingDisplayFrame.class) != null);
        SamplingDisplayFrame sdf = internal(frame, SamplingDisplayFrame.class);
        // Fabric width 1500 and a 5 m spread are typed first. Each label click then switches the
        // window to the card whose fields are typed next.
        type(sdf, "fabricWidthField", -1, "1500");
        type(sdf, "lengthField", -1, "5");
        clickLabel(sdf, "longCutLabel");
        type(sdf, "andataLengthFields", 0, "50");
        type(sdf, "andataLengthFields", 1, "200");
        // Row 1 of each direction holds the repeated cut: 200 mm five times outbound and 150 mm
        // seven times on return. Row 0 holds the single 50 or 20 mm cut.
        type(sdf, "andataRipFields", 1, "5");
        clickLabel(sdf, "transCutLabel");
        type(sdf, "ritornoLengthFields", 0, "20");
        type(sdf, "ritornoLengthFields", 1, "150");
        type(sdf, "ritornoRipFields", 1, "7");
        clickLabel(sdf, "planeLabel");
        // The cutter model is picked by index on the event thread. The test expects model 14 to
        // give a blade of 1620 and to be stored as the model of the sample size.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JComboBox<?>) field(sdf, "modelCombo")).setSelectedIndex(14));
        assertEquals("1620", text(sdf, "cutPlaneField"), "blade of the chosen cutter");
        type(sdf, "tapeTransField", -1, "30");
        type(sdf, "tapeLongField", -1, "40");
        // Refreshing from the tape widths turns the 5 m spread into 161 pieces. Typing 140 and
        // refreshing the length goes the other way, to 4.212 m.
        press(sdf, "refreshTapeButton");
        assertEquals("161", text(sdf, "sampleCountField"), "pieces of a 5 m spread");
        type(sdf, "sampleCountField", -1, "140");
        press(sdf, "refreshLengthButton");
        assertEquals("4.212", text(sdf, "lengthField"), "spread length for 140 pieces");
        press(sdf, "okButton");
        // OK stores the dimensions asynchronously, so the test polls until the job holds them and
        // then reads every field back in millimetres.
        TestSupport.waitFor("saved", () -> frame.job.getCampionario() != null);
        DimensioniCampionario saved = frame.job.getCampionario();
        assertEquals(1500, saved.getLarghezzaTessuto());
        assertEquals(4212, saved.getLunghezzaStesa());
        assertEquals(200, saved.getAndata().getQta(1));
        assertEquals(5, saved.getAndata().getRip(1));
        assertEquals(150, saved.getRitorno().getQta(1));
        assertEquals(7, saved.getRitorno().getRip(1));
        assertEquals(30, saved.getLarghezzaNastroTrasversale());
        assertEquals(40, saved.getLarghezzaNastroLongitudinale());
        assertEquals(14, saved.getTagliaCampioni().getModello());

        // Toolbar Wizard; Cancel leaves the job as it was
        TestSupport.click((AbstractButton) toolBar(frame).getComponent(11));
        TestSupport.waitFor("wizard", () -> internal(frame, WizardFrame.class) != null);
        WizardFrame cancelled = internal(frame, WizardFrame.class);
        press(cancelled, "nextButton");
        // Wizard pages sit in its private steps list: index 1 is the sample page and index 2 the
        // tape page.
        Object page = ((List<?>) field(cancelled, "steps")).get(1);
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JFormattedTextField) field(page, "sampleWidthField")).setValue(120));
        press(cancelled, "nextButton");
        press(cancelled, "cancelButton");
        // Nothing typed into the cancelled wizard may reach the job, so the return repeat still
        // shows the 150 set in the cut window.
        assertEquals(150, frame.job.getCampionario().getRitorno().getQta(1), "cut size after Cancel");
        // Next through the pages, Prev, OK hands the plan to the job
        TestSupport.click((AbstractButton) toolBar(frame).getComponent(11));
        TestSupport.waitFor("wizard", () -> internal(frame, WizardFrame.class) != null);
        WizardFrame wizard = internal(frame, WizardFrame.class);
        press(wizard, "nextButton");
        Object sizePage = ((List<?>) field(wizard, "steps")).get(1);
        // A request for 20 samples ends as 27, the smallest multiple of 9 not below 20. It comes
        // with 9 return repeats and a 650 mm spread.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JFormattedTextField) field(sizePage, "sampleCountField")).setValue(20));
        press(wizard, "nextButton");
        Object tapePage = ((List<?>) field(wizard, "steps")).get(2);
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JFormattedTextField) field(tapePage, "transvTapeWidthField")).setValue(25));
        press(wizard, "nextButton");
        // The title carries the page counter, so 4/4 proves three Next presses reached the last
        // page. Prev then Next checks that going back keeps the pages.
        assertTrue(TestSupport.onEdt(() -> wizard.getTitle().equals("Wizard: 4/4")));
        press(wizard, "prevButton");
        press(wizard, "nextButton");
        press(wizard, "okButton");
        TestSupport.waitFor("plan in the job", () -> frame.job.getCampionario().getLunghezzaStesa() == 650);
        assertEquals(27, frame.job.getCampionario().getNumCampioni(), "whole rows of 9 samples");
        assertEquals(9, frame.job.getCampionario().getRitorno().getRip(1));
        assertEquals(25, frame.job.getCampionario().getLarghezzaNastroTrasversale());
        // Accepting the plan also brings up the cut window, whose length field shows 650 mm as
        // 0.65.
        TestSupport.waitFor("cut dimensions show the plan",
                () -> internal(frame, SamplingDisplayFrame.class) != null
                        && "0.65".equals(text(internal(frame, SamplingDisplayFrame.class), "lengthField")));

        // Tools > Export > cut dimensions in XML, Display > export to the pinking machine (.tgl)
        File xml = new File(dir, "cuts.xml");
        // The file dialog is answered from another thread, because the menu click does not return
        // while that dialog is modal.
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(xml));
        TestSupport.click(menuItem(frame, "menuToolsExportDisp"));
        TestSupport.waitFor("xml", () -> xml.length() > 0);
        // A non-empty file may still be in the middle of being written, so a short pause comes
        // before it is parsed.
        Thread.sleep(300);
        try (XMLDecoder d = new XMLDecoder(new FileInputStream(xml))) {
            assertEquals(650, ((DimensioniCampionario) d.readObject()).getLunghezzaStesa());
        }
        // The XML export keeps the tagliaCampioni property of the cutter.
        assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("tagliaCampioni"));
        File tgl = new File(dir, "cuts.tgl");
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(tgl));
        TestSupport.click(menuItem(frame, "menuDispExport"));
        TestSupport.waitFor("tgl", () -> tgl.length() > 0);
        Thread.sleep(300);
        String jem = new String(Files.readAllBytes(tgl.toPath()), "UTF-8");
        // The .tgl file must name the class tgl_J.DimensioniCampionario and carry its own path as
        // a string. Neither tagliaCampioni nor any garrelia package name may be left in it.
        assertTrue(jem.contains("tgl_J.DimensioniCampionario") && jem.contains("<string>" + tgl.getPath() + "</string>"), jem);
        assertFalse(jem.contains("tagliaCampioni") || jem.contains("garrelia."), jem);

        // Tools > Import > cut dimensions of another job
        Lavoro other = new Lavoro(new ApplicationInfo());
        DimensioniCampionario dc = new DimensioniCampionario(frame.config);
        dc.setLunghezzaStesa(7777);
        other.setCampionario(dc);
        File nst = new File(dir, "other.nst");
        other.setNomeFileLavoro(nst.getPath());
        assertTrue(LabelFileManager.saveJob(other));
        // The dispDel question is answered with its first option, queued before the file dialog.
        TestSupport.handlers.add(TestSupport.option(Utils.getText("dispDel"), 0));
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(nst));
        TestSupport.click(menuItem(frame, "menuToolsImportDisp"));
        TestSupport.waitFor("imported", () -> frame.job.getCampionario().getLunghezzaStesa() == 7777);
        TestSupport.waitFor("shown", () -> internal(frame, SamplingDisplayFrame.class) != null
                && "7.777".equals(text(internal(frame, SamplingDisplayFrame.class), "lengthField")));
    }


    @Test
    void spreadLengthGivesTheRequestedPiecesAndCountsThemBack() throws Exception {
        Config config = new Config();
        // {return cuts (size, repeats)..., outbound cuts...} | samples -> spread length -> pieces counted on it
        int[][][] cases = {
            {{20, 1, 150, 7}, {50, 1, 200, 5}, {140, 4212, 140}},   // whole outbound sequences
            {{20, 1, 150, 7}, {50, 1, 200, 5}, {161, 4812, 161}},   // and strips of the most repeated size
            {{20, 1, 150, 7}, {50, 1, 200, 5}, {1, 200, 7}},        // one strip holds seven
            {{20, 1, 100, 4, 150, 2}, {50, 1, 300, 3}, {30, 2506, 32}}, // the most repeated return size counts
            {{0, 1}, {50, 1, 300, 3}, {30, 5000, -1}},              // no return cuts: the length stays
        };
        for (int[][] c : cases) {
            Lavoro work = new Lavoro(new ApplicationInfo());
            DimensioniCampionario d = new DimensioniCampionario(config);
            for (int i = 0; i < c[0].length / 2; i++)
                d.getRitorno().setMisura(i, c[0][2 * i], c[0][2 * i + 1]);
            for (int i = 0; i < c[1].length / 2; i++)
                d.getAndata().setMisura(i, c[1][2 * i], c[1][2 * i + 1]);
            // The spread is preset to 5000 so that the case without return cuts can show that the
            // calculator leaves it unchanged.
            d.setLunghezzaStesa(5000);
            d.setNumCampioni(c[2][0]);
            LengthCalculator calculator = new LengthCalculator();
            calculator.calculate(d, config);
            assertEquals(c[2][1], calculator.spreadLength, "spread for " + c[2][0] + " samples");
            if (c[2][2] < 0)
                continue;
            // The computed length is written back and a fresh window is built on the job. The
            // window's own count must match the third number, which in the fourth case is 32 for
            // 30 requested.
            d.setLunghezzaStesa(calculator.spreadLength);
            work.setCampionario(d);
            final SamplingDisplayFrame[] f = new SamplingDisplayFrame[1];
            SwingUtilities.invokeAndWait(() -> f[0] = new SamplingDisplayFrame(null, work, config));
            assertEquals("" + c[2][2], text(f[0], "sampleCountField"), "pieces on " + calculator.spreadLength + " mm");
        }
        // a return trim under 10 mm, the other rows 0: the diagram is drawn
        Lavoro trim = new Lavoro(new ApplicationInfo());
        trim.setCampionario(new DimensioniCampionario(config));
        trim.getCampionario().getRitorno().setQta(0, 3);
        // assertTimeoutPreemptively runs the construction on another thread and fails after 10 s.
        // A diagram that never finishes drawing therefore fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new SamplingDisplayFrame(null, trim, config), "3 mm trim");
    }

    /**
     * The labels act as card switches: a single synthetic MOUSE_CLICKED at (5, 5) is dispatched to
     * the label on the event thread, with no real pointer involved.
     */
    private static void clickLabel(Object owner, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JLabel l = (JLabel) field(owner, name);
            l.dispatchEvent(new java.awt.event.MouseEvent(l, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
    }

    /**
     * Finds the MainToolBar in the content pane. Callers then take buttons by position, such as
     * component 11 for the wizard.
     */
    private static javax.swing.JToolBar toolBar(MainFrame frame) {
        return TestSupport.find(frame.getContentPane(), MainToolBar.class, null);
    }
}

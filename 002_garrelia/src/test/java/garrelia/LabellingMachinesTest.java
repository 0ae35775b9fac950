/*
 * Drives the advanced main window through the TIE², EtiTab and EtiCar setup cards with the
 * TestSupport helpers, then checks the values stored on the job's LavoroTie2 or LavoroEtiCar and
 * the zipped XML that each export writes. Each test that exports builds the same sample job with
 * job(), so the expected positions follow from its cuts; lengths typed in millimetres come back in
 * tenths, so 7.5 becomes 75. Save dialogs are filled from another thread by meanwhile with
 * typeIntoFileDialog, and other dialogs are answered by predicates in TestSupport.handlers, so
 * each one is set up before the click that opens its dialog. program() turns command lists into
 * short strings for comparison.
 */
package garrelia;

import static garrelia.TestSupport.clickField;
import static garrelia.TestSupport.field;
import static garrelia.TestSupport.internal;
import static garrelia.TestSupport.menuItem;
import static garrelia.TestSupport.panel;
import static garrelia.TestSupport.press;
import static garrelia.TestSupport.text;
import static garrelia.TestSupport.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The TIE², EtiTab and EtiCar labelling machines, and the programs they get. */
class LabellingMachinesTest {

    /** A job with cut dimensions (return cuts: trim 20, 150 mm x 7; outbound: trim 50, 200 mm x 5), a label and a list of three records. */
    static Lavoro job(Config config) {
        Lavoro job = new Lavoro(new ApplicationInfo());
        DimensioniCampionario dc = new DimensioniCampionario(config);
        // Per the method comment, index 0 holds the trim and later indexes hold a cut width with
        // its repeat count, in millimetres; the traces below read 20 mm as 200 and 150 mm as 1500
        // tenths.
        dc.getRitorno().setMisura(0, 20, 1);
        dc.getRitorno().setMisura(1, 150, 7);
        dc.getAndata().setMisura(0, 50, 1);
        dc.getAndata().setMisura(1, 200, 5);
        dc.setLunghezzaStesa(4212);
        job.setCampionario(dc);
        job.setEtichetta(new Label());
        ListaCampiVariabili list = new ListaCampiVariabili();
        // The three parallel lists describe a single variable field, and each record below gives
        // one value for it, so the exports see three variants: S, M and L.
        list.setNomiCampi(new ArrayList<Object>(Arrays.asList("size")));
        list.setIdCampi(new ArrayList<Object>(Arrays.asList("t1")));
        list.setTipoCampi(new ArrayList<Object>(Arrays.asList("garrelia.Text")));
        for (String s : new String[] {"S", "M", "L"})
            list.addRecord(new String[] {s});
        job.setListaCampiVariabili(list);
        return job;
    }

    @Test
    void tieWaterfallSetupAndExportToFile() throws Exception {
        // Set before the frame starts, so the save dialog that typeIntoFileDialog fills is not a
        // native GTK one.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        MainFrame frame = TestSupport.startAdvanced();
        frame.job = job(frame.config);

        // Toolbar Waterfall, simple cascade through the settings card, label positions
        TestSupport.click((AbstractButton) TestSupport.find(frame.getContentPane(), MainToolBar.class, null).getComponent(7));
        // The internal frame appears only after the click has been handled on the event thread, so
        // the test polls for it rather than looking it up at once.
        TestSupport.waitFor("TIE frame", () -> internal(frame, TieFrame.class) != null);
        TieFrame tie = internal(frame, TieFrame.class);
        Object menu = panel(tie, "SceltaLav");
        press(menu, "lavSempButton");
        Object simple = panel(tie, "LavSemplNonFaldato");
        press(simple, "wizardButton");
        Object settings = panel(tie, "WizardTie");
        type(settings, "testataField", -1, "100");
        type(settings, "spazioVuotoField", -1, "10");
        press(settings, "okButton");
        // A head of 100 minus 10 of empty space leaves 90 free; with the default single colour all
        // of it becomes the head field.
        assertEquals("90.0", text(simple, "headField"), "one colour, the count's default, takes the whole free length");
        press(simple, "wizardButton");
        type(settings, "testataField", -1, "100");
        type(settings, "spazioVuotoField", -1, "10");
        type(settings, "numColoriField", -1, "4");
        press(settings, "okButton");
        // With four colours the same 90 free gives 30.0, a third of it.
        assertEquals("30.0", text(simple, "headField"), "even pitch");
        type(simple, "temperatureField", -1, "180");
        type(simple, "pressureField", -1, "2.5");
        type(simple, "cascadeCountField", -1, "2");
        press(simple, "nextButton");
        LavoroTie2 t = frame.job.getLavoroTie2();
        // The 30.0 head is kept as 300 tenths and the 2.5 pressure as 25, while the temperature is
        // stored as typed.
        assertEquals(300, t.getCascataCorrente().getAltri());
        assertEquals(2, t.getCascataCorrente().getNumCascate());
        assertEquals(25, t.getPressione());
        assertEquals(180, t.getTemperartura());
        Object positions = panel(tie, "PosEtiNon");
        type(positions, "posAField", -1, "20");
        type(positions, "posBField", -1, "7.5");

        // Export to TIE² with the address 0.0.0.0 writes the .tie file
        File tieFile = new File(TestSupport.home, "job.tie");
        // The save dialog is modal and blocks the event thread, so its answer has to be typed from
        // another thread, set up before the press that opens it.
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(tieFile));
        press(positions, "exportButton");
        // The 7.5 typed for label B is read back as 75 tenths once the export button has taken the
        // card's values.
        assertEquals(75, t.getPosEtiB());
        Object export = panel(tie, "EsportaATie");
        press(export, "selectAllButton");
        TestSupport.click((AbstractButton) field(export, "okButton"));
        TestSupport.waitFor("tie file", () -> tieFile.length() > 0);
        // A non-empty file may still be being written, so the test waits a little more before it
        // opens the archive.
        Thread.sleep(300);
        try (ZipFile zip = new ZipFile(tieFile)) {
            String cascade = new String(zip.getInputStream(zip.getEntry("lavoroTIE2.xml")).readAllBytes(), "UTF-8");
            assertTrue(cascade.contains("tie2.LavoroTie2") && cascade.contains("<string>105</string>"), cascade);
        }
        // one 105 command a strip of the most used transverse cut: trim, label B, then 150 mm steps
        assertEquals("105:275 105:1775 105:3275 105:4775 105:6275 105:7775 105:9275", program(t.getProgramma(), 1));
    }

    @Test
    void tieSideBySideLabellingNumbersTheRunsOfTheLargestCut() throws Exception {
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        MainFrame frame = TestSupport.startAdvanced();
        frame.job = job(frame.config);
        MisureTagli cuts = frame.job.getCampionario().getRitorno();
        cuts.setMisura(2, 100, 1);
        cuts.setMisura(3, 150, 3);
        cuts.setMisura(1, 150, 2);
        TestSupport.click(menuItem(frame, "menuDispWater"));
        TestSupport.waitFor("TIE frame", () -> internal(frame, TieFrame.class) != null);
        TieFrame tie = internal(frame, TieFrame.class);
        tie.getTie().setTipoEtichettatura(2);
        tie.getTie().setPosEtiB(75);
        File tieFile = new File(TestSupport.home, "side.tie");
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(tieFile));
        // The export opens a modal save dialog, so it runs later on the event thread and the test
        // thread stays free to wait for the file.
        SwingUtilities.invokeLater(() -> new TieExporter(tie).export());
        TestSupport.waitFor("tie file", () -> tieFile.length() > 0);
        // Strips: trim 0–200, two 150 cuts at 200 and 1700, the 100 cut at 3200, then three 150
        // cuts at 4200, 5700 and 7200. Only the 150 cuts get a label at start + 75, and the fourth
        // parameter counts within each run, 0,1 and then 0,1,2.
        assertEquals("105:275/0 105:1775/1 105:4275/0 105:5775/1 105:7275/2", program(tie.getTie().getProgramma(), 4));
        // The runs of the 150 cut are two and then three labels long, so 3 comes from the run that
        // ends the strip.
        assertEquals(3, tie.getTie().getNumEtiDaRip(), "longest run, the last one included");
    }

    @Test
    void tieFoldedAndMultiCascadesAndTheFreeProgram() throws Exception {
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        MainFrame frame = TestSupport.startAdvanced();
        frame.job = job(frame.config);
        TestSupport.click(menuItem(frame, "menuDispWater"));
        TestSupport.waitFor("TIE frame", () -> internal(frame, TieFrame.class) != null);
        TieFrame tie = internal(frame, TieFrame.class);
        LavoroTie2 t = frame.job.getLavoroTie2();
        Object menu = panel(tie, "SceltaLav");

        // multi-cascade screen: "new cascade" on the last one adds the next
        press(menu, "lavCompButton");
        Object work = panel(tie, "LavCompNonFaldato");
        type(work, "testataField", -1, "12.5");
        // The handler clicks "new cascade" when the finished-cascade dialog shows, which makes the
        // second cascade current instead of ending the screen.
        TestSupport.handlers.add(d -> d instanceof CascadeFinishedDialog && clickField(d, "newCascadeButton"));
        TestSupport.click((AbstractButton) field(work, "nextButton"));
        // Count 2 with index 1 means the new cascade was appended and selected.
        TestSupport.waitFor("second cascade", () -> t.getCount() == 2 && t.getIndex() == 1);
        // The 12.5 typed into the first cascade's head is stored as 125 tenths.
        assertEquals(125, ((Cascata) t.getCascate().get(0)).getTestata());
        assertEquals("0.0", text(work, "testataField"), "the new cascade shown");
        press(work, "backButton");
        assertEquals("12.5", text(work, "testataField"), "the first cascade shown again");
        // Back from the first cascade leaves the screen, so the next press finds the choice menu
        // again.
        press(work, "backButton");

        // folded cascade, then the free method in the label positions
        press(menu, "lavSempFaldatoButton");
        Object folded = panel(tie, "LavSemplFaldato");
        type(folded, "headField2", -1, "4.5");
        press(folded, "nextButton");
        // The 4.5 folded-head value is stored as 45 tenths, and the type 1 marks the work as
        // folded.
        assertEquals(45, t.getCascataCorrente().getRisvoltoTestata());
        assertEquals(1, t.getTipo());
        Object positions = panel(tie, "PosEtiFaldato");
        // The combo is changed on the event thread and the call waits, so the selection is in
        // place before the next press reads it.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JComboBox<?>) field(positions, "metodoCombo")).setSelectedIndex(3));
        press(positions, "sceltaLavPanel");
        assertEquals(3, t.getTipoEtichettatura());

        // free program table: a click on a cell opens the command dialog; OK keeps the program
        TestSupport.waitFor("free program enabled", () -> ((AbstractButton) field(menu, "lavLiberoButton")).isEnabled());
        press(menu, "lavLiberoButton");
        Object free = panel(tie, "LavoroLiberoTIE");
        TestSupport.waitFor("program table", () -> ((javax.swing.JTable) field(free, "table")).getRowCount() == 1);
        javax.swing.JTable table = (javax.swing.JTable) field(free, "table");
        // Returning false for any other dialog leaves it to the remaining handlers; for the
        // command dialog, 25 and the second row are entered before OK.
        TestSupport.handlers.add(d -> {
            if (!(d instanceof MetaCommandDialog))
                return false;
            ((JTextField) field(d, "valueField")).setText("25");
            ((javax.swing.JComboBox<?>) field(d, "rowCombo")).setSelectedIndex(1);
            return clickField(d, "okButton");
        });
        SwingUtilities.invokeLater(() -> {
            table.changeSelection(0, 2, false, false);
            // A synthetic press at (5, 5) on the selected cell (0, 2) makes the table open the
            // command dialog, as a real click would.
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        // The dialog is answered on another path, so the test polls the cell until it holds a
        // command with code 105.
        TestSupport.waitFor("command set", () -> "105".equals(((MetaComando) table.getValueAt(0, 2)).getCodiceComando()));
        assertTrue(((AbstractButton) field(free, "okButton")).isShowing(), "OK shows under the program table");
        press(free, "okButton");
        assertEquals(1, t.getProgramma().size());
        MetaComando c = (MetaComando) t.getProgramma().get(0);
        // The 25 typed into the dialog is kept as 250 tenths in the first parameter.
        assertEquals(Arrays.asList(250, 0, 2), Arrays.asList(c.parametro1, c.parametro2, c.parametro3), "position, row, variant");

        // export of the free program: straight from the export card
        File tieFile = new File(TestSupport.home, "free.tie");
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(tieFile));
        // The export button on the choice card writes the free program straight away, without the
        // export card the cascade tests go through.
        TestSupport.click((AbstractButton) field(menu, "exportTieButton"));
        TestSupport.waitFor("tie file", () -> tieFile.length() > 0);
        Thread.sleep(300);
        try (ZipFile zip = new ZipFile(tieFile)) {
            String cascade = new String(zip.getInputStream(zip.getEntry("lavoroTIE2.xml")).readAllBytes(), "UTF-8");
            assertTrue(cascade.contains("<int>250</int>") && cascade.contains("tie2.MetaComando"), cascade);
        }
    }

    @Test
    void etiTabAndEtiCarSetupAndExport() throws Exception {
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        MainFrame frame = TestSupport.startAdvanced();
        frame.job = job(frame.config);
        Container bar = TestSupport.find(frame.getContentPane(), MainToolBar.class, null);

        // Toolbar EtiTab, simple cascade, positions, export to a .tab file
        TestSupport.click((AbstractButton) bar.getComponent(8));
        TestSupport.waitFor("EtiTab frame", () -> internal(frame, EtiTabFrame.class) != null);
        EtiTabFrame etiTab = internal(frame, EtiTabFrame.class);
        press(panel(etiTab, "SceltaLav"), "lavSempButton");
        Object simple = panel(etiTab, "LavSemplNonFaldato");
        type(simple, "headField", -1, "30");
        press(simple, "nextButton");
        Object positions = panel(etiTab, "PosEtiNon");
        type(positions, "posBField", -1, "7.5");
        File tab = new File(TestSupport.home, "job.tab");
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(tab));
        press(positions, "exportButton");
        Object export = panel(etiTab, "EsportaATie");
        press(export, "selectAllButton");
        TestSupport.click((AbstractButton) field(export, "okButton"));
        TestSupport.waitFor("tab file", () -> tab.length() > 0);
        Thread.sleep(300);
        try (ZipFile zip = new ZipFile(tab)) {
            String cascade = new String(zip.getInputStream(zip.getEntry("lavoroEtiTab.xml")).readAllBytes(), "UTF-8");
            assertTrue(cascade.contains("EtiTab.LavoroTie2") && cascade.contains("<int>300</int>") && cascade.contains("<string>104</string>"), cascade);
        }
        // EtiTab gives the same positions as the TIE² cascade, 275 and then 1500 apart, but with
        // command 104.
        assertEquals("104:275 104:1775 104:3275 104:4775 104:6275 104:7775 104:9275", program(frame.job.getLavoroTie2().getProgramma(), 1));

        // Toolbar EtiCar, spread, positions and label choice give the .etc file
        TestSupport.click((AbstractButton) bar.getComponent(9));
        TestSupport.waitFor("EtiCar frame", () -> internal(frame, EticarExportFrame.class) != null);
        EticarExportFrame etiCar = internal(frame, EticarExportFrame.class);
        press(panel(etiCar, "SceltaLav"), "misureStesaButton");
        Object spread = panel(etiCar, "MisureStesa");
        final boolean[] told = new boolean[1];
        // The handler records whether the conversion-error dialog showed, and answers it with
        // option 0.
        TestSupport.handlers.add(d -> told[0] = TestSupport.option("Impossibile convertire i dati", 0).test(d));
        type(spread, "distanzaStesaField", -1, "15,5");
        press(spread, "exportButton");
        // 15,5 with a comma is not read as a number, so the export stops and the error dialog is
        // shown.
        assertTrue(told[0], "a decimal comma is not taken for a number without a word");
        // The spread card is opened again after the error before the values are typed a second
        // time.
        press(panel(etiCar, "SceltaLav"), "misureStesaButton");
        type(spread, "colorsPerStesaField", -1, "3");
        type(spread, "distanzaStesaField", -1, "15.5");
        press(spread, "exportButton");
        LavoroEtiCar car = frame.job.getLavoroEticar();
        assertEquals(3, car.getColoriPerStesa());
        // 15.5 becomes 155 tenths; the three colours per spread are stored as typed.
        assertEquals(155, car.getDistanzaStese());
        Object carPositions = panel(etiCar, "PosEti");
        type(carPositions, "posAField", -1, "12");
        File etc = new File(TestSupport.home, "job.etc");
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(etc));
        press(carPositions, "exportButton");
        assertEquals(120, car.getPosEtiA());
        Object choice = panel(etiCar, "EsportaAEticar");
        // The variant table waits for three rows, one for each record of the sample job.
        TestSupport.waitFor("variants", () -> ((javax.swing.JTable) field(choice, "table")).getRowCount() == 3);
        press(choice, "selectAllButton");
        TestSupport.click((AbstractButton) field(choice, "okButton"));
        TestSupport.waitFor("etc file", () -> etc.length() > 0);
        Thread.sleep(300);
        try (ZipFile zip = new ZipFile(etc)) {
            String program = new String(zip.getInputStream(zip.getEntry("lavoroEtiCar.xml")).readAllBytes(), "UTF-8");
            assertTrue(program.contains("eti_car.LavoroEtiCar") && program.contains("<string>106</string>"), program);
        }
        // a pass along each outbound 200 mm strip, forward then back, over the label positions across
        assertEquals(35, car.getProgramma().size());
        // The first 106 goes to 2500 with 200 as its second parameter, the 105 commands climb from
        // 1700 to 9200 in 1500 steps, and the next 106 goes 2000 further on, to 4500, before the
        // 105 commands come back down from 7700.
        assertTrue(program(car.getProgramma(), 2).startsWith("106:2500/200 105:1700/0 105:3200/0 105:4700/0 105:6200/0 105:7700/0 105:9200/0"
                + " 106:4500/9200 105:7700/0"), program(car.getProgramma(), 2));
    }

    @Test
    void anEditedFreeProgramCommandKeepsItsTenthsOfAMillimetre() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        ListaCampiVariabili list = new ListaCampiVariabili();
        list.addItem(new Text(new LabelPoint(1, 1), "Size", java.awt.Color.BLACK, new java.awt.Font("Serif", java.awt.Font.PLAIN, 10)));
        list.addRecord(new String[] {"S"});
        ComandoCopy command = new ComandoCopy();
        command.parametro1 = 255;
        command.parametro3 = 1;
        MetaCommandDialog dialog = new MetaCommandDialog(frame, list);
        dialog.setMetaCommand(command);
        // Both calls run together on the event thread, so the value shown by the freshly built
        // components is read straight back by onOk.
        SwingUtilities.invokeAndWait(() -> {
            dialog.initComponents();
            dialog.onOk();
        });
        // 255 is shown as 25.5 and read back unchanged, without being rounded to whole
        // millimetres.
        assertEquals(255, command.parametro1, "25.5 mm, edited and kept");
    }

    @Test
    void etiCarExportOfASampleWithoutReturnCutsWritesTheFile() throws Exception {
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        MainFrame frame = TestSupport.startAdvanced();
        frame.job = job(frame.config);
        // With the trim and the only return cut set to zero, no return strip is left to label.
        frame.job.getCampionario().getRitorno().setMisura(0, 0, 0);
        frame.job.getCampionario().getRitorno().setMisura(1, 0, 0);
        TestSupport.click((AbstractButton) TestSupport.find(frame.getContentPane(), MainToolBar.class, null).getComponent(9));
        TestSupport.waitFor("EtiCar frame", () -> internal(frame, EticarExportFrame.class) != null);
        EticarExportFrame etiCar = internal(frame, EticarExportFrame.class);
        File etc = new File(TestSupport.home, "nocut.etc");
        TestSupport.meanwhile(() -> TestSupport.typeIntoFileDialog(etc));
        // The exporter is started on the event thread without waiting, because it opens the modal
        // save dialog that the background thread fills.
        SwingUtilities.invokeLater(() -> new LabelExporter(etiCar).exportJob());
        TestSupport.waitFor("etc file", () -> etc.length() > 0);
        // The file is still written even though the program has no commands.
        assertEquals(0, frame.job.getLavoroEticar().getProgramma().size());
    }

    @Test
    void tieExportToAFolderThatCannotBeWrittenFails() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        Lavoro job = job(frame.config);
        job.setLavoroTie2(new LavoroTie2());
        // The "gone" folder is never created in the test home, so the export has nowhere to write.
        String tie = new File(TestSupport.home, "gone/job.tie").getPath();
        // The export runs on the event thread, and its false result is the expected failure.
        assertTrue(TestSupport.onEdt(() -> !LabelFileManager.exportJobToTie(job, tie)));
    }

    /** The commands as code:parameter 1, or code:parameter 1/parameter n. */
    private static String program(List<?> program, int n) {
        StringBuilder out = new StringBuilder();
        for (Object o : program) {
            MetaComando c = (MetaComando) o;
            int[] p = {c.getParametro1(), c.getParametro2(), c.getParametro3(), c.getParametro4()};
            // The parameter index n is 1-based; with n = 1 only parameter 1 is shown, so a command
            // 105 with parameters 275 and 1 and n = 2 gives "105:275/1".
            out.append(' ').append(c.getCodiceComando()).append(':').append(p[0]).append(n > 1 ? "/" + p[n - 1] : "");
        }
        // Each command is preceded by a space, so trim removes the leading one; an empty program
        // gives an empty string.
        return out.toString().trim();
    }
}

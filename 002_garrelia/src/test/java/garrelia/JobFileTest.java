/*
 * Saves a job holding a label, a field list and cut dimensions from the menu, then reopens it from
 * the menu, the toolbar, the recent-file list, a drop on the desktop and the command line,
 * comparing each result with the saved state through the xml fingerprint. Closing the unsaved job
 * then has to save it on request and keep the recent list in the configuration file. A second test
 * saves every kind of graphic object straight through LabelFileManager and reloads them. A third
 * checks that saving to a name without the extension asks before overwriting. Dialogs are answered
 * by handlers added to TestSupport.handlers before the click that shows them.
 */
package garrelia;

import static garrelia.TestSupport.menuItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestSupport.OwnTempFolder.class)
class JobFileTest {

    @Test
    void aSavedJobReopensEqualEveryWayAndExitKeepsTheConfiguration() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        File dir = Files.createTempDirectory("jobs").toFile();
        File file = new File(dir, "care.nst");
        // The job is built on the event thread because the frame's job is shared with Swing.
        // Marking it unsaved at the end lets the wait after Save As detect the save by the flag
        // turning true.
        SwingUtilities.invokeAndWait(() -> {
            Label label = new Label(new LabelDimension(50, 30));
            Text name = new Text(new LabelPoint(3, 8), "Name", Color.BLACK, new Font("Serif", Font.BOLD, 30));
            name.setEditable(true);
            label.getOggettiVettoriali().add(name);
            label.getOggettiVettoriali().add(new Rect(new LabelPoint(1, 1), new LabelPoint(49, 29), Color.BLACK, 0.5f));
            label.getOggettiVettoriali().add(new Line(new LabelPoint(1, 15), new LabelPoint(49, 15), Color.RED, 1f));
            frame.job.setEtichetta(label);
            ListaCampiVariabili list = new ListaCampiVariabili();
            // The editable text becomes the list's only field, so each record carries one value
            // for it: here "Cotton", then "Wool".
            list.addItem(name);
            list.addRecord(new String[] {"Cotton"});
            list.addRecord(new String[] {"Wool"});
            frame.job.setListaCampiVariabili(list);
            DimensioniCampionario cuts = new DimensioniCampionario(frame.config);
            cuts.setLarghezzaTessuto(1400);
            cuts.setLunghezzaStesa(2500);
            cuts.setNumeroTagli(7);
            frame.job.setCampionario(cuts);
            frame.job.setSalvato(false);
        });
        // The label editor is opened first, so the save runs with an editor showing on the
        // desktop.
        TestSupport.click(menuItem(frame, "menuLabelEdit"));
        TestSupport.waitFor("the label editor", () -> frame.desktopPane.getAllFrames().length > 0);
        // The file chooser's answer is queued before the click that shows the chooser.
        TestSupport.handlers.add(TestSupport.chooseFile(file));
        TestSupport.click(menuItem(frame, "menuFileSaveAs"));
        // Both conditions are needed: the file must exist and the job must count as saved, not
        // just one of them.
        TestSupport.waitFor("the saved job", () -> file.exists() && frame.job.getSalvato());
        String saved = xml(frame.job);
        // "Text Rect Line" is the prefix xml writes for the object classes in list order, so this
        // also checks that the order of the objects survived.
        assertTrue(saved.contains("Cotton") && saved.contains("1400") && saved.contains("Text Rect Line"));

        // Each way of opening starts from an empty job, so a fingerprint that matches can only
        // come from the file.
        newJob(frame);
        TestSupport.handlers.add(TestSupport.chooseFile(file));
        TestSupport.click(menuItem(frame, "menuFileOpen"));
        TestSupport.waitFor("the job opened from the menu", () -> frame.job.getEtichetta() != null);
        assertEquals(saved, xml(frame.job));
        assertTrue(frame.job.getSalvato(), "a job just opened counts as saved");

        // The toolbar's buttons are taken by position: index 2 saves, index 0 starts a new job and
        // index 1 opens, as the waits that follow show.
        MainToolBar toolBar = TestSupport.find(frame.getContentPane(), MainToolBar.class, null);
        Circle added = new Circle(new LabelPoint(20, 10), new LabelPoint(30, 20), Color.BLUE, 0.8f, true);
        // A circle is added so the toolbar save writes a fingerprint that differs from the first
        // save, and the later opens must then bring back the circle.
        SwingUtilities.invokeAndWait(() -> frame.job.getEtichetta().getOggettiVettoriali().add(added));
        TestSupport.click((javax.swing.AbstractButton) toolBar.getComponent(2));
        TestSupport.waitFor("the job saved from the toolbar", () -> frame.job.getSalvato());
        saved = xml(frame.job);
        assertTrue(saved.contains("Circle"));
        TestSupport.click((javax.swing.AbstractButton) toolBar.getComponent(0));
        TestSupport.waitFor("the wizard of a new job", () -> frame.job.getEtichetta() == null);
        // A new job from the toolbar shows the start-up wizard, which no handler answers, so any
        // wizard still showing is closed on the event thread.
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w instanceof StartupWizardDialog && w.isShowing())
                SwingUtilities.invokeAndWait(((StartupWizardDialog) w)::chooseClose);
        TestSupport.handlers.add(TestSupport.chooseFile(file));
        TestSupport.click((javax.swing.AbstractButton) toolBar.getComponent(1));
        TestSupport.waitFor("the job opened from the toolbar", () -> frame.job.getEtichetta() != null);
        assertEquals(saved, xml(frame.job));

        newJob(frame);
        // The recent-file menu item is found by the file's path as its text, after the saves and
        // opens above have put it in the list.
        TestSupport.click(TestSupport.item(frame.getJMenuBar(), file.getPath()));
        TestSupport.waitFor("the job opened from the recent list", () -> frame.job.getEtichetta() != null);
        assertEquals(saved, xml(frame.job));

        newJob(frame);
        DropTarget target = frame.desktopPane.getDropTarget();
        // A synthetic drop is handed straight to the desktop's drop target on the event thread,
        // with no real drag involved.
        SwingUtilities.invokeAndWait(() -> target.drop(dropOf(target, file)));
        TestSupport.waitFor("the dropped job", () -> frame.job.getEtichetta() != null);
        assertEquals(saved, xml(frame.job));

        // Starting the application again with the file as its argument opens a second MainFrame.
        // It is found as the frame that is not the first one.
        NstLabelEditorAdvanced.main(new String[] {file.getPath()});
        MainFrame second = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof MainFrame && f != frame)
                second = (MainFrame) f;
        assertEquals(saved, xml(second.job), "the job named on the command line");
        second.dispose();

        // The job is marked unsaved and its file deleted, so closing must ask about saving, and
        // only a save made after that answer can bring the file back.
        frame.job.setSalvato(false);
        file.delete();
        final boolean[] exited = new boolean[1];
        // The security manager turns System.exit into a SecurityException and records the call, so
        // the test survives the close. The empty checkPermission allows every other operation.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The save question is answered with option 0, and the test expects that answer to
            // save the job.
            TestSupport.handlers.add(TestSupport.option(Utils.getText("questionSave"), 0));
            TestSupport.click(menuItem(frame, "menuFileClose"));
            File cfg = new File(TestSupport.home, ".NstLabelEditorAdvanced/NSTLE.cfg");
            TestSupport.waitFor("the exit", () -> exited[0]);
            assertTrue(file.exists(), "the job saved as the user answered");
            String text = new String(Files.readAllBytes(cfg.toPath()), "UTF-8");
            // The configuration written on exit must still list the job's path among the recent
            // files.
            assertTrue(text.contains(file.getPath()), "the recent list is kept: " + text);
        } finally {
            // The default security manager is restored even when an assertion fails, so later
            // tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    void everyObjectTypeComesBackFromAJobFileAsItWasSaved() throws Exception {
        TestSupport.startAdvanced();
        // The 8 x 4 PNG gives the picture a known width, which is checked after the reload.
        File png = Files.createTempFile("picture", ".png").toFile();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        Label label = new Label(new LabelDimension(80, 50));
        Font font = new Font("Serif", Font.ITALIC, 24);
        garrelia.BCLib.Barcode_EAN_13 ean = new garrelia.BCLib.Barcode_EAN_13();
        ean.setCodice("4006381333931");
        Rect rounded = new Rect(new LabelPoint(1, 1), new LabelPoint(20, 10), Color.GREEN, 0.7f);
        rounded.setAngoloArrotondatoX(2);
        Picture picture = new Picture(png, new LabelPoint(40, 30), new LabelPoint(60, 40), label.getDimensioneEtichetta());
        // The group's members are put on their own label and rendered there before the group is
        // made from them.
        Label members = new Label(label.getDimensioneEtichetta());
        java.util.ArrayList<GraphicObjects> grouped = members.getOggettiVettoriali();
        grouped.add(new Line(new LabelPoint(1, 45), new LabelPoint(30, 45), Color.RED, 1.5f));
        grouped.add(new Text(new LabelPoint(1, 48), "group", Color.BLACK, font));
        new LabelRenderer(members).render();
        // The order of this array matters: the reloaded objects are compared with it index by
        // index, and the picture is expected at index 5.
        Object[] all = {rounded, new Circle(new LabelPoint(30, 1), new LabelPoint(40, 11), Color.BLUE, 0.3f, true),
            new Text(new LabelPoint(2, 20), "Cotton", Color.BLACK, font, 90f),
            new MultiLineText(new LabelPoint(20, 20), "Wool\nSilk", Color.BLACK, font, 0.0f, 1.2),
            new Symbols(new LabelPoint(50, 2), "AB", Color.BLACK, font, 0f), picture,
            new Barcode(new LabelPoint(45, 12), new LabelPoint(75, 25), Color.BLACK, 1f, ean, 0f),
            new Counter(new LabelPoint(60, 45), "7", Color.BLACK, font, 0f, 7L),
            new GraphicObjectsGroup(grouped, label.getDimensioneEtichetta())};
        for (Object o : all)
            label.getOggettiVettoriali().add(o);
        label.unSelectAll();
        new LabelRenderer(label).render();
        Lavoro job = new Lavoro(new ApplicationInfo());
        job.setEtichetta(label);
        job.setNomeFileLavoro(new File(Files.createTempDirectory("jobs").toFile(), "all.nst").getPath());
        // Saving twice writes over a file the first save created; both saves must report success.
        assertTrue(LabelFileManager.saveJob(job) && LabelFileManager.saveJob(job));
        Lavoro back = LabelFileManager.loadJob(job.getNomeFileLavoro());
        assertTrue(back.isLavorTie2Empty(), "a job saved twice has no TIE2 job of its own");
        new LabelRenderer(back.getEtichetta()).render();
        // The reloaded job must match the original in size, gap, list, cuts, object types and
        // rendered pixels.
        assertEquals(xml(job), xml(back));
        java.util.List<?> objects = back.getEtichetta().getOggettiVettoriali();
        for (int i = 0; i < all.length; i++)
            assertEquals(all[i].getClass(), objects.get(i).getClass());
        Picture pictureBack = (Picture) objects.get(5);
        assertEquals(8, pictureBack.getBufferedImage().getWidth(), "the picture's image comes back from the job file");
    }

    @Test
    void saveAsANameWithoutTheExtensionAsksBeforeOverwritingThatJob() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        File file = new File(Files.createTempDirectory("jobs").toFile(), "kept.nst");
        // The existing file holds "kept", so any overwrite would show as changed content.
        Files.write(file.toPath(), "kept".getBytes("UTF-8"));
        // The chooser is given "kept" with no extension, and the overwrite question is answered
        // with option 1. The file keeps its text only if that answer declines the overwrite of
        // kept.nst.
        TestSupport.handlers.add(TestSupport.option(Utils.getText("questionOverWrite"), 1));
        TestSupport.handlers.add(TestSupport.chooseFile(new File(file.getParent(), "kept")));
        TestSupport.click(menuItem(frame, "menuFileSaveAs"));
        // The wait ends once both queued answers have been used.
        TestSupport.waitFor("the overwrite question", () -> TestSupport.handlers.isEmpty());
        assertEquals("kept", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /** New job from the menu; the start-up wizard it shows is closed. */
    private static void newJob(MainFrame frame) throws Exception {
        // Only an unsaved job brings the two delete questions, and each is answered with option 0.
        if (!frame.job.getSalvato()) {
            TestSupport.handlers.add(TestSupport.option(Utils.getText("labelDel"), 0));
            TestSupport.handlers.add(TestSupport.option(Utils.getText("dispDel"), 0));
        }
        // The wizard handler returns false for any other dialog, so it only claims the start-up
        // wizard.
        TestSupport.handlers.add(d -> {
            if (!(d instanceof StartupWizardDialog))
                return false;
            ((StartupWizardDialog) d).chooseClose();
            return true;
        });
        TestSupport.click(menuItem(frame, "menuFileNew"));
        // An empty label alone is not enough; all the queued answers must also have been used, so
        // no handler is left over for a later dialog.
        TestSupport.waitFor("an empty job", () -> frame.job.getEtichetta() == null && TestSupport.handlers.isEmpty());
        assertNull(frame.job.getListaCampiVariabili());
    }

    /** A drop of these files on the target, as the desktop's drag and drop hands it over. */
    static DropTargetDropEvent dropOf(DropTarget target, File... dropped) {
        final List<File> files = java.util.Arrays.asList(dropped);
        // The event starts at point (10, 10) and offers only the copy action.
        return new DropTargetDropEvent(target.getDropTargetContext(), new Point(10, 10), DnDConstants.ACTION_COPY,
                DnDConstants.ACTION_COPY) {
            @Override
            public boolean isDataFlavorSupported(DataFlavor f) {
                // Only the Java file-list flavor is reported as supported, as a drop of files from
                // the desktop would offer.
                return DataFlavor.javaFileListFlavor.equals(f);
            }

            @Override
            public void acceptDrop(int action) {
            }

            @Override
            public void dropComplete(boolean success) {
            }

            @Override
            public Transferable getTransferable() {
                // The transferable returns the same file list whatever flavor is requested.
                return new Transferable() {
                    public DataFlavor[] getTransferDataFlavors() {
                        return new DataFlavor[] {DataFlavor.javaFileListFlavor};
                    }

                    public boolean isDataFlavorSupported(DataFlavor f) {
                        return DataFlavor.javaFileListFlavor.equals(f);
                    }

                    public Object getTransferData(DataFlavor f) {
                        return files;
                    }
                };
            }
        };
    }

    /**
     * The label's size, its objects (their types and the label LabelRenderer draws from them), the
     * field list and the cut dimensions of the job, as XMLEncoder writes them.
     */
    static String xml(Lavoro job) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLEncoder e = new XMLEncoder(out);
        // The label is rendered here, so the fingerprint covers the drawing as well as the stored
        // fields.
        LabelRenderer renderer = new LabelRenderer(job.getEtichetta());
        renderer.render();
        java.awt.image.BufferedImage image = renderer.getRenderedImage();
        StringBuilder drawing = new StringBuilder();
        // The simple class names come first, in list order, followed by one hash of every ARGB
        // pixel. A change in object order or in any drawn pixel therefore changes the string.
        for (Object o : job.getEtichetta().getOggettiVettoriali())
            drawing.append(o.getClass().getSimpleName()).append(' ');
        drawing.append(java.util.Arrays.hashCode(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())));
        e.writeObject(drawing.toString());
        e.writeObject(job.getEtichetta().getDimensioneEtichetta());
        e.writeObject(job.getEtichetta().getDistEti());
        e.writeObject(job.getListaCampiVariabili());
        e.writeObject(job.getCampionario());
        // Closing the encoder finishes the XML document. toString then decodes the bytes with the
        // platform's default charset.
        e.close();
        return out.toString();
    }
}

package garrelia;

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
import java.util.Collections;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JobFileTest {

    @Test
    void aSavedJobReopensEqualEveryWayAndExitKeepsTheConfiguration() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        File dir = Files.createTempDirectory("jobs").toFile();
        File file = new File(dir, "care.nst");
        SwingUtilities.invokeAndWait(() -> {
            Label label = new Label(new LabelDimension(50, 30));
            Text name = new Text(new LabelPoint(3, 8), "Name", Color.BLACK, new Font("Serif", Font.BOLD, 30));
            name.setEditable(true);
            label.getOggettiVettoriali().add(name);
            label.getOggettiVettoriali().add(new Rect(new LabelPoint(1, 1), new LabelPoint(49, 29), Color.BLACK, 0.5f));
            label.getOggettiVettoriali().add(new Line(new LabelPoint(1, 15), new LabelPoint(49, 15), Color.RED, 1f));
            frame.job.setEtichetta(label);
            ListaCampiVariabili list = new ListaCampiVariabili();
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
        TestSupport.click(item(frame, Utils.getText("menuLabelEdit")));
        TestSupport.waitFor("the label editor", () -> frame.desktopPane.getAllFrames().length > 0);
        TestSupport.handlers.add(TestSupport.chooseFile(file));
        TestSupport.click(item(frame, Utils.getText("menuFileSaveAs")));
        TestSupport.waitFor("the saved job", () -> file.exists() && frame.job.getSalvato());
        String saved = xml(frame.job);
        assertTrue(saved.contains("Cotton") && saved.contains("1400") && saved.contains("Name"));

        newJob(frame);
        TestSupport.handlers.add(TestSupport.chooseFile(file));
        TestSupport.click(item(frame, Utils.getText("menuFileOpen")));
        TestSupport.waitFor("the job opened from the menu", () -> frame.job.getEtichetta() != null);
        assertEquals(saved, xml(frame.job));

        newJob(frame);
        TestSupport.click(item(frame, file.getPath()));
        TestSupport.waitFor("the job opened from the recent list", () -> frame.job.getEtichetta() != null);
        assertEquals(saved, xml(frame.job));

        newJob(frame);
        DropTarget target = frame.desktopPane.getDropTarget();
        SwingUtilities.invokeAndWait(() -> target.drop(dropOf(target, file)));
        TestSupport.waitFor("the dropped job", () -> frame.job.getEtichetta() != null);
        assertEquals(saved, xml(frame.job));

        NstLabelEditorAdvanced.main(new String[] {file.getPath()});
        MainFrame second = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof MainFrame && f != frame)
                second = (MainFrame) f;
        assertEquals(saved, xml(second.job), "the job named on the command line");
        second.dispose();

        frame.job.setSalvato(false);
        file.delete();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            TestSupport.handlers.add(TestSupport.option(Utils.getText("questionSave"), 0));
            TestSupport.click(item(frame, Utils.getText("menuFileClose")));
            File cfg = new File(TestSupport.home, ".NstLabelEditorAdvanced/NSTLE.cfg");
            TestSupport.waitFor("the configuration saved at exit", () -> cfg.exists() && file.exists());
            Thread.sleep(300);
            String text = new String(Files.readAllBytes(cfg.toPath()), "UTF-8");
            assertTrue(text.contains(file.getPath()), "the recent list is kept: " + text);
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** New job from the menu; the start-up wizard it shows is closed. */
    private static void newJob(MainFrame frame) throws Exception {
        if (!frame.job.getSalvato()) {
            TestSupport.handlers.add(TestSupport.option(Utils.getText("labelDel"), 0));
            TestSupport.handlers.add(TestSupport.option(Utils.getText("dispDel"), 0));
        }
        TestSupport.handlers.add(d -> {
            if (!(d instanceof StartupWizardDialog))
                return false;
            ((StartupWizardDialog) d).chooseClose();
            return true;
        });
        TestSupport.click(item(frame, Utils.getText("menuFileNew")));
        TestSupport.waitFor("an empty job", () -> frame.job.getEtichetta() == null && TestSupport.handlers.isEmpty());
        assertNull(frame.job.getListaCampiVariabili());
    }

    private static DropTargetDropEvent dropOf(DropTarget target, File file) {
        final List<File> files = Collections.singletonList(file);
        return new DropTargetDropEvent(target.getDropTargetContext(), new Point(10, 10), DnDConstants.ACTION_COPY,
                DnDConstants.ACTION_COPY) {
            @Override
            public boolean isDataFlavorSupported(DataFlavor f) {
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

    /** The label, field list and cut dimensions of the job as XMLEncoder writes them. */
    static String xml(Lavoro job) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLEncoder e = new XMLEncoder(out);
        e.writeObject(job.getEtichetta());
        e.writeObject(job.getListaCampiVariabili());
        e.writeObject(job.getCampionario());
        e.close();
        return out.toString();
    }

    private static JMenuItem item(MainFrame frame, String text) {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenuItem i = item(frame.getJMenuBar().getMenu(m), text);
            if (i != null)
                return i;
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem it = menu.getItem(i);
            if (it instanceof JMenu) {
                JMenuItem r = item((JMenu) it, text);
                if (r != null)
                    return r;
            } else if (it != null && text.equals(it.getText()))
                return it;
        }
        return null;
    }
}

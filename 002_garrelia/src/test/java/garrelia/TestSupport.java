package garrelia;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Starts the program as NstLabelEditorAdvanced joins it, with user.home in a temp folder (the
 * working folder is the run folder target/run, set by Surefire), and answers its modal dialogs; and
 * the helpers the tests share (menu items, components, private fields, windows, file dialogs).
 */
final class TestSupport {

    /** Handlers tried in order on every modal dialog that shows; the first that returns true takes it. */
    static final List<Predicate<JDialog>> handlers = new ArrayList<Predicate<JDialog>>();
    static File home;
    private static Thread answerer;

    private TestSupport() {
    }

    /**
     * MainFrame built, licence-checked and initialized as the start does, unregistered, with the
     * configuration folder of a first start (the first-start questions are declined).
     */
    static MainFrame startAdvanced() throws Exception {
        home = Files.createTempDirectory("garrelia-home").toFile();
        System.setProperty("user.home", home.getPath());
        new File(home, ".NstLabelEditorAdvanced").mkdirs();
        startAnswering();
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new MainFrame(new ApplicationInfo());
            frame[0].checkLicense();
            frame[0].initialize();
            frame[0].setSize(1000, 700);
            frame[0].setVisible(true);
        });
        return frame[0];
    }

    /** For {@code @ExtendWith}: jobs are packed and unpacked in a folder of this run alone, not the /tmp that other runs share. */
    static final class OwnTempFolder implements BeforeAllCallback {
        @Override
        public void beforeAll(ExtensionContext context) throws IOException {
            LabelFileManager.tempDir = Files.createTempDirectory("garrelia-tmp") + File.separator;
        }
    }

    /** Runs a menu item's or button's action the way a click does, on the event thread, without waiting for modal dialogs. */
    static void click(final AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits until the condition holds, at most ten seconds. */
    static void waitFor(String what, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    static boolean onEdt(java.util.function.BooleanSupplier condition) throws Exception {
        final boolean[] r = new boolean[1];
        SwingUtilities.invokeAndWait(() -> r[0] = condition.getAsBoolean());
        return r[0];
    }

    /** Waits until the lookup finds something, at most ten seconds, and returns what it found. */
    static <T> T waitForValue(String what, Supplier<T> lookup) throws Exception {
        final List<T> found = new ArrayList<T>();
        waitFor(what, () -> {
            T t = lookup.get();
            if (t != null)
                found.add(t);
            return t != null;
        });
        return found.get(0);
    }

    /** Finds the first component of the given type (and, if given, text) under a container. */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        return findWhere(root, type, c -> text == null
                || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())));
    }

    /** Finds the first component of the given type that passes the test under a container. */
    static <T extends Component> T findWhere(Container root, Class<T> type, Predicate<? super T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            if (c instanceof Container) {
                T t = findWhere((Container) c, type, test);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** Adds every component of the given type under a container, in the order of the tree, to the list. */
    static <T extends Component> List<T> all(Container root, Class<T> type, List<T> out) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                out.add(type.cast(c));
            if (c instanceof Container)
                all((Container) c, type, out);
        }
        return out;
    }

    /** Clicks the button with this text under the container; false if there is none. */
    static boolean clickButton(Container c, String text) {
        JButton b = find(c, JButton.class, text);
        if (b == null)
            return false;
        b.doClick();
        return true;
    }

    /** The menu item with this text in the menu bar or its submenus, the first in menu order. */
    static JMenuItem item(JMenuBar bar, String text) {
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenuItem i = item(bar.getMenu(m), text);
            if (i != null)
                return i;
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem it = menu.getItem(i);
            if (it instanceof JMenu) {
                JMenuItem found = item((JMenu) it, text);
                if (found != null)
                    return found;
            } else if (it != null && text.equals(it.getText()))
                return it;
        }
        return null;
    }

    /** The main window's menu item with the caption of this text key. */
    static JMenuItem menuItem(MainFrame frame, String key) {
        return item(frame.getJMenuBar(), Utils.getText(key));
    }

    /** The value of the named field, private or not, of the object's class or a superclass. */
    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Types the text into the named field (an element of a field array when index >= 0), as a user does. */
    static void type(Object owner, String name, int index, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Object f = field(owner, name);
            ((JTextField) (index < 0 ? f : ((Object[]) f)[index])).setText(text);
        });
    }

    /** The text of the named text field. */
    static String text(Object owner, String name) {
        return ((JTextField) field(owner, name)).getText();
    }

    /** Presses the named button on the event thread and waits for its action. */
    static void press(Object owner, String name) throws Exception {
        SwingUtilities.invokeAndWait(((AbstractButton) field(owner, name))::doClick);
    }

    /** Clicks the named button, from a dialog handler (on the event thread); true, the dialog taken. */
    static boolean clickField(Object owner, String name) {
        ((AbstractButton) field(owner, name)).doClick();
        return true;
    }

    /** The card of this name of a labelling machine's frame (TIE², EtiTab, EtiCar). */
    static Object panel(JInternalFrame frame, String card) {
        return ((Map<?, ?>) field(frame, "panels")).get(card);
    }

    /** The main window's visible internal frame of this class (the first), or null. */
    static <T extends JInternalFrame> T internal(MainFrame frame, Class<T> type) {
        for (JInternalFrame f : frame.desktopPane.getAllFrames())
            if (type.isInstance(f) && f.isVisible())
                return type.cast(f);
        return null;
    }

    /** The main window's visible label editor, or null. */
    static LabelEditorFrame editor(MainFrame frame) {
        return internal(frame, LabelEditorFrame.class);
    }

    /** Waits until an internal frame of this class shows in the main window, and returns it. */
    static <T extends JInternalFrame> T waitForFrame(MainFrame frame, Class<T> type) throws Exception {
        return waitForValue(type.getSimpleName(), () -> internal(frame, type));
    }

    /** The showing window of this class other than the one given (the last listed), or null. */
    static <T extends Window> T showing(Class<T> type, Window other) {
        T found = null;
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w != other && w.isShowing())
                found = type.cast(w);
        return found;
    }

    /** Waits until a window of this class other than the one given (if any) shows, and returns it. */
    static <T extends Window> T window(Class<T> type, Window other) throws Exception {
        return waitForValue(type.getSimpleName(), () -> showing(type, other));
    }

    /** Answers the AWT file dialog the program shows (either peer) with the file, as a user picking it does. */
    static void answerFileDialog(File f) throws Exception {
        FileDialog d = window(FileDialog.class, null);
        SwingUtilities.invokeAndWait(() -> {
            d.setDirectory(f.getParent() + File.separator);
            d.setFile(f.getName());
            d.setVisible(false);
        });
    }

    /**
     * Answers AWT's own file dialog (sun.awt.disableGtkFileDialogs) as a user does: types the path
     * into its name field and presses OK (or Save). The dialog fills its fields after it shows, so
     * this repeats until it closes.
     */
    static void typeIntoFileDialog(File file) throws Exception {
        FileDialog d = window(FileDialog.class, null);
        for (int n = 0; n < 50 && onEdt(d::isShowing); n++) {
            SwingUtilities.invokeAndWait(() -> {
                List<TextField> fields = all(d, TextField.class, new ArrayList<TextField>());
                fields.get(fields.size() - 1).setText(file.getPath());
                List<Button> buttons = all(d, Button.class, new ArrayList<Button>());
                Button ok = buttons.get(buttons.size() - 3); // OK or Save, then Filter, Cancel
                ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
            });
            Thread.sleep(100);
        }
    }

    /** A step of a test that may throw. */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step on a thread of its own, for a modal dialog (an AWT file dialog, which the
     * handlers do not see) that the test is about to open; if the step fails, the test's own wait does.
     */
    static void meanwhile(Step step) {
        Thread t = new Thread(() -> {
            try {
                step.run();
            } catch (Exception | AssertionError e) {
                // the test waits for the step's effect
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Answers a file chooser with the given file. */
    static Predicate<JDialog> chooseFile(final File file) {
        return d -> {
            JFileChooser fc = find(d.getContentPane(), JFileChooser.class, null);
            if (fc == null)
                return false;
            fc.setSelectedFile(file);
            fc.approveSelection();
            return true;
        };
    }

    /** Answers the next dialog of this class with its OK button. */
    static Predicate<JDialog> ok(Class<?> dialog) {
        return d -> dialog.isInstance(d) && clickButton(d.getContentPane(), Utils.getText("OK"));
    }

    /** Answers the next option dialog whose message contains the text with the option at this index. */
    static Predicate<JDialog> option(final String text, final int index) {
        return d -> {
            JOptionPane p = find(d.getContentPane(), JOptionPane.class, null);
            if (p == null || !String.valueOf(p.getMessage()).contains(text))
                return false;
            List<AbstractButton> buttons = all(p, AbstractButton.class, new ArrayList<AbstractButton>());
            buttons.get(index).doClick();
            return true;
        };
    }

    /** Queues the print manager as the main window's print actions do for a registered user, its dialog answered by the handler (tried first). */
    static void queue(PrintingManagerEtiSemplice pm, Predicate<JDialog> answer) throws Exception {
        handlers.add(0, answer);
        final boolean[] cancelled = new boolean[1];
        SwingUtilities.invokeAndWait(() -> cancelled[0] = !pm.init() || pm.choose(false));
        assertFalse(cancelled[0]);
        pm.getStampanteUtilizzata().getGestoreStampe().enqueue(pm);
    }

    /** Dialogs that no handler takes: an option pane gets its last button (No, Cancel or OK), a file chooser is cancelled. */
    private static boolean decline(JDialog d) {
        JOptionPane p = find(d.getContentPane(), JOptionPane.class, null);
        if (p != null) {
            List<AbstractButton> b = all(p, AbstractButton.class, new ArrayList<AbstractButton>());
            if (!b.isEmpty()) {
                b.get(b.size() - 1).doClick();
                return true;
            }
        }
        JFileChooser fc = find(d.getContentPane(), JFileChooser.class, null);
        if (fc != null) {
            fc.cancelSelection();
            return true;
        }
        return false;
    }

    private static synchronized void startAnswering() {
        if (answerer != null)
            return;
        answerer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal())
                                continue;
                            JDialog d = (JDialog) w;
                            boolean taken = false;
                            for (Predicate<JDialog> h : new ArrayList<Predicate<JDialog>>(handlers)) {
                                if (h.test(d)) {
                                    handlers.remove(h);
                                    taken = true;
                                    break;
                                }
                            }
                            if (!taken)
                                decline(d);
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        }, "dialog answerer");
        answerer.setDaemon(true);
        answerer.start();
    }
}

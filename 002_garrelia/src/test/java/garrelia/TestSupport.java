package garrelia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program as NstLabelEditorAdvanced joins it, with user.home in a temp folder (the
 * working folder is the run folder target/run, set by Surefire), and answers its modal dialogs.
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

    /** Finds the first component of the given type (and, if given, text) under a container. */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null
                    || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
                return type.cast(c);
            if (c instanceof Container) {
                T t = find((Container) c, type, text);
                if (t != null)
                    return t;
            }
        }
        return null;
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

    /** Answers the next option dialog whose message contains the text with the option at this index. */
    static Predicate<JDialog> option(final String text, final int index) {
        return d -> {
            JOptionPane p = find(d.getContentPane(), JOptionPane.class, null);
            if (p == null || !String.valueOf(p.getMessage()).contains(text))
                return false;
            List<AbstractButton> buttons = buttons(p, new ArrayList<AbstractButton>());
            buttons.get(index).doClick();
            return true;
        };
    }

    private static List<AbstractButton> buttons(Container c, List<AbstractButton> out) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton)
                out.add((AbstractButton) child);
            else if (child instanceof Container)
                buttons((Container) child, out);
        }
        return out;
    }

    /** Dialogs that no handler takes: an option pane gets its last button (No, Cancel or OK), a file chooser is cancelled. */
    private static boolean decline(JDialog d) {
        JOptionPane p = find(d.getContentPane(), JOptionPane.class, null);
        if (p != null) {
            List<AbstractButton> b = buttons(p, new ArrayList<AbstractButton>());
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

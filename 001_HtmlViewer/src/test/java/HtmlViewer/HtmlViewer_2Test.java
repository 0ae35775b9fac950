package HtmlViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

class HtmlViewer_2Test {

    private static JEditorPane findPane(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JEditorPane)
                return (JEditorPane) child;
            if (child instanceof java.awt.Container) {
                JEditorPane p = findPane((java.awt.Container) child);
                if (p != null)
                    return p;
            }
        }
        return null;
    }

    private static void waitForPage(JEditorPane pane, URL expected) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            final String[] page = new String[2];
            SwingUtilities.invokeAndWait(() -> {
                page[0] = String.valueOf(pane.getPage());
                page[1] = pane.getText();
            });
            if (page[0].equals(expected.toString()) && page[1].contains(new File(expected.getPath()).getName()))
                return;
            Thread.sleep(50);
        }
        assertEquals(expected, pane.getPage());
    }

    @Test
    void linkBackForwardAndHomeMoveBetweenPages() throws Exception {
        File dir = new File("target/hv-test");
        dir.mkdirs();
        Files.writeString(new File(dir, "first.html").toPath(),
                "<html><body>first.html <a href=\"second.html\">next</a></body></html>");
        Files.writeString(new File(dir, "second.html").toPath(), "<html><body>second.html</body></html>");
        URL first = new File(dir, "first.html").getAbsoluteFile().toURI().toURL();
        URL second = new File(dir, "second.html").getAbsoluteFile().toURI().toURL();

        SwingUtilities.invokeAndWait(() -> HtmlViewer_2.main(new String[] {"-t", "Help", "target/hv-test/first.html"}));
        HtmlViewer_2 viewer = null;
        for (Window w : Window.getWindows())
            if (w instanceof HtmlViewer_2 && w.isVisible())
                viewer = (HtmlViewer_2) w;
        assertTrue(viewer != null, "the viewer window is shown");
        JEditorPane pane = findPane(viewer.getContentPane());
        waitForPage(pane, first);

        SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(
                new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, second)));
        waitForPage(pane, second);
        assertTrue(viewer.getTitle().endsWith("/second.html"));

        final HtmlViewer_2 v = viewer;
        SwingUtilities.invokeAndWait(() -> v.indietro.doClick());
        waitForPage(pane, first);
        assertTrue(v.avanti.isEnabled() && !v.indietro.isEnabled());

        SwingUtilities.invokeAndWait(() -> v.avanti.doClick());
        waitForPage(pane, second);

        SwingUtilities.invokeAndWait(() -> v.inizio.doClick());
        waitForPage(pane, first);
        SwingUtilities.invokeAndWait(v::dispose);
    }
}

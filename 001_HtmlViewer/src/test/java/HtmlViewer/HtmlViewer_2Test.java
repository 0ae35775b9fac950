/*
 * These tests start HtmlViewer_2 through its static main, then find the visible viewer among all
 * open windows and its JEditorPane panes by walking the component tree. Pages load asynchronously,
 * so waitForPage polls each pane until its URL and its text match the page expected. The tests
 * cover link, back, forward and home navigation, an index pane beside pages read from a zip,
 * PrintUtilities splitting a panel over pages, and quiet mode printing to a PostScript file
 * through a registered print service. Every test writes its files under target/hv-test.
 */
package HtmlViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

class HtmlViewer_2Test {

    /**
     * Depth-first search that returns the first JEditorPane in component order, or null when the
     * container holds none.
     */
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

    /**
     * getPage and getText are read on the event thread through invokeAndWait. The check also needs
     * the text to contain the page's file name, which each test page includes in its body, so a
     * URL that is set but not yet loaded does not count. After 10 seconds the assertion fails with
     * both URLs shown.
     */
    private static void waitForPage(JEditorPane pane, URL expected) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The array is created on each pass so the lambda can fill it while it stays
            // effectively final.
            final String[] page = new String[2];
            SwingUtilities.invokeAndWait(() -> {
                page[0] = String.valueOf(pane.getPage());
                page[1] = pane.getText();
            });
            // String.valueOf turns a null page into "null", so the comparison is simply false
            // before the first load.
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

        // The viewer is built on the event thread. Its window is then located among
        // Window.getWindows().
        SwingUtilities.invokeAndWait(() -> HtmlViewer_2.main(new String[] {"-t", "Help", "target/hv-test/first.html"}));
        HtmlViewer_2 viewer = null;
        // The last visible HtmlViewer_2 wins, so each test disposes its viewer at the end to keep
        // later searches unambiguous.
        for (Window w : Window.getWindows())
            if (w instanceof HtmlViewer_2 && w.isVisible())
                viewer = (HtmlViewer_2) w;
        assertTrue(viewer != null, "the viewer window is shown");
        JEditorPane pane = findPane(viewer.getContentPane());
        waitForPage(pane, first);

        // Firing an ACTIVATED event stands in for a click on the link to second.html.
        SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(
                new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, second)));
        waitForPage(pane, second);
        assertTrue(viewer.getTitle().endsWith("/second.html"));

        // viewer is reassigned above, so the lambdas need this final copy.
        final HtmlViewer_2 v = viewer;
        SwingUtilities.invokeAndWait(() -> v.indietro.doClick());
        waitForPage(pane, first);
        // first.html is the start of the history, so after going back only forward can be enabled.
        assertTrue(v.avanti.isEnabled() && !v.indietro.isEnabled());

        SwingUtilities.invokeAndWait(() -> v.avanti.doClick());
        waitForPage(pane, second);

        SwingUtilities.invokeAndWait(() -> v.inizio.doClick());
        waitForPage(pane, first);
        // Disposing hides the window, so later tests do not pick it up.
        SwingUtilities.invokeAndWait(v::dispose);
    }

    @Test
    void pagesAndIndexAreReadFromTheZipGivenWithS() throws Exception {
        File zip = new File("target/hv-test/pages.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String[] e : new String[][] {
                    {"help/index.html", "<html><body>index.html <a href=\"other.html\">other</a></body></html>"},
                    {"help/page.html", "<html><body>page.html</body></html>"},
                    {"help/other.html", "<html><body>other.html</body></html>"}}) {
                out.putNextEntry(new ZipEntry(e[0]));
                out.write(e[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // With -i and -s, the index and the page are both read from the zip. The index pane comes
        // first in component order and the page pane second.
        SwingUtilities.invokeAndWait(() -> HtmlViewer_2.main(new String[] {
                "-i", "help/index.html", "-t", "Zip", "-s", zip.getPath(), "help/page.html"}));
        HtmlViewer_2 viewer = null;
        for (Window w : Window.getWindows())
            if (w instanceof HtmlViewer_2 && w.isVisible())
                viewer = (HtmlViewer_2) w;
        List<JEditorPane> panes = new ArrayList<JEditorPane>();
        panes(viewer.getContentPane(), panes);
        assertEquals(2, panes.size(), "an index pane and a page pane");
        String source = "jar:file:" + zip.getPath() + "!/help/";
        waitForPage(panes.get(0), new URL(source + "index.html"));
        waitForPage(panes.get(1), new URL(source + "page.html"));
        final URL other = new URL(source + "other.html");
        // A link activated in the index pane must load in the page pane, not in the index pane
        // itself.
        SwingUtilities.invokeAndWait(() -> panes.get(0).fireHyperlinkUpdate(
                new HyperlinkEvent(panes.get(0), HyperlinkEvent.EventType.ACTIVATED, other)));
        waitForPage(panes.get(1), other);
        SwingUtilities.invokeAndWait(viewer::dispose);
    }

    @Test
    void aPanelNarrowerThanThePageIsPrintedOnThePagesItsHeightNeeds() {
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.setSize(100, 1000);
        PrintUtilities printer = new PrintUtilities(panel);
        // The image is 612x792 points. The assertion text counts 648 printable points per page.
        java.awt.Graphics2D g = new java.awt.image.BufferedImage(612, 792, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics();
        int pages = 0;
        // Page indexes are requested from 0 until print stops returning PAGE_EXISTS. g.create()
        // gives each page a fresh Graphics, so transforms do not carry over. For example, 1000
        // points over 648-point pages gives pages 0 and 1, so the count is 2.
        while (printer.print(g.create(), new java.awt.print.PageFormat(), pages) == java.awt.print.Printable.PAGE_EXISTS)
            pages++;
        assertEquals(2, pages, "1000 points on 648-point pages, not enlarged");
        assertTrue(javax.swing.RepaintManager.currentManager(panel).isDoubleBufferingEnabled(), "double buffering is back on");
    }

    @Test
    void quietModePrintsThePagesToTheDefaultPrintService() throws Exception {
        File dir = new File("target/hv-test");
        dir.mkdirs();
        File page = new File(dir, "print.html");
        Files.writeString(page.toPath(), "<html><body><h1>Printed</h1></body></html>");
        File out = new File(dir, "print.ps");
        // The stream service writes PostScript to print.ps. Index 0 takes the first factory found
        // for the printable flavor.
        final StreamPrintService ps = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(new FileOutputStream(out));
        PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
            public PrintService getDefaultPrintService() {
                return ps;
            }
            public PrintService[] getPrintServices() {
                return new PrintService[] {ps};
            }
            public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
                return getPrintServices();
            }
            public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
                return new MultiDocPrintService[0];
            }
        });
        // Another lookup may still supply the default printer. In that case the test is skipped
        // rather than printing to a real device.
        assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == ps, "this machine has a default printer of its own");
        // Quiet mode runs off the event thread, and no window must appear.
        HtmlViewer_2.main(new String[] {"-q", page.getPath()});
        long end = System.currentTimeMillis() + 10000;
        // %%EOF marks the end of the PostScript job. ISO_8859_1 decodes any byte, so reading a
        // partly written file does not fail.
        while (!Files.readString(out.toPath(), StandardCharsets.ISO_8859_1).contains("%%EOF") && System.currentTimeMillis() < end)
            Thread.sleep(50);
        String printed = Files.readString(out.toPath(), StandardCharsets.ISO_8859_1);
        assertTrue(printed.startsWith("%!PS") && printed.contains("%%Page: 1 1") && printed.contains("%%EOF"), "one page printed");
        for (Window w : Window.getWindows())
            assertTrue(!(w instanceof HtmlViewer_2) || !w.isVisible(), "no window in print mode");
    }

    /**
     * Collects every JEditorPane depth-first in component order, without descending into the panes
     * themselves.
     */
    private static void panes(java.awt.Container c, List<JEditorPane> out) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JEditorPane)
                out.add((JEditorPane) child);
            else if (child instanceof java.awt.Container)
                panes((java.awt.Container) child, out);
        }
    }
}

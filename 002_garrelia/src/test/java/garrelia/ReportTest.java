/*
 * Drives the report flow through three dialog handlers that answer in turn. The first ticks every
 * report box on the print-report dialog and presses Preview. The second records the preview's tab
 * titles and hides the preview. The third matches only once those titles exist, and it presses
 * Print. The test then checks the tab count, the files left in the Reports folder, and that at
 * least five new files appear in the print output folder within thirty seconds.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import HtmlViewer.HtmlViewer_2;

/**
 * Tools > Print reports: the five reports written as HTML and images, shown in the preview, then
 * printed to this machine's print service (CUPS with its PDF printer, which writes into ~/PDF).
 */
class ReportTest {

    @Test
    void reportsAreWrittenPreviewedAndPrinted() throws Exception {
        MainFrame frame = LabelPrintTest.start();
        // The job gets a LavoroTie2 before the dialog opens, because the waterfall box is ticked
        // and its reportWaterfall.html is checked below.
        frame.job.setLavoroTie2(new LavoroTie2("waterfall"));
        // The service name is used only in the final failure message.
        String service = PrintServiceLookup.lookupDefaultPrintService().getName();
        File pdfs = new File(System.getenv("HOME"), "PDF");
        // Files already in the output folder are counted first, so only pages added by this run
        // satisfy the final check.
        int printedBefore = count(pdfs);

        final AtomicReference<List<String>> tabs = new AtomicReference<List<String>>();
        TestSupport.handlers.add(d -> {
            if (!(d instanceof PrintReportDialog))
                return false;
            for (String box : new String[] { "sampleCheck", "labelCheck", "listCheck", "prototypeCheck", "waterfallCheck" })
                ((JCheckBox) TestSupport.field(d, box)).setSelected(true);
            // The click is posted with invokeLater, so the handler returns before the preview
            // opens instead of running it from inside the handler.
            SwingUtilities.invokeLater(((JButton) TestSupport.field(d, "previewButton"))::doClick);
            return true;
        });
        TestSupport.handlers.add(d -> {
            if (!(d instanceof HtmlViewer_2))
                return false;
            JTabbedPane pane = TestSupport.find(d.getContentPane(), JTabbedPane.class, null);
            String[] titles = new String[pane.getTabCount()];
            for (int i = 0; i < titles.length; i++)
                titles[i] = pane.getTitleAt(i);
            tabs.set(Arrays.asList(titles));
            d.setVisible(false); // Close
            return true;
        });
        TestSupport.handlers.add(d -> {
            // Without the null check this handler would also match the first showing of the
            // dialog; it answers only after the preview has recorded its tabs.
            if (!(d instanceof PrintReportDialog) || tabs.get() == null)
                return false;
            ((JButton) TestSupport.field(d, "printButton")).doClick();
            return true;
        });
        TestSupport.click(TestSupport.menuItem(frame, "menuToolsReport"));
        TestSupport.waitFor("the preview", () -> tabs.get() != null);
        assertEquals(5, tabs.get().size(), tabs.get().toString());
        assertEquals(Utils.getText("reportWaterfall"), tabs.get().get(4), "the waterfall's tab");

        File reports = new File(TestSupport.home, ".NstLabelEditorAdvanced/Reports");
        for (String f : new String[] { "reportDimTagli.html", "reportEtichetta.html", "label.png", "reportEtiVar.html",
                "label0.png", "label1.png", "label2.png", "reportList.html", "reportWaterfall.html" })
            assertTrue(new File(reports, f).length() > 0, f);
        String list = new String(Files.readAllBytes(new File(reports, "reportList.html").toPath()), "UTF-8");
        assertTrue(list.contains("SIZE") && list.contains("XL"), list);

        // printed: one job per page on the print service
        long end = System.currentTimeMillis() + 30000;
        // Polls every 200 ms until five new files exist or thirty seconds pass, and only then does
        // the assertion below decide.
        while (count(pdfs) < printedBefore + 5 && System.currentTimeMillis() < end)
            Thread.sleep(200);
        assertTrue(count(pdfs) >= printedBefore + 5, "pages printed to " + service);
    }

    private static int count(File dir) {
        String[] files = dir.list();
        // A missing folder gives a null listing, which counts as zero, so the baseline works
        // before anything was ever printed.
        return files == null ? 0 : files.length;
    }
}

/*
 * Checks the Help menu: Instructions opens the help zip in an HtmlViewer_2, the Help buttons of
 * dialogs open their topic page at an anchor, and the tips dialog steps forward and back in the
 * current language. Handlers added to TestSupport.handlers press buttons when the matching dialog
 * appears, and the tip handler records the tip text before pressing its option. waitForPage polls
 * a viewer's editor panes until the named page has loaded, and the plain text helpers turn HTML
 * into strings that can be compared.
 */
package garrelia;

import static garrelia.TestSupport.clickButton;
import static garrelia.TestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

import HtmlViewer.HtmlViewer_2;
import garrelia.Testi.TipProvider;

class HelpMenuTest {

    @Test
    void instructionsAndADialogsHelpOpenTheHelpZipAtTopicAndAnchor() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // Help file names carry the language code in capitals.
        String lang = Utils.getCurrentLanguage().toUpperCase();
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuInstruction")));
        HtmlViewer_2 viewer = TestSupport.window(HtmlViewer_2.class, null);
        assertEquals("NSTLabelEditorIstruzioni_" + lang + ".zip", viewer.getSorgente(), "the help zip beside the jar");
        JEditorPane page = waitForPage(viewer, "NSTLabelEditor_Help_Default_" + lang + ".html");
        // The page URL must point inside the zip, through a jar:file: URL with the !/ separator.
        assertTrue(page.getPage().toString().startsWith("jar:file:NSTLabelEditorIstruzioni_" + lang + ".zip!/"));
        waitForPage(viewer, "NSTLabelEditor_Help_Index_" + lang + ".html");
        assertTrue(viewer.getTitle().startsWith(Utils.getText("HelpTitle")), viewer.getTitle());

        // The handler presses Help in the preferences dialog as soon as that dialog shows, and the
        // test then waits for the second viewer.
        TestSupport.handlers.add(d -> d instanceof PreferenceDialog && clickButton(d, Utils.getText("HelpButton")));
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuLabelOptions")));
        HtmlViewer_2 dialogHelp = TestSupport.window(HtmlViewer_2.class, viewer);
        assertTrue(dialogHelp.getOwner() instanceof PreferenceDialog, "the help belongs to the dialog");
        JEditorPane topic = waitForPage(dialogHelp, "NSTLabelEditor_Help_Tool_" + lang + ".html");
        // getRef is the URL fragment after #, the anchor inside the topic page.
        assertEquals("Preferenze", topic.getPage().getRef(), "opened at the anchor the dialog asks for");
        assertTrue(TestSupport.onEdt(() -> topic.getText().contains("name=\"Preferenze\"")));
        TestSupport.onEdt(() -> clickButton(dialogHelp.getOwner(), Utils.getText("cancel")));

        TestSupport.handlers.add(d -> d instanceof PrintReportDialog && clickButton(d, Utils.getText("HelpButton")));
        TestSupport.click(TestSupport.menuItem(frame, "menuToolsReport"));
        HtmlViewer_2 reportHelp = TestSupport.window(HtmlViewer_2.class, dialogHelp);
        assertEquals("Report", waitForPage(reportHelp, "NSTLabelEditor_Help_Tool_" + lang + ".html").getPage().getRef());
        assertTrue(reportHelp.getTitle().startsWith(Utils.getText("HelpTitle")), reportHelp.getTitle());
        TestSupport.onEdt(() -> clickButton(reportHelp.getOwner(), Utils.getText("cancel")));
    }

    @Test
    void tipsGoForwardBackAndCloseInTheCurrentLanguage() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        JMenuItem tips = item(frame.getJMenuBar(), Utils.getText("menuHelpTips"));
        List<String> shown = new ArrayList<String>();
        TestSupport.handlers.add(tip(shown, 1));
        TestSupport.click(tips);
        TestSupport.waitFor("a tip shown and closed", () -> shown.size() == 1);

        String before = Utils.getCurrentLanguage();
        // Switching to whichever of it and en is not current makes the tips change language during
        // the test.
        String other = "it".equals(before) ? "en" : "it";
        Utils.setLanguage(other);
        try {
            shown.clear();
            // Handlers are used in order: next, then previous, then close, so shown gets the first
            // tip, the second, and the first again.
            TestSupport.handlers.add(tip(shown, 2));
            TestSupport.handlers.add(tip(shown, 0));
            TestSupport.handlers.add(tip(shown, 1));
            TestSupport.click(tips);
            TestSupport.waitFor("three tips", () -> shown.size() == 3);
            // The wait ends only when all three handlers are used up and no tip dialog is still
            // showing.
            TestSupport.waitFor("the tips closed", () -> TestSupport.handlers.isEmpty()
                    && !tipShowing());
            List<String> order = new ArrayList<String>();
            // A fresh provider of that language's tips is asked for tips until one repeats, which
            // gives the cycle order to check the shown tips against.
            TipProvider p = (TipProvider) Class.forName("garrelia.Testi.Suggerimenti_" + other).getDeclaredConstructor().newInstance();
            for (String t = plain(p.nextTip()); !order.contains(t); t = plain(p.nextTip()))
                order.add(t);
            int first = order.indexOf(shown.get(0));
            assertTrue(first >= 0, "the tip is in the current language: " + shown.get(0));
            // The modulo wraps around, so if the first shown tip is the last in the cycle, the
            // expected next one is order.get(0).
            assertEquals(order.get((first + 1) % order.size()), shown.get(1), "next");
            assertEquals(shown.get(0), shown.get(2), "previous");
        } finally {
            // The language is restored even when an assertion fails, so later tests see the one
            // they started with.
            Utils.setLanguage(before);
        }
    }

    private static boolean tipShowing() {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && tipText((JDialog) w) != null)
                return true;
        return false;
    }

    /**
     * A dialog counts as a tip only if its option pane's message is an editor pane with a titled
     * border carrying the tip text; any other dialog gives null.
     */
    private static String tipText(JDialog d) {
        JOptionPane p = TestSupport.find(d.getContentPane(), JOptionPane.class, null);
        if (p == null || !(p.getMessage() instanceof JEditorPane))
            return null;
        JEditorPane pane = (JEditorPane) p.getMessage();
        if (!(pane.getBorder() instanceof TitledBorder) || !Utils.getText("tip").equals(((TitledBorder) pane.getBorder()).getTitle()))
            return null;
        return plainText(pane);
    }

    /** Records the tip shown and presses the option at this index (0 previous, 1 close, 2 next). */
    private static Predicate<JDialog> tip(List<String> shown, int option) {
        return d -> {
            String text = tipText(d);
            if (text == null)
                return false;
            shown.add(text);
            List<AbstractButton> buttons = new ArrayList<AbstractButton>();
            // The buttons are collected in component order from the option pane, which is what the
            // option index counts in.
            TestSupport.all(TestSupport.find(d.getContentPane(), JOptionPane.class, null), AbstractButton.class, buttons);
            buttons.get(option).doClick();
            return true;
        };
    }

    private static String plain(String html) {
        // The tip's HTML is wrapped and rendered into a document, so its plain text compares with
        // what the dialog shows.
        return plainText(new JEditorPane("text/html", "<html>" + html + "</html>"));
    }

    private static String plainText(JEditorPane pane) {
        try {
            return pane.getDocument().getText(0, pane.getDocument().getLength()).trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until one of the viewer's panes shows the page with this name, and returns that pane. */
    private static JEditorPane waitForPage(HtmlViewer_2 viewer, String name) throws Exception {
        final JEditorPane[] found = new JEditorPane[1];
        TestSupport.waitFor(name + " shown", () -> {
            List<JEditorPane> panes = new ArrayList<JEditorPane>();
            TestSupport.all(viewer.getContentPane(), JEditorPane.class, panes);
            for (JEditorPane p : panes)
                if (p.getPage() != null && p.getPage().getPath().endsWith("/" + name) && p.getDocument().getLength() > 0)
                    found[0] = p;
            return found[0] != null;
        });
        return found[0];
    }
}

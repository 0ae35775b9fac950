/*
 * Opens the start-up wizard from the Help menu again and again, presses one button each time and
 * waits for the window that button should open. The buttons cover a new label, the sampling
 * display, the wizard frame, the script editor, File > Open and the recent-job button. At the end
 * it clears the wizard's show box and checks that the configuration keeps that choice.
 */
package garrelia;

import static garrelia.TestSupport.item;
import static garrelia.TestSupport.waitForFrame;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import garrelia.a.WizardFrame;

class StartupWizardTest {

    @Test
    void eachWizardButtonLeadsWhereTheCodeSendsItAndTheShowBoxIsKept() throws Exception {
        MainFrame frame = TestSupport.startAdvanced();
        // The new-label button shows the size dialog, and this handler answers it with OK.
        TestSupport.handlers.add(TestSupport.ok(LabelDimensionDialog.class));
        press(frame, Utils.getText("menuLabelNew"));
        waitForFrame(frame, LabelEditorFrame.class);

        File saved = new File(TestSupport.home, "job.nst");
        // Saving gives File > Open and the recent-job button a file to load.
        TestSupport.handlers.add(TestSupport.chooseFile(saved));
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuFileSaveAs")));
        TestSupport.waitFor("the job saved", saved::isFile);

        press(frame, Utils.getText("menuDispEdit"));
        waitForFrame(frame, SamplingDisplayFrame.class);
        press(frame, Utils.getText("wizard"));
        waitForFrame(frame, WizardFrame.class);
        press(frame, Utils.getText("menuScripting"));
        waitForFrame(frame, ScriptingFrame.class);

        Lavoro before = frame.job;
        TestSupport.handlers.add(TestSupport.chooseFile(saved));
        press(frame, Utils.getText("menuFileOpen"));
        // Opening must replace the job object and put the file name in the window title.
        TestSupport.waitFor("the job opened", () -> frame.job != before && frame.getTitle().contains("job.nst"));

        Lavoro opened = frame.job;
        // The recent-job button's text is "..." followed by the last 20 characters of the saved
        // path.
        press(frame, "..." + saved.getPath().substring(saved.getPath().length() - 20));
        TestSupport.waitFor("the recent job loaded", () -> frame.job != opened);
        assertNotSame(opened, frame.job);

        StartupWizardDialog wizard = openWizard(frame);
        // The box is read and changed on the event thread.
        TestSupport.onEdt(() -> {
            JCheckBox show = TestSupport.find(wizard.getContentPane(), JCheckBox.class, null);
            assertTrue(show.isSelected(), "the box shows the configuration");
            show.setSelected(false);
            return true;
        });
        TestSupport.click(TestSupport.find(wizard.getContentPane(), JButton.class, Utils.getText("menuFileClose")));
        TestSupport.waitFor("the wizard closed", () -> !wizard.isShowing());
        assertFalse(frame.config.isMostraWizard(), "the show-at-start box is kept in the configuration");
    }

    private static StartupWizardDialog openWizard(MainFrame frame) throws Exception {
        TestSupport.click(item(frame.getJMenuBar(), Utils.getText("menuHelpWizard")));
        return TestSupport.window(StartupWizardDialog.class, null);
    }

    /** Opens Help > Start up wizard and presses the button with this text. */
    private static void press(MainFrame frame, String text) throws Exception {
        // Each call opens a fresh wizard, because pressing a button closes it, and the test fails
        // if no button has exactly this text.
        StartupWizardDialog wizard = openWizard(frame);
        JButton button = TestSupport.find(wizard.getContentPane(), JButton.class, text);
        assertTrue(button != null, "the wizard has the button " + text);
        TestSupport.click(button);
        TestSupport.waitFor("the wizard closed", () -> !wizard.isShowing());
    }
}

/*
 * Takes the user through printer calibration in a series of option dialogs: print a test page,
 * enter the measured printed length, enter the measured feed length, and optionally print a check
 * page. Each measurement is compared with a nominal 500, and the ratios are stored in the default
 * printer driver as its printing and feeding caliber. The test pages come from a job stored in the
 * application's jar, which is decoded with XMLDecoder and printed through
 * PrintingManagerNstSemplice. The caliber values read at construction are restored after a parse
 * failure or a runtime error.
 */
package garrelia;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import garrelia.PrinterDrivers.PrinterDriver;

public final class PrinterCalibrationDialog extends JDialog {
    private MainFrame mainFrame;
    private PrinterDriver driver;
    /**
     * Caliber values as they were when the dialog was created; they are restored when an input
     * cannot be parsed or a runtime exception ends calibration.
     */
    private float originalPrintingCaliber;
    private float originalFeedingCaliber;
    private boolean fullPage;
    private Config config;

    /**
     * Looks up the default printer's driver among the installed printers; it must be a
     * PrinterDriver, and its current calibers are saved so they can be restored.
     */
    public PrinterCalibrationDialog(Config config, boolean fullPage, MainFrame mainFrame) {
        this.driver = (PrinterDriver) config.getStampantiInstallate().get(config.getDefaultPrinter());
        this.originalPrintingCaliber = driver.getPrintingCaliber();
        this.originalFeedingCaliber = driver.getFeedingCaliber();
        this.config = config;
        this.mainFrame = mainFrame;
        this.fullPage = fullPage;
    }

    /**
     * Yes resets both calibers to 1 and prints page 1. No skips printing and goes straight to the
     * measurements. Cancel ends without changes. Closing the dialog returns a value that matches
     * neither case, so it also continues to the measurements.
     */
    public final void runCalibration() {
        try {
            int dialogChoice = JOptionPane.showConfirmDialog(mainFrame,
                    Utils.getText("printerTuningStep1"),
                    Utils.getText("printerTuningTitle"),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            switch(dialogChoice) {
                case JOptionPane.YES_OPTION:
                    driver.setPrintingCaliber(1.0f);
                    driver.setFeedingCaliber(1.0f);
                    JOptionPane.showMessageDialog(mainFrame,
                            Utils.getText("printerTuningStep2"),
                            Utils.getText("printerTuningTitle"),
                            JOptionPane.INFORMATION_MESSAGE);
                    printCalibrationPage(driver, fullPage, mainFrame, config, 1);
                    break;
                case JOptionPane.CANCEL_OPTION:
                    return;
            }
            String userInput;
            // This starting value only satisfies definite assignment; the first loop either parses
            // a value into it or returns.
            float measuredPrinting = 500.0f;
            // Repeats until the input parses as a number: entering 495 gives a printing caliber of
            // 495 / 500 = 0.99. Cancel, which returns null, ends the method at once and keeps
            // whatever calibers are currently set.
            for(boolean retryNeeded = true; retryNeeded; ) {
                // The suggested value is 500 times the current caliber, so after the Yes path it
                // is 500.0.
                userInput = (String) JOptionPane.showInputDialog(mainFrame,
                        Utils.getText("printerTuningStep3"),
                        Utils.getText("printerTuningTitle"),
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        null,
                        (500.0f * driver.getPrintingCaliber()) + "");

                if (userInput != null) {
                    try {
                        measuredPrinting = Float.parseFloat(userInput);
                        retryNeeded = false;
                        driver.setPrintingCaliber(measuredPrinting / 500.0f);
                    } catch(Exception exception) {
                        exception.printStackTrace();
                        driver.setPrintingCaliber(originalPrintingCaliber);
                    }
                }
                else
                    return;
            }
            // The second measurement includes the first. With a printed length of 495 and a
            // measured 998, the feeding caliber is (998 - 495) / 500 = 1.006. The suggested value
            // likewise adds measuredPrinting to 500 times the current feeding caliber.
            for(boolean retryNeeded = true; retryNeeded; ) {
                userInput = (String) JOptionPane.showInputDialog(mainFrame,
                        Utils.getText("printerTuningStep4"),
                        Utils.getText("printerTuningTitle"),
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        null,
                        ((500.0f * driver.getFeedingCaliber()) + measuredPrinting) + "");

                if (userInput != null) {
                    try {
                        float measuredFeeding = Float.parseFloat(userInput);
                        retryNeeded = false;
                        System.out.println("misura feed " + ((measuredFeeding - measuredPrinting) / 500.0f));
                        driver.setFeedingCaliber((measuredFeeding - measuredPrinting) / 500.0f);
                        System.out.println("misura feed " + driver.getFeedingCaliber());
                    } catch(Exception exception) {
                        exception.printStackTrace();
                        driver.setFeedingCaliber(originalFeedingCaliber);
                    }
                }
                else
                    return;
            }
        } catch(RuntimeException exception) {
            // Any other runtime failure restores both original calibers and ends without offering
            // the check page.
            exception.printStackTrace();
            driver.setPrintingCaliber(originalPrintingCaliber);
            driver.setFeedingCaliber(originalFeedingCaliber);
            return;
        }
        // The check page is offered only after both measurements succeed, and a closing message
        // follows either answer.
        int dialogChoice = JOptionPane.showConfirmDialog(mainFrame,
                Utils.getText("printerTuningStep5"),
                Utils.getText("printerTuningTitle"),
                JOptionPane.YES_NO_OPTION);
        if (dialogChoice == JOptionPane.YES_OPTION)
            printCalibrationPage(driver, fullPage, mainFrame, config, 2);

        JOptionPane.showMessageDialog(mainFrame,
                Utils.getText("printerTuningStep6"),
                Utils.getText("printerTuningTitle"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Prints one calibration page: 1 for the test page, 2 for the check page. The page number only
     * changes the label text set on the element whose unique id is "1".
     */
    private void printCalibrationPage(PrinterDriver printerDriver,
                                      boolean isFullPage,
                                      MainFrame parentFrame,
                                      Config configuration,
                                      int pageNumber) {
        JarFile jarFile = null;
        try {
            String jarPath = parentFrame.appInfo.getJarPath();
            jarFile = new JarFile(jarPath);
            InputStream inputStream = null;
            Enumeration entriesEnum = jarFile.entries();
            while(entriesEnum.hasMoreElements()) {
                JarEntry entry = (JarEntry) entriesEnum.nextElement();
                // Takes the first non-directory jar entry whose name contains "caliber" after its
                // first character; if there is none, an error message is shown and nothing prints.
                if (!entry.isDirectory() && entry.getName().indexOf("caliber") > 0) {
                    inputStream = jarFile.getInputStream(entry);
                    break;
                }
            }
            if (inputStream == null) {
                JOptionPane.showMessageDialog(parentFrame,
                        Utils.getText("printerTuningError"),
                        Utils.getText("error"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(inputStream));
            // The entry must decode to a Lavoro job, otherwise the cast throws and the catch below
            // reports it.
            Lavoro job = (Lavoro)decoder.readObject();
            inputStream.close();
            ArrayList graphicElements;
            for(Iterator iterator = (graphicElements = job.getEtichetta().getOggettiVettoriali()).iterator();
                iterator.hasNext(); ) {
                GraphicObjects element = (GraphicObjects)iterator.next();
                if (element.getUniqueId().equals("1")) {
                    if (pageNumber == 1)
                        element.setText(Utils.getText("printerTuningLabel"));
                    else
                        element.setText(Utils.getText("printerTunedLabel"));
                }
            }
            // The driver passed in, with the calibers just set, is the one used for printing.
            PrintingManagerNstSemplice printManager;
            (printManager = new PrintingManagerNstSemplice(
                    isFullPage,
                    parentFrame,
                    job,
                    configuration)).setStampante(printerDriver);
            printManager.computeSegments();
            printManager.tapeCount = 2;
            printManager.setScriptParam(2, 0, 0, 1000);
            printManager.run();
            return;
        } catch (Exception exception) {
            // A failure is shown to the user with the full stack trace, one frame per line, and is
            // also printed to the console.
            StackTraceElement[] stackTrace = exception.getStackTrace();
            String errorMessage = "";
            for(int index = 0; index < stackTrace.length; ++index) {
                errorMessage += stackTrace[index] + "\n";
            }
            JOptionPane.showMessageDialog(this,
                    "Errore di calibrazione:\n" + errorMessage,
                    Utils.getText("error"),
                    JOptionPane.WARNING_MESSAGE);
            System.out.println("eccezione: " + exception);
            exception.printStackTrace();
            return;
        } finally {
            // Closing the jar also closes any stream obtained from it.
            Utils.closeQuietly(jarFile);
        }
    }
}

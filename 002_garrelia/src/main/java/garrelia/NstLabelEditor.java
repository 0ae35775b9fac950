/*
 * Starts the editor. After checking the Java version, it detects the operating system, runs that
 * platform's network configuration command and records the first hardware address found in
 * registry. It then sets the system look and feel, fills in the edition details and opens a
 * centred main frame. A command-line argument containing .nst is loaded as a job; otherwise the
 * about box and, if configured, the wizard are shown. The whole sequence runs inside the
 * constructor, which main only invokes.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Classe principale del programma che gestisce il controllo della licenza.
 */
public class NstLabelEditor extends ApplicationInfo {
    private boolean ready = false;
    private NstLabelEditor(String args []) {
        String s = System.getProperty("java.version");
        // Plain string comparison: any version sorting before 1.4.0, such as 1.3.1, shows an error
        // and returns before any window is built.
        if (s.compareTo("1.4.0") < 0) {
            /* LabelEditor funziona solo con java 1.4.0 o superiore. */
            JOptionPane.showMessageDialog(null, Utils.getText("jvmRel02"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String os = System.getProperty("os.name").toLowerCase();
        /* ipconfig /all su windows */
        if (os.toLowerCase().contains("win")){
            isWindows = true;
            try {
                Runtime r = Runtime.getRuntime();
                Process p;
                p = r.exec("ipconfig /All");
                InputStream is = p.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(streamReader);
                String linea;
                String [] iw;
                while ((linea = reader.readLine()) != null) {
                    // Only lines with exactly six dash-separated parts count. The last two
                    // characters of the first part, followed by the other five parts, give the
                    // address. Example: 'Physical Address. . . : 00-1A-2B-3C-4D-5E' becomes
                    // 001A2B3C4D5E.
                    if (linea.contains("-")) {
                        iw = linea.split("-");
                        if (iw.length == 6) {
                            s = iw[0].substring(iw[0].length() - 2, iw[0].length());
                            s += iw[1] + iw[2] + iw[3] + iw[4] + iw[5];
                            registry.add(s.toUpperCase());
                            break;
                        }
                    }
                }
                reader.close();
                streamReader.close();
                is.close();
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            }
        } 
        /* ifconfig su linux */
        else if (os.toLowerCase().startsWith("linux")){
            isLinux = true;
            try {
                Runtime r = Runtime.getRuntime();
                Process p;
                p = r.exec("ifconfig");
                try {
                    // Here the process is awaited before its output is read. An interruption is
                    // printed, and reading still goes ahead.
                    p.waitFor();
                } catch (Exception e) {
                    System.out.println("attesa");
                    e.printStackTrace();
                }
                p.exitValue();
                InputStream is = p.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(streamReader);
                String linea;
                String [] iw;
                while ((linea = reader.readLine()) != null) {
                    // Splitting a line such as 'eth0 Link encap:Ethernet HWaddr 00:1A:2B:3C:4D:5E'
                    // at colons gives seven parts. The tail of part 1 plus parts 2 to 6 form
                    // 001A2B3C4D5E.
                    if (linea.contains("HWaddr") || (linea.contains("inet addr"))) {
                        iw = linea.split(":");
                        if (iw.length > 5) {
                            s = iw[1].substring(iw[1].length() - 2, iw[1].length());
                            s += iw[2] + iw[3] + iw[4] + iw[5] + iw[6];
                            registry.add(s.toUpperCase());
                            break;
                        }
                    }
                }
                reader.close();
                streamReader.close();
                is.close();
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            }
        } 
        /* ifconfig su MAC OS X */
        else if (os.toLowerCase().startsWith("mac os x")){
            isMac = true;
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            System.setProperty("java.net.preferIPv4Stack", "true");
            try {
                Runtime r = Runtime.getRuntime();
                Process p;
                p = r.exec("ifconfig en0");
                InputStream is = p.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(streamReader);
                String linea;
                String [] iw;
                while ((linea = reader.readLine()) != null) {
                	// A line like 'ether 00:1a:2b:3c:4d:5e' splits into six parts. The tail of
                	// part 0 plus parts 1 to 5, upper-cased, give 001A2B3C4D5E.
                	if (linea.contains(":") && linea.contains("ether")) {
                		iw = linea.split(":");
                        if (iw.length > 5) {
                            s = iw[0].substring(iw[0].length() - 2, iw[0].length());
                            s += iw[1] + iw[2] + iw[3] + iw[4] + iw[5];
                            registry.add(s.toUpperCase());
                            break;
                        }                		
                	}
                }
                reader.close();
                streamReader.close();
                is.close();
            } catch (IOException ioe) {
            	// On macOS, read failures are also shown in a dialog. Any other exception is
            	// caught as well, so startup continues.
            	JOptionPane.showMessageDialog(null, "IOException=\n" + ioe.toString(), "Mac OS X", JOptionPane.ERROR_MESSAGE);
            	ioe.printStackTrace();
            } catch (Exception e) {
            	JOptionPane.showMessageDialog(null, "Exception=\n" + e.toString(), "Mac OS X", JOptionPane.ERROR_MESSAGE);
            	e.printStackTrace();
            }
        }
        // When no address was found, the user is told and a fixed entry is added, so registry is
        // never left empty.
        if (registry.isEmpty()) {
        	JOptionPane.showMessageDialog(null, Utils.getText("netError"), Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
        	registry.add("000000000000");
        }
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {
        	e.printStackTrace();
        	System.out.println(Utils.getText("jvmRel01"));
            // Failing to set the system look and feel ends the process with status -1.
            System.exit(-1);
        }
        version = "1.E.2";
        edition = "LIGHT";
        editorName = "NstLabelEditor";
        jarName = "NstLabelEditor.jar";
        // Only a first argument whose lowercase text contains .nst after position 0 is kept as the
        // job to open.
        if (args.length > 0 && args[0].toLowerCase().indexOf(".nst") > 0) {
            extra = new String(args[0]);
        }
        MainFrame frame = new MainFrame(this);
        // The license check, initialization and validation all run before the frame is sized and
        // shown.
        frame.checkLicense();
        frame.initialize();
        frame.validate();
        // Centra la finestra
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();

        // The frame takes 90% of the screen height and 80% of its width, centred. Example: a
        // 1920x1080 screen gives 1536x972 at 192,54.
        frameSize.height = new Float (screenSize.height * 0.9).intValue();
        frameSize.width = new Float (screenSize.width * 0.8).intValue();

        frame.setSize(frameSize);
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
        // The job is loaded only after the frame is visible. Without a job, the about box comes
        // first, then the wizard when the configuration asks for it.
        if (extra == null) {
            frame.showAbout();
            if (frame.config.isMostraWizard()) { 
                frame.showWizard();
            }
        } else {
            frame.loadJob(extra);
        }
    }
    /** Entry point my application
     *
     * @param  args  command line parameters
     *
     */

    public static void main (String[] args) {
        NstLabelEditor app = new NstLabelEditor(args);
    }
}

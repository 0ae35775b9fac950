/*
 * Starts the desktop client; the constructor does all the work in order. It checks the Java
 * version and detects the operating system. It reads a hardware address from a network command
 * into the inherited registry, then sets the look and feel. It fills in the inherited version,
 * edition, editor name and jar name. It clears the cache folder when present and removes a
 * leftover Elegy.jnlp. It builds the MainFrame, checks the license, and sizes and centres the
 * window. Finally it shows the about box and optional wizard, or loads the job file passed as the
 * first argument.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Applicazione Client Desktop Elegy
 */
public class Elegy extends ApplicationInfo {

  private boolean loaded = false;

  private Elegy( String[] args)
  {
    super();
    // Plain string comparison: "11.0.2" passes because '1' beats '.' at the second character. A
    // failing version shows an error and returns before any window is built, so the program does
    // nothing more.
    if ( System.getProperty("java.version").compareTo("1.4.0") < 0 ) {
      JOptionPane.showMessageDialog( null , Utils.getText( "jvmRel02" ) , Utils.getText( "error" ) , JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Legge l'indirizzo MAC della scheda di rete dall'output dei comandi di sistema
    if (System.getProperty("os.name").toLowerCase().toLowerCase().indexOf("win") >= 0) {
      isWindows = true;
      try {
        Runtime r = Runtime.getRuntime();
        Process p = r.exec("ipconfig /All");
        InputStream i = p.getInputStream();
        InputStreamReader ir = new InputStreamReader(i);
        BufferedReader br = new BufferedReader(ir);
        String s;
        while ((s = br.readLine()) !=null) {
          if (s.indexOf("-")>0) {
            String[]la = s.split("-");
            if (la.length == 6) {
              String temp = la[0].substring(la[0].length()-2,la[0].length())+la[1]+la[2]+la[3]+la[4]+la[5];
              registry.add(temp.toUpperCase());
              break;
            }
          }
        }
        br.close();
        ir.close();
        i.close();

      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (System.getProperty("os.name").toLowerCase().startsWith("linux")) {
      isLinux = true;
      try {

        Runtime r = Runtime.getRuntime();
        Process p = r.exec("ifconfig");
        try {
          // Waits for ifconfig to exit before reading its output; the exit value that follows is
          // read but not used.
          p.waitFor();
        } catch ( Exception ex) {
          System.out.println("attesa");
          ex.printStackTrace();
        }
        p.exitValue();
        InputStream i = p.getInputStream();
        InputStreamReader ir = new InputStreamReader(i);
        BufferedReader br = new BufferedReader(ir);
        String s;

        while ((s = br.readLine()) !=null) {
          // On Linux the first line containing "eth" that splits on ':' into more than five parts
          // gives the last two characters of its first piece plus the next five pieces,
          // uppercased.
          if (s.indexOf("eth")>=0) {
            String[]la = s.split(":");
            if (la.length > 5) {
              String temp = la[0].substring(la[0].length()-2,la[0].length())+la[1]+la[2]+la[3]+la[4]+la[5];
              registry.add(temp.toUpperCase());
              break;
            }
          }
        }
        br.close();
        ir.close();
        i.close();


      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if ((System.getProperty("os.name").toLowerCase().startsWith("mac os x"))) {
      isMac = true;
      // These properties are set before any Swing component exists, which is when they have to be
      // in place.
      System.setProperty("apple.laf.useScreenMenuBar", "true");
      System.setProperty("java.net.preferIPv4Stack" , "true");
      try {
          Runtime r = Runtime.getRuntime();
          Process p = r.exec("ifconfig en0");
          InputStream i = p.getInputStream();
          InputStreamReader ir = new InputStreamReader(i);
          BufferedReader br = new BufferedReader(ir);
          String s;
          while ((s = br.readLine()) !=null) {
              if (s.indexOf(":")>0) {
                  // Example: "\tether 00:1a:2b:3c:4d:5e" splits into six parts and gives
                  // "001A2B3C4D5E".
                  if (s.indexOf("ether")>0) {
                      String[]la = s.split(":");
                      if (la.length > 5) {
                          String temp = la[0].substring(la[0].length()-2,la[0].length())+la[1]+la[2]+la[3]+la[4]+la[5];
                          registry.add(temp.toUpperCase());
                          break;
                      }
                  }
              }
          }
          br.close();
          ir.close();
          i.close();

      } catch (IOException e) {
          e.printStackTrace();
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
    if ( registry == null ) {

      JOptionPane.showMessageDialog( null , Utils.getText( "netError" ) , Utils.getText( "error" ) , JOptionPane.ERROR_MESSAGE);
      registry.add("000000000000");
    }

    try
    {
      // Without the system look and feel the program prints a message and exits with status -1.
      UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
      }
    catch ( Exception e )
    {
      e.printStackTrace();
      System.out.println( Utils.getText( "jvmRel01" ) );
      System.exit( -1 );
    }



    // These inherited fields are set before MainFrame is built; DialogPrinterInst, for one, opens
    // "./" + the jar name given here.
    version = "1.C.2";
    edition = "LIGHT";
    editorName = "Elegy";
    jarName = "Elegy.jar";

    File f = new File("temp.txt");
    // Cuts the absolute path of a relative "temp.txt" before "temp" to get the working directory
    // with its trailing separator. Example: "/home/app/temp.txt" gives "/home/app/" and so
    // "/home/app/cache/". The file itself is never created.
    String s = f.getAbsolutePath().substring( 0 , f.getAbsolutePath().lastIndexOf("temp"));
    File f1 = new File( s + "cache/");


    if ( f1.exists())
    {
        new CacheCleaner(this);
    }
    f = new File( editorName + ".jnlp");
    if ( f.exists() )  f.delete();

    if ( args.length > 0 ) {
      // Only the first argument is looked at; it becomes the job file when ".nst" appears after
      // position 0, in any letter case.
      if ( args[0].toLowerCase().indexOf(".nst")> 0 ) extra = args[0];
    }
    MainFrame mainFrame = new MainFrame( this);
    Vector rs = registry;
    // The license is checked before initialize builds the frame's contents.
    mainFrame.checkLicense();
    mainFrame.initialize();
    mainFrame.validate();
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = mainFrame.getSize();
    // Example: a 1920x1080 screen gives a 1536x864 window placed at (192,108).
    size.height = ( int ) ( dim.height * 0.8 );
    size.width = ( int ) ( dim.width * 0.8 );
    mainFrame.setSize( size );
    mainFrame.setLocation((dim.width-size.width)/2, (dim.height-size.height)/2);
    mainFrame.setVisible( true );
    // With no job file the about box appears, followed by the wizard when the configuration asks
    // for it.
    if ( extra == null )
    {
      mainFrame.showAbout();
      if ( mainFrame.config.isMostraWizard() )
      {
        mainFrame.showWizard();
      }
    }
    else mainFrame.loadJob(extra);
  }

  public static void main(String[] args) {
    // All startup work happens inside the constructor; main keeps no reference to the instance.
    new Elegy( args);
  }
}

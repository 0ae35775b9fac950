/*
 * Modal dialog that lets the user pick a printer driver, grouped by manufacturer. initComponents
 * opens the application jar named by the main frame's ApplicationInfo and looks for PrinterDriver_
 * classes. It searches nested jars whose entry names start with "main" or, when there are none,
 * the jar's own entries. loadDriver builds each class by reflection and files it in
 * driversByManufacturer. The manufacturer list shows that map's keys, and the models list shows
 * the Vector for the chosen key. The listeners attached in initComponents receive this dialog and
 * can call its package-level methods; callers read selectedDriver after the modal show returns.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import garrelia.PrinterDrivers.PrinterDriver;

/**
 *
 * Finestra del {@link DialogPrinterInst} che mostra le stampanti
 * disponibili suddivise per produttore.
 */
public final class DialogPrinterInst extends JDialog
{

  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel buttonPanel = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JPanel listsPanel = new JPanel();
  private TitledBorder modelsBorder;
  private TitledBorder manufacturersBorder;
  private JScrollPane modelsScrollPane = new JScrollPane();
  private JScrollPane manufacturersScrollPane = new JScrollPane();
  private JList modelsList = new JList();
  private JList manufacturersList = new JList();
  /**
   * Stays null until confirmSelection succeeds, so a dialog closed with Cancel leaves it null for
   * the caller.
   */
  public PrinterDriver selectedDriver = null;
  private GridLayout gridLayout = new GridLayout();
  /**
   * Copied from the main frame's ApplicationInfo in the constructor and opened relative to the
   * working directory as "./" + jarName.
   */
  private String jarName ;
  /**
   * Help key handed to MainFrame.showHelpDialog by showHelp.
   */
  private String setupKey = "SetUp_IN";
  private JButton helpButton = new JButton();
  private MainFrame mainFrame;
  /**
   * Maps each manufacturer string returned by getManufacter to a Vector of DriverListItem, one per
   * loaded driver of that maker.
   */
  private HashMap driversByManufacturer = new HashMap( 10 );

  private DialogPrinterInst(JFrame frame, String title, boolean modal)
  {
    // The modal argument is not passed on: super always gets true, so setVisible(true) blocks the
    // caller until the dialog is hidden.
    super(frame , title , true);
    // The frame must be a MainFrame; this cast runs outside the try, so any other frame type fails
    // before the dialog is built.
    this.mainFrame = (MainFrame) frame;
    jarName=((MainFrame)frame).appInfo.getJarName();
    try
    {
      // If initComponents throws, for example because the jar cannot be opened, the trace is
      // printed, pack is skipped and the dialog is left partly built.
      initComponents();
      pack();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public DialogPrinterInst( JFrame frame )
  {
    this( frame,  Utils.getText( "installPrint" ), true );
  }

      /**
       * Expects a jar entry path and turns it into a class name. Example:
       * "garrelia/PrinterDrivers/PrinterDriver_X.class" loses ".class" at the last dot, and
       * slashes become dots, giving "garrelia.PrinterDrivers.PrinterDriver_X".
       */
      private void loadDriver( String s ) {
        PrinterDriver pd;
        try {
            // The class needs a public no-argument constructor and must implement PrinterDriver;
            // any failure is printed and the entry is skipped without stopping the scan.
            pd = ( PrinterDriver ) Class.forName( s.substring( 0, s.lastIndexOf( "." ) ).replaceAll( "/", "." ) ).newInstance();
        } catch ( Exception ex ) {
            System.out.print( "errore:" + ex );
            ex.printStackTrace();
            return;
    }
        // The first driver of a manufacturer creates its Vector; later ones are appended. Nothing
        // removes duplicates, so a class loaded twice appears twice.
        if (driversByManufacturer.containsKey(pd.getManufacter()) ) {
          Vector dl = (Vector) driversByManufacturer.get(pd.getManufacter());
          dl.add( new DriverListItem( this, pd.getModel(), pd ));
      } else {
        Vector dl = new Vector( 10 );
          dl.add( new DriverListItem( this, pd.getModel(), pd ));
          driversByManufacturer.put( pd.getManufacter(), dl );
    }
  }

  /**
   * Scans a nested jar supplied as a stream; try-with-resources closes that stream when the scan
   * ends or fails.
   */
  private void loadDriversFromJar(InputStream inputjar )
  {
    try ( JarInputStream jarinput = new JarInputStream( inputjar ) )
    {
      JarEntry jar = null;
      while ( ( jar = jarinput.getNextJarEntry() ) != null )
      {
        if ( jar.isDirectory() == false )
        {
          String name = jar.getName();
          // The test is indexOf > 0, so a name that starts with "PrinterDriver_" at the root is
          // skipped. Any other file whose name contains the text is passed to loadDriver.
          if (name.indexOf( "PrinterDriver_" ) > 0 )
          {
            loadDriver( name );
          }
        }
      }
    }
    catch ( IOException ex )
    {
      ex.printStackTrace();
    }
  }


  private void initComponents() throws IOException
  {
    modelsBorder = new TitledBorder( BorderFactory.createLineBorder( new Color( 153 , 153 , 153 ) , 2 ) ,
        Utils.getText( "installPrintModels" ) );
    manufacturersBorder = new TitledBorder( BorderFactory.createLineBorder( new Color( 153 , 153 , 153 ) , 2 ) ,
        Utils.getText( "installPrintManufacter" ) );
    mainPanel.setLayout( borderLayout );

    okButton.setToolTipText( Utils.getText( "installPrintInstall" ) );
    okButton.setText( Utils.getText( "OK" ) );
    okButton.setIcon( Utils.createImageIcon( "images/Ok24.png" ) );
    okButton.addActionListener( new InstOkListener( this ) );
    okButton.setEnabled( false );
    cancelButton.setText( Utils.getText( "cancel" ) );
    cancelButton.setIcon( Utils.createImageIcon( "images/cancel24.png" ) );
    cancelButton.addActionListener( new InstCancelListener( this) );

    listsPanel.setLayout( gridLayout );
        // I driver si leggono dai jar "main" contenuti nel jar dell'applicazione;
        // se non ce ne sono, dalle voci del jar stesso.
        boolean dev = true;
        // The path is relative, so the dialog finds the jar only when the program runs from the
        // folder that holds it.
        JarFile jf = new JarFile("./"+jarName);
        try
        {
        Enumeration entries = jf.entries();
        while ( entries.hasMoreElements() )
        {
          JarEntry ze = ( JarEntry ) entries.nextElement();
            if ( ze.isDirectory()== false)
            {
                String s = ze.getName();

                // Each entry whose name starts with "main" is read as a nested jar, and finding
                // even one of them cancels the fallback pass below.
                if (s.startsWith("main") )
                {
                  loadDriversFromJar( jf.getInputStream( ze ) );
                    dev = false;
                }
            }
        }
        entries = jf.entries();
        // Fallback pass for a plain jar: it runs only when no "main" entry was found and needs
        // "PrinterDrivers/PrinterDriver_" after position 0 in the entry name.
        while ( entries.hasMoreElements() && dev )
        {
          JarEntry ze = ( JarEntry ) entries.nextElement();
            if ( ze.isDirectory() == false)
            {
              String s = ze.getName();
                if ( s.indexOf( "PrinterDrivers/PrinterDriver_" ) >0 )
                {

                  loadDriver( s );
                }
            }
        }
        }
        finally
        {
          // Closed only after both passes, because the nested-jar streams come from this JarFile.
          jf.close();
        }


    modelsScrollPane.setBorder( modelsBorder );

    manufacturersScrollPane.setBorder(manufacturersBorder );
    // Keys come from a HashMap, so manufacturers appear in no fixed order.
    manufacturersList.setListData( driversByManufacturer.keySet().toArray() );
    manufacturersList.addListSelectionListener( new InstSelectionListener( this) );
    // The selection listener is already attached, so it sees this first selection. With no drivers
    // loaded the list is empty and nothing is selected.
    manufacturersList.setSelectedIndex(0);
    manufacturersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The first models list shows the Vector in loading order; only updateModelList sorts it.
    modelsList.setListData( ( Vector )driversByManufacturer.get( manufacturersList.getSelectedValue() ) );
    modelsList.addListSelectionListener( new InstDriverSelectionListener( this) );
    modelsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listsPanel.setMinimumSize(new Dimension( 300, 250) );

    helpButton.setText(Utils.getText("HelpButton"));
    helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
    helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
    helpButton.addActionListener(new InstRefreshListener(this));


    getContentPane().add( mainPanel );
    mainPanel.add( buttonPanel , BorderLayout.SOUTH );
    buttonPanel.add( okButton );
    buttonPanel.add( cancelButton );
    buttonPanel.add(helpButton);


    modelsScrollPane.getViewport().add( modelsList );
    manufacturersScrollPane.getViewport().add( manufacturersList );
    listsPanel.add( manufacturersScrollPane);
    listsPanel.add( modelsScrollPane);

    mainPanel.add( listsPanel , BorderLayout.CENTER );
  }

    /** Conferma installazione Stampante.
     * @see #selectedDriver
     */
    final void confirmSelection() {
    // With no model chosen, an error box is shown and the dialog stays open with selectedDriver
    // unchanged.
    if ( modelsList.getSelectedIndex() < 0 )
    {
        JOptionPane.showMessageDialog( this , Utils.getText( "installPrintModelError" )  , Utils.getText( "error" ) , JOptionPane.ERROR_MESSAGE );
        return;
    }
      selectedDriver = ( ( DriverListItem ) modelsList.getSelectedValue() ).driver;
    // Hiding the modal dialog returns control to the code that showed it, which can then read
    // selectedDriver.
    setVisible( false );
  }


  /**
   * Leaves selectedDriver as it was, so a cancel after no confirmation keeps it null.
   */
  final void hideDialog()
  {
    setVisible( false );
  }


  /**
   * Builds a fresh JList for the chosen manufacturer instead of changing the existing list's data,
   * so the driver-selection listener must be attached again each time.
   */
  final void updateModelList()
  {
    modelsScrollPane.getViewport().removeAll();
    Vector dli = ( Vector ) driversByManufacturer.get( manufacturersList.getSelectedValue() );
    // Sorts the Vector stored in the map in place, so the order stays for later visits;
    // DriverListItem must be Comparable.
    Collections.sort( dli );
    modelsList = new JList( dli );
    modelsList.addListSelectionListener(  new InstDriverSelectionListener( this) );
    modelsList.repaint();
    modelsScrollPane.getViewport().add( modelsList,null);
    modelsScrollPane.repaint();
    // The new list starts with no selection, so OK waits for enableInstallButton.
    okButton.setEnabled( false );
  }


  final void enableInstallButton()
  {
    okButton.setEnabled( true );
  }


    /** Richiama la pagina della guida relativa alla sezione.
     *
     */
    public final void showHelp(){
        // Opens the help page for the "SetUp_IN" key with this dialog as owner.
        mainFrame.showHelpDialog(this.setupKey, this);
    }

}

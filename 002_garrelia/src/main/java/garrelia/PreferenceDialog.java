/*
 * Builds and runs a modal preferences dialog that loads values from a Config into tabbed panels of
 * spinners, combos and text fields, and writes them back on save. The constructor only stores the
 * parent, which must be a MainFrame, and the Config. initComponents then builds every panel and
 * reads the current values, so it has to run before save, cancel or updatePinkModelState touch the
 * widgets. save validates the four network addresses, then applies language and look-and-feel
 * changes and copies every other value into Config, raising the public changed and gridChanged
 * flags. updatePinkModelState writes the chosen machine model into Config as soon as it is called,
 * and cancel puts back the model index recorded at setup.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public final class PreferenceDialog extends JDialog {
  /**
   * Placed by initComponents in the content pane, holding the tabbed pane in its centre.
   */
  private JPanel contentPanel = new JPanel();
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel buttonPanel = new JPanel();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  private TitledBorder languageBorder = new TitledBorder("" );
  private TitledBorder gridBorder = new TitledBorder("" );
  private JTabbedPane tabbedPane = new JTabbedPane();
  private JPanel languagePanel = new JPanel();
  private JPanel gridPanel = new JPanel();
  private JPanel pinkMachinePanel = new JPanel();
  private JPanel notchPanel = new JPanel();

  private JPanel networkPanel = new JPanel();
  private JPanel databasePanel = new JPanel();

  private JComboBox languageCombo = new JComboBox();
  private JComboBox lookAndFeelCombo = new JComboBox();
  
  private JLabel lookLabel = new JLabel();
  private JLabel gridLabel = new JLabel();
  private JLabel languageLabel = new JLabel();
  private JSpinner gridSpinner = new JSpinner();
  private JLabel arrowStepLabel = new JLabel();
  private JSpinner arrowStepSpinner = new JSpinner();
  private JLabel arrowStepUnitLabel = new JLabel();
  
  /**
   * Set by save when the language or look and feel is changed, and always when the default look
   * entry is chosen; cancel resets it to false.
   */
  public boolean changed = false;
  /**
   * Set to true by save only when the grid size differs from the stored one; no method in this
   * class resets it.
   */
  public boolean gridChanged = false;
  
  private Config config;
  private MainFrame mainFrame;
  /**
   * Kept from initComponents so save can turn a combo index back into an installed look-and-feel
   * entry: combo index n maps to lookAndFeels[n - 1].
   */
  private UIManager.LookAndFeelInfo[] lookAndFeels;
  /**
   * Model index held by config when initComponents ran, restored by cancel after
   * updatePinkModelState may have overwritten it.
   */
  private int savedModello;

  // Ethernet interface 
  private JTextField tie2AddrField;
  private JTextField eticarAddrField;
  private JTextField tjadvAddrField;
  private JTextField cnl1k8AddrField;
  
  // database panel  
  private JComboBox dbVendorCombo;
  private JTextField dbIpField;
  private JTextField dbInstanceField;
  private JTextField dbPortField;
  private JTextField dbNameField;
  private JTextField dbUserField;
  private JTextField dbPasswordField;
  private JTextField dbTableField;
  private JTextField dbExcellField;

  private JLabel pinkMachineSizeLabel = new JLabel();
  private JLabel gridUnitLabel = new JLabel();
  private JLabel labelWidthLabel = new JLabel();
  private JLabel labelWidthUnitLabel = new JLabel();
  private JLabel labelHeightLabel = new JLabel();
  private JLabel labelHeightUnitLabel = new JLabel();
  private JSpinner labelWidthSpinner = new JSpinner();
  private JSpinner labelHeightSpinner = new JSpinner();
  private JLabel pinkModelLabel = new JLabel();
  private JLabel pinkBladeLabel = new JLabel();
  private JLabel pinkBoardLabel = new JLabel();
  private JLabel nteLengthLabel = new JLabel();
  private JLabel tabLengthLabel = new JLabel();
  private JComboBox pinkModelCombo =  new JComboBox(TagliaCampioni.modelNames);
  private JSpinner pinkBladeSpinner = new JSpinner();
  private JSpinner pinkBoardSpinner = new JSpinner();
  private JSpinner nteLengthSpinner = new JSpinner();
  private JSpinner tabLengthSpinner = new JSpinner();
  private JButton helpButton = new JButton();
  private JLabel notchHeightLabel = new JLabel();
  private JSpinner notchHeightSpinner = new JSpinner();
  private JLabel notchHeightUnitLabel = new JLabel();
  private JLabel notchWidthLabel = new JLabel();
  private JSpinner notchWidthSpinner = new JSpinner();
  private JLabel notchWidthUnitLabel = new JLabel();
  private JLabel displayTrimLabel = new JLabel();
  private JSpinner displayTrimSpinner = new JSpinner();
  private JLabel displayTrimUnitLabel = new JLabel();
  private JLabel squareDistanceLabel = new JLabel();
  private JSpinner squareDistanceSpinner = new JSpinner();
  private JLabel squareDistanceUnitLabel = new JLabel();
  private JRadioButton printRulerCheckBox = new JRadioButton();
  private JLabel nteLengthUnitLabel;
  private JLabel tabLengthUnitLabel;
  private JLabel pinkBladeUnitLabel;
  private JLabel pinkBoardUnitLabel;
  
  private static final Pattern IP_PATTERN = Pattern.compile(
	  "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$"
  );
  
  /**
   * The parent is cast to MainFrame, so any other Frame type throws ClassCastException here; super
   * always receives true for modality.
   */
  public PreferenceDialog( Frame parent, boolean modal, Config cfg ) {
	  super( parent, Utils.getText("preferTitle"), true );
	
		mainFrame = ( MainFrame )parent;
		config = cfg;
		try {
			setDefaultCloseOperation( DISPOSE_ON_CLOSE );
			pack();
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
  }
  
  public PreferenceDialog() {
	
  }
  
  /**
   * Builds all tabs in sequence and seeds each widget from config, so config and mainFrame must be
   * set. Several spinners and labels declared with field initializers are replaced here by new
   * instances, and only the new ones are added to panels and read by save. Any SpinnerNumberModel
   * built from a stored value outside its bounds throws IllegalArgumentException, aborting setup.
   */
  protected final void initComponents() {
	  contentPanel.setLayout( borderLayout );
	  cancelButton.setText( Utils.getText( "cancel" ) );
	  // Each button listener is constructed with this dialog instance.
	  cancelButton.addActionListener( new StartCalibrationListener( this ) );
	  cancelButton.setIcon( Utils.createImageIcon( "images/cancel24.png" ));
	  okButton.setIcon( Utils.createImageIcon( "images/Ok24.png" ));
	  okButton.setText( Utils.getText( "OK" ) );
	  okButton.addActionListener( new ResetCalibrationListener( this ) );
	  helpButton.setText( Utils.getText( "HelpButton" ) );
	  helpButton.setToolTipText( Utils.getText( "HelpButtonTooTip" ) );
	  helpButton.setIcon( Utils.createImageIcon( "images/Help24.png" ));
	  helpButton.addActionListener( new FeedingListener( this ) );
	  buttonPanel.add( okButton );
	  buttonPanel.add( cancelButton );
	  buttonPanel.add( helpButton );
    
	  // With a null layout every child is positioned only by its setBounds rectangle, so a
	  // component added without bounds stays invisible.
	  notchPanel.setLayout( null );
	  notchHeightLabel.setText( Utils.getText( "preferSpesTacca" ) );
	  notchHeightLabel.setBounds( new Rectangle( 10, 20, 160, 24 ) );
	  notchHeightLabel.setHorizontalAlignment( SwingConstants.RIGHT );
	  float spessoreTacca = config.getSpessoreTacca();
	  // The float from config is widened, selecting the double constructor, so the spinner holds
	  // Double values that save reads back with Float.parseFloat; the stored value must lie in 0.5
	  // to 100.
	  SpinnerNumberModel thicknessModel = new SpinnerNumberModel( spessoreTacca, 0.5, 100.0, 1.0 );
	  notchHeightSpinner = new JSpinner( thicknessModel );
	  notchHeightSpinner.setBounds( new Rectangle( 180, 20, 80, 24 ) );
	  notchHeightUnitLabel = new JLabel( "mm" );
	  notchHeightUnitLabel.setBounds( new Rectangle( 267, 20, 30, 24 ) );
	  notchHeightSpinner.setToolTipText( "" );
	  notchWidthLabel.setText( Utils.getText( "preferLarghTacca" ) );
	  notchWidthLabel.setBounds( new Rectangle( 10, 50, 160, 24 ) );
	  notchWidthLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  float larghezzaTacca = config.getLarghezzaTacca();
	  // Same scheme as the height spinner, with a lower bound of 2.0 instead of 0.5.
	  SpinnerNumberModel trackWidthModel = new SpinnerNumberModel( larghezzaTacca, 2.0, 100.0, 1.0 );
	  notchWidthSpinner = new JSpinner( trackWidthModel );
	  notchWidthSpinner.setBounds( new Rectangle( 180, 50, 80, 24 ) );
	  notchWidthUnitLabel = new JLabel( "mm" );
	  notchWidthUnitLabel.setBounds( new Rectangle( 267, 50, 30, 24 ) );
	  notchWidthSpinner.setToolTipText( "" );
	  notchPanel.add( notchHeightLabel );
	  notchPanel.add( notchHeightSpinner );
	  notchPanel.add( notchHeightUnitLabel );
	  notchPanel.add( notchWidthLabel );
	  notchPanel.add( notchWidthSpinner );
	  notchPanel.add( notchWidthUnitLabel );
    
	  languagePanel.setLayout( null );
	  languageLabel.setText( Utils.getText( "preferLang" ) );
	  languageLabel.setBounds( new Rectangle( 10, 59, 160, 20 ) );
	  languageLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  // Entries must have the form "name - code", since save splits the selected text on "-" to
	  // recover the code.
	  Vector availableLanguage = Utils.getAvailableLanguage();
	  languageCombo = new JComboBox( availableLanguage );
	  // getCurLangIndex is treated as one-based: a current index of 1 selects the first combo
	  // entry.
	  languageCombo.setSelectedIndex( Utils.getCurLangIndex() - 1 );
	  languageCombo.setBounds( new Rectangle( 180, 58, 180, 23 ) );
	  lookLabel.setText( Utils.getText( "preferLook" ) );
	  lookLabel.setBounds( new Rectangle( 10, 135, 160, 20 ) );
	  lookLabel.setHorizontalAlignment( SwingConstants.TRAILING );
    
	  // entry 0 is the default look and feel, installed ones follow
	  lookAndFeels = UIManager.getInstalledLookAndFeels();
	  Vector lookAndFeelNames = new Vector();
	  lookAndFeelNames.add( Utils.getText( "preferDefault" ) );
	  // Starts on the default entry; when config holds "default" or a class name that is not
	  // installed, no comparison matches and entry 0 stays selected.
	  int selectedLookIndex = 0;
	  for( int lookIndex = 0; lookIndex < lookAndFeels.length; lookIndex++ ) {
		  lookAndFeelNames.add( lookAndFeels[ lookIndex ].getName() );
		  if( config.getLookAndFeel().equals( lookAndFeels[ lookIndex ].getClassName() ) ) {
			  // Shifted by one because entry 0 is the default; a match at array position 2 selects
			  // combo entry 3. If several entries matched, the last one would win.
			  selectedLookIndex = lookIndex + 1;
		  }
	  }
	  lookAndFeelCombo = new JComboBox( lookAndFeelNames );
	  lookAndFeelCombo.setSelectedIndex( selectedLookIndex );
	  lookAndFeelCombo.setBounds( new Rectangle( 180, 134, 180, 23 ) );
	  languagePanel.setBorder( languageBorder );
	  languagePanel.add( languageLabel, null );
	  languagePanel.add( languageCombo, null );
	  languagePanel.add( lookLabel, null );
	  languagePanel.add( lookAndFeelCombo, null );

	  gridPanel.setLayout( null );
	  gridPanel.setBorder( gridBorder );
	  int dimGriglia = config.getDimGriglia();
	  // Integer model from 1 to 20 in steps of 1, so save can parse the value's text as an int.
	  SpinnerNumberModel gridModel = new SpinnerNumberModel( dimGriglia, 1, 20, 1 );
	  gridSpinner = new JSpinner( gridModel );
	  gridSpinner.setBounds( new Rectangle( 200, 20, 80, 24 ) );
	  gridUnitLabel = new JLabel( "mm" );
	  gridUnitLabel.setBounds( new Rectangle( 287, 20, 30, 24 ) );
	  gridSpinner.setToolTipText( "" );
	  // Added without a constraint, so it goes to the BorderLayout centre of the content pane; the
	  // button panel is put in the south at the end of this method.
	  this.getContentPane().add( contentPanel );

	  gridLabel.setText( Utils.getText( "preferGrid" ) );
	  gridLabel.setBounds( new Rectangle( 12, 20, 180, 24 ) );
	  gridLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  gridPanel.add( gridLabel, null );
	  gridPanel.add( gridUnitLabel, null );
	  gridPanel.add( gridSpinner, null );

	  // Label defaults are read through mainFrame.config rather than the config field; both stored
	  // values must lie between 0 and 120.
	  SpinnerNumberModel labelWidthModel  = new SpinnerNumberModel( mainFrame.config.getLabelDefaultWidth(),  0, 120, 1 );
	  SpinnerNumberModel labelHeightModel = new SpinnerNumberModel( mainFrame.config.getLabelDefaultHeight(), 0, 120, 1 );
	  labelWidthLabel.setText( Utils.getText( "labelDimWidth" ) );
	  labelWidthLabel.setBounds( new Rectangle( 12, 50, 180, 24 ) );
	  labelWidthLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  labelWidthSpinner = new JSpinner( labelWidthModel );
	  labelWidthSpinner.setBounds( new Rectangle( 200, 50, 80, 24 ) );
	  labelWidthUnitLabel = new JLabel( "mm" );
	  labelWidthUnitLabel.setBounds( new Rectangle( 287, 50, 30, 24 ) );
	  labelHeightLabel.setText( Utils.getText( "labelDimHeight" ) );
	  labelHeightLabel.setBounds( new Rectangle( 12, 80, 180, 24 ) );
	  labelHeightLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  labelHeightSpinner = new JSpinner( labelHeightModel );
	  labelHeightSpinner.setBounds( new Rectangle( 200, 80, 80, 24 ) );
	  labelHeightUnitLabel = new JLabel( "mm" );
	  labelHeightUnitLabel.setBounds( new Rectangle( 287, 80, 30, 24 ) );

	  
	  // Boxed Doubles select the generic Number constructor, giving steps of 0.1 between 0.1 and
	  // 10.0; save parses the value's text with Double.parseDouble.
	  SpinnerNumberModel arrowStepModel = new SpinnerNumberModel( new Double( mainFrame.config.getArrowStep() ), 
							      		        new Double( 0.1 ), new Double( 10.0 ), new Double( 0.1 ) );
	  arrowStepLabel.setText( Utils.getText( "preferArrowStep" ) );
	  arrowStepLabel.setBounds( new Rectangle( 12, 110, 180, 24 ) );
	  arrowStepLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  arrowStepSpinner = new JSpinner( arrowStepModel );
	  arrowStepSpinner.setBounds( new Rectangle( 200, 110, 80, 24 ) );
	  arrowStepUnitLabel = new JLabel( "mm" );
	  arrowStepUnitLabel.setBounds( new Rectangle( 287, 110, 30, 24 ) );

	  printRulerCheckBox.setText( Utils.getText( "preferPrintRuler" ) );
	  printRulerCheckBox.setBounds( new Rectangle( 12, 150, 280, 24 ) );
	  printRulerCheckBox.setHorizontalAlignment( SwingConstants.TRAILING );
	  // The radio button acts as an on/off toggle mirroring the stored print flag; save writes
	  // isSelected back unchanged.
	  printRulerCheckBox.setSelected( mainFrame.config.isStampaRigheTessuto() );
	  printRulerCheckBox.setHorizontalTextPosition( SwingConstants.LEFT );

	  gridPanel.add( printRulerCheckBox, null );

	  gridPanel.add( labelWidthLabel, null );
	  gridPanel.add( labelHeightLabel, null );
	  gridPanel.add( labelWidthUnitLabel, null );
	  gridPanel.add( labelHeightUnitLabel, null );
	  gridPanel.add( labelWidthSpinner, null );
	  gridPanel.add( labelHeightSpinner, null );
	  gridPanel.add( arrowStepLabel, null );
	  gridPanel.add( arrowStepSpinner, null );
	  gridPanel.add( arrowStepUnitLabel, null );
	  
	  
	  pinkMachineSizeLabel.setText( Utils.getText( "preferPinkMachineSize" ) );
	  pinkMachineSizeLabel.setBounds( new Rectangle( 12, 5, 330, 22 ) );
	  TagliaCampioni tagliaCampioni = config.getTagliaCampioni();
	  // Read before the combo is filled, so savedModello holds the model in effect when the dialog
	  // opened.
	  int modello = tagliaCampioni.getModello();
	  savedModello = modello;
    
	  // Blade size from 500 to 2200 and board size from 500 to 6000, both in 10 mm steps; stored
	  // values outside these bounds throw.
	  SpinnerNumberModel lamaModel  = new SpinnerNumberModel( tagliaCampioni.getLama(),  500, 2200, 10 );
	  SpinnerNumberModel pianoModel = new SpinnerNumberModel( tagliaCampioni.getPiano(), 500, 6000, 10 );
	  // Writes back the index just read, before any selection change has happened.
	  tagliaCampioni.setModello( modello );
    
	  pinkModelLabel.setBounds( new Rectangle( 12, 35, 200, 22 ) );
	  pinkModelLabel.setText( Utils.getText( "dimDispPinkModel" ) );
	  pinkModelLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  pinkModelCombo.setBounds( new Rectangle( 220, 35, 150, 22 ) );
	  // The listener is attached before the stored index is selected, so it is already registered
	  // when setSelectedIndex runs.
	  pinkModelCombo.addActionListener( new PrintingListener( this ) );
	  pinkModelCombo.setSelectedIndex( modello );
	  // Created after the model combo is set up, replacing the field-initialized spinners;
	  // updatePinkModelState reads and changes these new instances.
	  pinkBladeSpinner = new JSpinner( lamaModel );
	  pinkBladeSpinner.setBounds( new Rectangle( 220, 65, 80, 22 ) );
	  pinkBladeUnitLabel = new JLabel( "mm" );
	  pinkBladeUnitLabel.setBounds( new Rectangle( 307, 65, 30, 24 ) );
	  pinkBoardSpinner = new JSpinner( pianoModel );
	  pinkBoardSpinner.setBounds( new Rectangle( 220, 95, 80, 22 ) );
	  pinkBoardUnitLabel = new JLabel( "mm" );
	  pinkBoardUnitLabel.setBounds( new Rectangle( 307, 95, 30, 24 ) );
    
	  // blade and board sizes are editable only for model 0
	  if( modello != 0 ) {
		  // Same enable rule as updatePinkModelState: any model other than index 0 locks both
		  // sizes to the values TagliaCampioni reports.
		  pinkBoardSpinner.setEnabled( false );
		  pinkBladeSpinner.setEnabled( false );
	  }
	  pinkBladeLabel.setText( Utils.getText( "preferPinkBladeSize" ) );
	  pinkBladeLabel.setBounds( new Rectangle( 12, 65, 200, 22 ) );
	  pinkBladeLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  pinkBoardLabel.setText( Utils.getText( "preferPinkBoardSize" ) );
	  pinkBoardLabel.setBounds( new Rectangle( 12, 95, 200, 22 ) );
	  pinkBoardLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  nteLengthLabel.setText( Utils.getText( "preferNTELength" ) );
	  nteLengthLabel.setBounds( new Rectangle( 12, 125, 200, 22 ) );
	  nteLengthLabel.setHorizontalAlignment( SwingConstants.TRAILING );
    
	  // Maximum strip length from 500 to 2200 in steps of 10.
	  SpinnerNumberModel nteLengthModel = new SpinnerNumberModel( config.getLunghezzaMAXstrisciaNTE(), 500, 2200, 10 );
    
	  nteLengthSpinner = new JSpinner( nteLengthModel );
	  nteLengthSpinner.setBounds( new Rectangle( 220, 125, 80, 22 ) );
	  nteLengthUnitLabel = new JLabel( "mm" );
	  nteLengthUnitLabel.setBounds( new Rectangle( 307, 125, 30, 24 ) );
	  displayTrimLabel.setText( Utils.getText( "preferDisplayTrim" ) );
	  displayTrimLabel.setBounds( new Rectangle( 12, 155, 200, 22 ) );
	  displayTrimLabel.setHorizontalAlignment( SwingConstants.TRAILING );

	  // Trim from 1 to 1620 in steps of 5; a stored value not on that step is still accepted as
	  // long as it lies within the bounds.
	  SpinnerNumberModel trimModel = new SpinnerNumberModel( config.getRifilo() , 1, 1620, 5 );
	  
	  displayTrimSpinner = new JSpinner( trimModel );
	  displayTrimSpinner.setBounds( new Rectangle( 220, 155, 80, 22 ) );
	  displayTrimUnitLabel = new JLabel( "mm" );
	  displayTrimUnitLabel.setBounds( new Rectangle( 307, 155, 30, 22 ) );
	  
	  squareDistanceLabel.setText( Utils.getText( "preferSquareDistance" ) );
	  squareDistanceLabel.setBounds( new Rectangle( 12, 185, 200, 22 ) );
	  squareDistanceLabel.setHorizontalAlignment( SwingConstants.TRAILING );
	  
	  // Inner distance from 1 to 100 in steps of 1.
	  SpinnerNumberModel squareDistanceModel = new SpinnerNumberModel( config.getRifiloInterno() , 1, 100, 1 );
	  squareDistanceSpinner = new JSpinner( squareDistanceModel );
	  squareDistanceSpinner.setBounds( new Rectangle( 220, 185, 80, 22 ) );
	  squareDistanceUnitLabel = new JLabel( "mm" );
	  squareDistanceUnitLabel.setBounds( new Rectangle( 307, 185, 30, 22 ) );
	  
	  tabLengthLabel.setText( Utils.getText( "preferTabLength" ) );
	  tabLengthLabel.setBounds( new Rectangle( 12, 215, 200, 22 ) );
	  tabLengthLabel.setHorizontalAlignment( SwingConstants.TRAILING );

	  // Table length from 1700 to 60000 in steps of 10; a stored value below 1700 makes this
	  // constructor throw.
	  SpinnerNumberModel tabLengthModel = new SpinnerNumberModel( config.getLunghTavoloStesa(), 1700, 60000, 10 );
    
	  tabLengthSpinner = new JSpinner( tabLengthModel );
	  tabLengthSpinner.setBounds( new Rectangle( 220, 215, 80, 22 ) );
	  tabLengthUnitLabel = new JLabel("mm" );
	  tabLengthUnitLabel.setBounds( new Rectangle( 307, 215, 30, 22 ) );

	  
	  pinkMachinePanel.setLayout( null );
	  pinkMachinePanel.add( pinkModelLabel, null );
	  pinkMachinePanel.add( pinkModelCombo, null );
	  pinkMachinePanel.add( pinkMachineSizeLabel, null );
	  pinkMachinePanel.add( pinkBladeLabel, null );
	  pinkMachinePanel.add( pinkBladeSpinner, null );
	  pinkMachinePanel.add( pinkBoardSpinner, null );
	  pinkMachinePanel.add( pinkBoardLabel, null );
	  pinkMachinePanel.add( nteLengthSpinner, null );
	  pinkMachinePanel.add( nteLengthLabel, null );
	  pinkMachinePanel.add( nteLengthUnitLabel, null );
	  pinkMachinePanel.add( tabLengthSpinner, null );
	  pinkMachinePanel.add( tabLengthLabel, null );
	  pinkMachinePanel.add( tabLengthUnitLabel, null );
	  pinkMachinePanel.add( pinkBoardUnitLabel, null );
	  pinkMachinePanel.add( pinkBladeUnitLabel, null );
	  pinkMachinePanel.add( displayTrimLabel, null );
	  pinkMachinePanel.add( displayTrimSpinner, null );
	  pinkMachinePanel.add( displayTrimUnitLabel, null );
	  pinkMachinePanel.add( squareDistanceLabel, null );
	  pinkMachinePanel.add( squareDistanceSpinner, null );
	  pinkMachinePanel.add( squareDistanceUnitLabel, null );
	 
	
	//
	// Network panel
	//
	  JLabel tie2Label = new JLabel("Tie2 network address:");
	  // Network labels are fixed English text, not looked up through Utils.getText.
	  JLabel eticarLabel = new JLabel("Eticar network address:");	  
	  JLabel tjadvLabel = new JLabel("TJ Advanced network address:");	  
	  JLabel cnl1k8Label = new JLabel("CNL 1k8 network address:");	  
	  // Pre-filled with the stored address strings; save rejects the whole save if any of the four
	  // fails the IP pattern.
	  tie2AddrField = new JTextField(config.getTie2Addr()); 
	  eticarAddrField = new JTextField(config.getEticarAddr()); 
	  tjadvAddrField = new JTextField(config.getTjadvAddr()); 
	  cnl1k8AddrField = new JTextField(config.getCnl1k8Addr()); 
	  tie2AddrField.setHorizontalAlignment(SwingConstants.RIGHT);
	  eticarAddrField.setHorizontalAlignment(SwingConstants.RIGHT);
	  tjadvAddrField.setHorizontalAlignment(SwingConstants.RIGHT);
	  cnl1k8AddrField.setHorizontalAlignment(SwingConstants.RIGHT);
	  
	  tie2Label.setBounds(new Rectangle(5, 10, 220, 24));
	  tie2Label.setHorizontalAlignment(SwingConstants.TRAILING );
	  eticarLabel.setBounds(new Rectangle(5, 40, 220, 24));
	  eticarLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  tjadvLabel.setBounds(new Rectangle(5, 70, 220, 24));
	  tjadvLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  cnl1k8Label.setBounds(new Rectangle(5, 100, 220, 24));
	  cnl1k8Label.setHorizontalAlignment(SwingConstants.TRAILING );
	  tie2AddrField.setBounds(new Rectangle(230, 10, 130, 24));
	  eticarAddrField.setBounds(new Rectangle(230, 40, 130, 24));
	  tjadvAddrField.setBounds(new Rectangle(230, 70, 130, 24));
	  cnl1k8AddrField.setBounds(new Rectangle(230, 100, 130, 24));
	  
	  JPanel net = new JPanel();
	  net.setLayout(null);
	  net.add(tie2Label);
	  net.add(tie2AddrField);
	  net.add(eticarLabel);
	  net.add(eticarAddrField);
	  net.add(tjadvLabel);
	  net.add(tjadvAddrField);
	  net.add(cnl1k8Label);
	  net.add(cnl1k8AddrField);
	  // Replaces the panel created by the field initializer, so the tab added below shows this
	  // one.
	  networkPanel = net;  

	 //
	 // databasePanel
	 //
	  databasePanel = createDatabasePanel();
	  
    
	  // The pink machine tab is omitted in elegyMode, but its widgets are still built above and
	  // save still writes their values into config.
	  tabbedPane.add( gridPanel, Utils.getText( "preferEtiPanel" ) );
	  if( !mainFrame.elegyMode ) {
		  tabbedPane.add( pinkMachinePanel, Utils.getText( "preferDispPanel" ) );
	  }
	  tabbedPane.add( notchPanel, Utils.getText( "labelDimPrint" ) );
	  tabbedPane.add( languagePanel, Utils.getText( "preferLangPanel" ) );
	  // Tab title is a literal string, not a localized text key.
	  tabbedPane.add( networkPanel, "networkElebor" );
	  tabbedPane.add( databasePanel, "Database" );
	  contentPanel.add( tabbedPane, BorderLayout.CENTER );
	  getContentPane().add( buttonPanel, BorderLayout.SOUTH );
	  
  }
  
  /**
   * Builds the database tab and assigns the db fields that save reads, so it must run before save;
   * it needs config to be set.
   */
  private JPanel createDatabasePanel() {
	  String[] vendors = {"External script","MSSQLServer"};
	  JLabel DB_producerLabel = new JLabel("DB_producer:");
	  JLabel DB_Va = new JLabel("DB_network_address:");
	  JLabel DB_instanceLabel = new JLabel("DB_instance:");
	  JLabel DB_portLabel = new JLabel("DB_port:");
	  JLabel DB_nameLabel = new JLabel("DB_name:");
	  JLabel DB_userIdLabel = new JLabel("DB_user_id:");
	  JLabel DB_passwordLabel = new JLabel("DB_password:");
	  JLabel DB_tabelLabel = new JLabel("DB_tabel:");
	  JLabel DB_excellLabel = new JLabel("DB_excell:");
	  dbVendorCombo = new JComboBox(vendors);

	  // Defaults to index 0 when the stored vendor equals neither entry; a stored "MSSQLServer"
	  // selects index 1.
	  int cur = 0;
	  for (int i=0; i<vendors.length; i++) {
		  if (vendors[i].equals(config.getDB_Vendor()))
			  cur = i;
	  }
	  dbVendorCombo.setSelectedIndex(cur);
	  
	  // Every database setting, the port included, is shown and later stored as plain text with no
	  // validation.
	  dbIpField = new JTextField(config.getDB_IP_Address());
	  dbInstanceField = new JTextField(config.getDB_instance());
	  dbPortField = new JTextField(config.getDB_port());
	  dbNameField = new JTextField(config.getDB_name());
	  dbUserField = new JTextField(config.getDB_userid());
	  dbPasswordField = new JTextField(config.getDB_password());
	  dbTableField = new JTextField(config.getDB_tabella());
	  dbExcellField = new JTextField(config.getDB_excellFile());
	  
	  DB_producerLabel.setBounds(new Rectangle(5, 10, 160, 24));
	  DB_producerLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_Va.setBounds(new Rectangle(5, 40, 160, 24));
	  DB_Va.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_instanceLabel.setBounds(new Rectangle(5, 70, 160, 24));
	  DB_instanceLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_portLabel.setBounds(new Rectangle(5, 100, 160, 24));
	  DB_portLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_nameLabel.setBounds(new Rectangle(5, 130, 160, 24));
	  DB_nameLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_userIdLabel.setBounds(new Rectangle(5, 160, 160, 24));
	  DB_userIdLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_passwordLabel.setBounds(new Rectangle(5, 190, 160, 24));
	  DB_passwordLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_tabelLabel.setBounds(new Rectangle(5, 220, 160, 24));
	  DB_tabelLabel.setHorizontalAlignment(SwingConstants.TRAILING );
	  DB_excellLabel.setBounds(new Rectangle(5, 250, 160, 24));
	  DB_excellLabel.setHorizontalAlignment(SwingConstants.TRAILING );

	  dbVendorCombo.setBounds(new Rectangle(180, 10, 160, 24));
	  dbIpField.setBounds(new Rectangle(180, 40, 160, 24));
	  dbInstanceField.setBounds(new Rectangle(180, 70, 160, 24));
	  dbPortField.setBounds(new Rectangle(180, 100, 160, 24));
	  dbNameField.setBounds(new Rectangle(180, 130, 160, 24));
	  dbUserField.setBounds(new Rectangle(180, 160, 160, 24));
	  dbPasswordField.setBounds(new Rectangle(180, 190, 160, 24));
	  dbTableField.setBounds(new Rectangle(180, 220, 160, 24));
	  dbExcellField.setBounds(new Rectangle(180, 250, 160, 24));
	  
	  JPanel db = new JPanel();
	  db.setLayout(null);
	  db.add(DB_producerLabel);
	  db.add(dbVendorCombo);
	  db.add(DB_Va);
	  db.add(dbIpField);
	  db.add(DB_instanceLabel);
	  db.add(dbInstanceField);
	  db.add(DB_portLabel);
	  db.add(dbPortField);
	  db.add(DB_nameLabel);
	  db.add(DB_userIdLabel);
	  db.add(DB_passwordLabel);
	  db.add(DB_tabelLabel);
	  db.add(DB_excellLabel);
	  db.add(dbNameField);
	  db.add(dbUserField);
	  db.add(dbPasswordField);
	  db.add(dbTableField);
	  db.add(dbExcellField);
	  return db;
  }
  
  /**
   * Whole-string match via matches(), so surrounding spaces or trailing characters make the
   * address invalid.
   */
  private static boolean isValidIp(String ip) {
	  return IP_PATTERN.matcher(ip).matches();
  }
  
  /**
   * Checks the four addresses first, each written to config as soon as it passes; any failure
   * shows an error and returns with the dialog still visible. Example: a valid Tie2 address and an
   * invalid Eticar address leave the new Tie2 address in config and skip every later setting.
   */
  public final void save() {
	  if (!isValidIp(tie2AddrField.getText().toString())) {
		  JOptionPane.showMessageDialog(this, "Tie2 ip address not valid", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
		  return;
	  }
	  config.setTie2Addr(tie2AddrField.getText().toString());

	  if (!isValidIp(eticarAddrField.getText().toString())) {
		  JOptionPane.showMessageDialog(this, "Eticar ip address not valid", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
		  return;
	  }
	  config.setEticarAddr(eticarAddrField.getText().toString());

	  if (!isValidIp(tjadvAddrField.getText().toString())) {
		  JOptionPane.showMessageDialog(this, "TJ Advanced ip address not valid", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
		  return;
	  }
	  config.setTjadvAddr(tjadvAddrField.getText().toString());

	  if (!isValidIp(cnl1k8AddrField.getText())) {
		  JOptionPane.showMessageDialog(this, "CNL 1k8 ip address not valid", Utils.getText("error"), JOptionPane.ERROR_MESSAGE);
		  return;
	  }
	  config.setCnl1k8Addr(cnl1k8AddrField.getText());
      
	  // From here on nothing rejects input: every remaining value is copied into config.
	  config.setStampaRigheTessuto(printRulerCheckBox.isSelected());
	  
    
	  // Takes the text after the first "-" as the language code: "Name - xx" yields "xx". An entry
	  // without "-" would throw ArrayIndexOutOfBoundsException here.
	  String longName = (String)languageCombo.getSelectedItem();
	  String[] longName2 = longName.split("-");
	  String newCode = longName2[1].trim();
      
	  // Language and the changed flag are updated only when the code differs from the one in use.
	  if (!newCode.equals(Utils.getCurrentLanguage())) {
		  Utils.setLanguage(newCode);
		  config.setLingua(newCode);
		  changed = true;
	  }
	  // Hidden before the look and feel is applied, so the component tree refresh below runs on
	  // the main frame while this dialog is no longer shown.
	  setVisible( false );

	  int curLookAndFeel = lookAndFeelCombo.getSelectedIndex();
	  LookAndFeel la = UIManager.getLookAndFeel();
	  // Choosing the default entry always sets changed and stores "default", even when the system
	  // look is already active; initComponents matches "default" against no class name, so the
	  // default entry is selected again next time.
	  if (curLookAndFeel == 0) {
		  changed = true;
		  config.setLookAndFeel("default");
		  try {
			  // Switches only when the current look is not already the system one.
			  if (!la.getClass().getName().equals(UIManager.getSystemLookAndFeelClassName())) {
			  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			  SwingUtilities.updateComponentTreeUI(mainFrame);
			  // pack recomputes sizes for the new look, then the saved bounds are restored so the
			  // main frame keeps its position and size.
			  java.awt.Rectangle rec = mainFrame.getBounds();
			  mainFrame.pack();
			  mainFrame.setBounds(rec);
			  changed = true;
			  }
		  }
		  catch (Exception e) {
			  // A failed switch is only printed; the rest of save still runs, with config already
			  // holding "default".
			  e.printStackTrace();
	      }
	  } else {
		  try {
			  // Converts the combo index back to the installed-look array index, undoing the +1
			  // offset from initComponents.
			  curLookAndFeel -=1;
			  // Compared by display name, not class name; an unchanged name means no switch and no
			  // config write.
			  if (!la.getName().equals( lookAndFeels[curLookAndFeel].getName())) {
				  UIManager.setLookAndFeel(lookAndFeels[curLookAndFeel].getClassName());
				  SwingUtilities.updateComponentTreeUI(mainFrame);
				  java.awt.Rectangle rec = mainFrame.getBounds();
				  mainFrame.pack();
				  mainFrame.setBounds(rec);
				  // Written only after setLookAndFeel returned, so a look that fails to install
				  // never reaches config.
				  config.setLookAndFeel(lookAndFeels[curLookAndFeel].getClassName());
				  changed = true;
			  }
		  }
		  catch (Exception e) {
			  e.printStackTrace();
	      }
	  }
      
	  // The spinner's text is parsed as an int, which holds while the model contains Integer
	  // values; gridChanged is raised only on a real change.
	  int temp1 = Integer.parseInt( gridSpinner.getValue().toString() );
	  if( config.getDimGriglia() != temp1 ) {
		  config.setDimGriglia( temp1 );
		  gridChanged = true;
	  }

	  // Label height and width are written only when they differ, and unlike the grid size they
	  // raise no flag.
	  temp1 = Integer.parseInt( labelHeightSpinner.getValue().toString() );
	  if( config.getLabelDefaultHeight() != temp1 ) {
		  config.setLabelDefaultHeight( temp1 );
	  }
	  
	  temp1 = Integer.parseInt( labelWidthSpinner.getValue().toString() );
	  if( config.getLabelDefaultWidth() != temp1 ) {
		  config.setLabelDefaultWidth( temp1 );
	  }

	  // Model, blade and board are written even when the spinners are disabled, so a non-zero
	  // model stores the sizes that updatePinkModelState last loaded.
	  config.getTagliaCampioni().setModello( pinkModelCombo.getSelectedIndex() );
	  temp1 = Integer.parseInt( pinkBladeSpinner.getValue().toString() );
	  config.getTagliaCampioni().setLama( temp1 );
	  temp1 = Integer.parseInt( pinkBoardSpinner.getValue().toString() );
	  config.getTagliaCampioni().setPiano( temp1 );
    
	  temp1 = Integer.parseInt( nteLengthSpinner.getValue().toString() );
	  config.setLunghezzaMAXstrisciaNTE( temp1 );
    
	  temp1 = Integer.parseInt( tabLengthSpinner.getValue().toString() );
	  config.setLunghTavoloStesa( temp1 );
    
	  double arrowStep = Double.parseDouble( arrowStepSpinner.getValue().toString() );
	  config.setArrowStep( arrowStep );
	  
	  // The notch spinners hold Doubles, so the text is like "3.0" and is narrowed with
	  // Float.parseFloat.
	  float temp2 = Float.parseFloat( notchWidthSpinner.getValue().toString() );
	  config.setLarghezzaTacca( temp2 );
	  
	  temp2 = Float.parseFloat( notchHeightSpinner.getValue().toString() );
	  config.setSpessoreTacca( temp2 );

	  temp1 = Integer.parseInt(displayTrimSpinner.getValue().toString());
	  config.setRifilo(temp1);
	  
	  temp1 = Integer.parseInt(squareDistanceSpinner.getValue().toString());
	  config.setRifiloInterno(temp1);
	  
	  
	  // Database settings are stored exactly as typed, with no comparison against the previous
	  // values.
	  config.setDB_Vendor((String) dbVendorCombo.getSelectedItem());
	  config.setDB_IP_Address(dbIpField.getText());
	  config.setDB_instance(dbInstanceField.getText());
	  config.setDB_port(dbPortField.getText());
	  config.setDB_name(dbNameField.getText());
	  config.setDB_userid(dbUserField.getText());
	  config.setDB_password(dbPasswordField.getText());
	  config.setDB_tabella(dbTableField.getText());
	  config.setDB_excellFile(dbExcellField.getText());
	  
  }
  
  /**
   * Resets the flag and restores the model index that config held before the model combo was
   * changed.
   */
  public final void cancel() {
	  changed = false;
	  config.getTagliaCampioni().setModello( savedModello );
	  // Hides the dialog without reading any widget, so only the model index is put back into
	  // config.
	  setVisible( false );
  }
  
  /**
   * Writes the selected model into config at once, then reloads both size spinners from
   * TagliaCampioni for that model. Only index 0 leaves them editable: selecting index 2 shows that
   * model's sizes greyed out, and returning to 0 makes them editable again. Because config changes
   * here, cancel has to restore savedModello.
   */
  public final void updatePinkModelState() {
	  int selPinkModel = pinkModelCombo.getSelectedIndex();
	  config.getTagliaCampioni().setModello( selPinkModel );
	  pinkBladeSpinner.getModel().setValue( config.getTagliaCampioni().getLama() );
	  pinkBoardSpinner.getModel().setValue( config.getTagliaCampioni().getPiano() );
	  if( selPinkModel == 0 ) {
		  pinkBoardSpinner.setEnabled( true );
		  pinkBladeSpinner.setEnabled( true );
	  }
	  else {
		  pinkBoardSpinner.setEnabled( false );
		  pinkBladeSpinner.setEnabled( false );
	  }
  }

  /**
   * Opens the help dialog at the "#Preferenze" anchor of the "Tool" help, owned by this dialog.
   */
  public final void openHelp() {
	  mainFrame.showHelpDialogWithAnchor("Tool", this, "#Preferenze");

  }

}

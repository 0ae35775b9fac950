/*
 * Builds a modal Swing dialog that edits the label of a job, with two cards: label dimensions, gap
 * and support type on one, and print settings on the other (speed, track count, track gap,
 * direction, mode and cut interval). The constructor loads the support-type icons and then calls
 * jbInit. jbInit fills the fields from the job's existing label, or from its sample collection, or
 * from configured defaults, and it attaches a new Label to the job in the last two cases.
 * applyChanges parses the fields, writes them back into that label and closes the dialog. The
 * public cancelled flag records whether the edit was applied. showPrintPanel and
 * showDimensionPanel swap the visible card and move the highlight between the two clickable tab
 * labels.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import garrelia.PrinterDrivers.NullPrinterDriver;
import garrelia.PrinterDrivers.PrinterDriver;

public final class LabelDimensionDialog extends JDialog {
  
  /**
   * False until cancel, markCancelled or a failed applyChanges sets it; a successful applyChanges
   * resets it to false, so it reflects the last way the dialog was closed.
   */
  public boolean cancelled = false;
  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel buttonPanel = new JPanel();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  private JPanel dimensionsPanel = new JPanel();
  private JLabel widthLabel = new JLabel();
  private JLabel heightLabel = new JLabel();
  private JFormattedTextField heightField = new JFormattedTextField();
  private JFormattedTextField widthField = new JFormattedTextField();
  private JLabel widthUnitLabel = new JLabel();
  private JLabel heightUnitLabel = new JLabel();
  private JLabel nameLabel = new JLabel();
  private JTextField nameField = new JTextField();
  private MainFrame owner;
  private Lavoro job;
  private JLabel gapLabel = new JLabel();
  private JTextField gapField = new JTextField();
  private JLabel gapUnitLabel = new JLabel();
  private JLabel spacerLabel = new JLabel();
  private JLabel supportTypeLabel = new JLabel();
  /**
   * Replaced in jbInit by a combo built from the localized support-type list, so the instance made
   * here is never shown.
   */
  JComboBox supportTypeCombo = new JComboBox();
  private JLabel trackCountLabel = new JLabel();
  private JSpinner trackCountSpinner = new JSpinner();
  private JLabel trackGapLabel = new JLabel();
  private JFormattedTextField trackGapField = new JFormattedTextField();
  private JPanel cardPanel = new JPanel();
  private JPanel printPanel = new JPanel();
  private JComboBox directionCombo = new JComboBox();
  private JComboBox modeCombo = new JComboBox();
  private JLabel directionLabel = new JLabel();
  private JLabel modeLabel = new JLabel();
  private JLabel cutterLabel = new JLabel();
  private JSpinner cutterSpinner = new JSpinner();
  private PrinterDriver printerDriver;
  /**
   * Background of the tab label whose card is showing; the other tab is painted white.
   */
  private static Color highlightColor = new Color(240,240,255);
  /**
   * Still 0 when jbInit reads it, because jbInit runs inside the constructor before any setter can
   * be called.
   */
  private int directionIndex = 0;
  private String name = "Label";
  private String tag = "Default";
  private JButton helpButton = new JButton();
  private JLabel speedLabel = new JLabel();
  private JComboBox speedCombo = new JComboBox();
  private JPanel topPanel = new JPanel();
  private JLabel printTab = new JLabel();
  private JLabel labelTab = new JLabel();
  /**
   * Indexed by support type 0 to 3, the same index as supportTypeCombo and the label's
   * getTipoSupporto, so the preview icon can be picked straight from the selected index.
   */
  ImageIcon icons[] = new ImageIcon[4];

  public final int getDirectionIndex(){return(directionCombo.getSelectedIndex());}
  
  public final int getModeIndex(){return(modeCombo.getSelectedIndex());}

  /**
   * Records the index and selects it in the combo; a value outside the combo's item range makes
   * setSelectedIndex throw IllegalArgumentException.
   */
  public final void setDirectionIndex(int dmin){
    directionIndex = dmin;
    directionCombo.setSelectedIndex(dmin);
  }

  public final void setModeIndex(int nmode){
    modeCombo.setSelectedIndex(nmode);
  }
  
  public LabelDimensionDialog(Lavoro job, Frame frame,
      String title, boolean modal, PrinterDriver pd) {
    // The dialog is always created modal.
    super(frame, title, true);
    this.job = job;
    // The frame must be a MainFrame or null, because owner.config and owner.showHelpDialog are
    // used later; any other Frame makes this cast throw ClassCastException.
    this.owner = (MainFrame)frame;
    printerDriver = pd;
    // Any exception from icon loading or jbInit is only printed, so the constructor still returns,
    // possibly with a partly built dialog.
    try {
      icons[2] = Utils.createImageIcon("images/TipoEtichetta32.png");
      icons[0] = Utils.createImageIcon("images/TipoEtichettaNastro32.png");
      icons[3] = Utils.createImageIcon("images/TipoEtichettaPreStp32.png");
      icons[1] = Utils.createImageIcon("images/TipoEtichettaTrasp32.png");
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public LabelDimensionDialog() {
    this(null, null, "", true,new NullPrinterDriver());
  }

  private void jbInit() throws Exception {
    this.setResizable(false);
    this.setTitle(Utils.getText("labelDim"));
    this.addWindowListener(new WindowCloseHandler(this));
    mainPanel.setLayout(borderLayout);
    cancelButton.setText(Utils.getText("cancel"));
    cancelButton.addActionListener(new OwnerFirstActionListener(this));
    cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
    okButton.setToolTipText(Utils.getText("labelDimCreaNuova"));
    okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
    okButton.setText(Utils.getText("OK"));
    okButton.setSelected(true);
    okButton.addActionListener(new OwnerSecondActionListener(this));
    dimensionsPanel.setLayout(null);
    heightField.setHorizontalAlignment(SwingConstants.RIGHT);
    heightField.setBounds(new Rectangle(243, 99, 48, 24));
    heightField.addKeyListener(new OwnerKeyTypedListener(this));
    heightField.addActionListener(new OwnerDefaultActionListener(this));
    widthField.addActionListener(new OwnerAltActionListener(this));
    gapField.setSelectionEnd(1);
    gapField.setHorizontalAlignment(SwingConstants.RIGHT);
    gapField.setBounds(new Rectangle(243, 133, 49, 24));
    // Both combos are rebuilt from resource arrays before the branches below select indexes in
    // them and before listeners are added, so listeners and selections land on the combos that are
    // actually displayed.
    supportTypeCombo = new JComboBox((String[])Utils.getObject("labelDimSupportTypes"));
    speedCombo = new JComboBox((String[])Utils.getObject("configPrintSpeeds"));
    // Must exist before the branches below, because each branch sets its icon.
    previewLabel = new JLabel();
    previewLabel.setOpaque(true);
    previewLabel.setBackground(new Color(163, 184, 204));
    previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // Three sources, in order of precedence: the label already on the job, then the job's sample
    // collection, then configured defaults.
    if(job.getEtichetta() != null){
      // The leading space is harmless, because Float.parseFloat trims surrounding whitespace
      // before applyChanges parses the text.
      widthField.setText(" " + job.getEtichetta().getDimensioneEtichetta().getWidth());
      heightField.setText(" " + job.getEtichetta().getDimensioneEtichetta().getHeight());
      gapField.setText(" " + job.getEtichetta().getDistEti());
      supportTypeCombo.setSelectedIndex(job.getEtichetta().getTipoSupporto());
      previewLabel.setIcon(icons[job.getEtichetta().getTipoSupporto()]);
      gapField.setEditable(true);
      speedCombo.setSelectedIndex(job.getEtichetta().getVelocitaStampa());
    }
    else if(job.getCampionario()!=null){
      job.setEtichetta(new Label());
      heightField.setText(""+job.getCampionario().getLarghezzaNastroTrasversale());
      speedCombo.setSelectedIndex(printerDriver.getSpeed());
      if(job.getCampionario().getTaglioPiuRipetuto("ritorno")>0){
        widthField.setText(""+job.getCampionario().getDimTaglioPiuRipetuto("ritorno"));
        gapField.setText("0");
        supportTypeCombo.setSelectedIndex(0);
        previewLabel.setIcon(icons[0]);
        supportTypeCombo.setEnabled(false);
        gapField.setEditable(false);  
      }
      else{
        widthField.setText(""+owner.config.getLabelDefaultWidth());
        gapField.setText("0");
        gapField.setEditable(true);
        supportTypeCombo.setSelectedIndex(2);
        previewLabel.setIcon(icons[2]);       
      }
    }
    else{
      job.setEtichetta(new Label());
      speedCombo.setSelectedIndex(printerDriver.getSpeed());
      heightField.setText("" + owner.config.getLabelDefaultHeight());
      widthField.setText("" + owner.config.getLabelDefaultWidth());
      gapField.setText("2");
      gapField.setEditable(true);
      supportTypeCombo.setSelectedIndex(2);
      previewLabel.setIcon(icons[2]);
    }
    supportTypeCombo.addActionListener(new ForwardActionListener(this));
    widthField.setBounds(new Rectangle(243, 64, 47, 24));
    widthField.addKeyListener(new KeyTypedListener(this));
    widthField.setHorizontalAlignment(SwingConstants.RIGHT);
    // From here on job.getEtichetta() is non-null, because each branch above either found a label
    // or set a new one.
    nameField.setText(job.getEtichetta().getNomeEtichetta());
    nameField.setBounds(new Rectangle(146, 33, 190, 24));
    nameLabel.setText(Utils.getText("labelDimName"));
    nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    nameLabel.setBounds(new Rectangle(12, 35, 130, 16));
    widthLabel.setText(Utils.getText("labelDimWidth"));
    widthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    widthLabel.setBounds(new Rectangle(12, 70, 180, 16));
    heightLabel.setText(Utils.getText("labelDimHeight"));
    heightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    heightLabel.setBounds(new Rectangle(12, 105, 180, 16));
    gapLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    gapLabel.setText(Utils.getText("labelDimGap"));
    gapLabel.setBounds(new Rectangle(12, 140, 180, 14));
    widthUnitLabel.setBounds(new Rectangle(298, 67, 50, 16));
    widthUnitLabel.setText("mm (D)");
    heightUnitLabel.setBounds(new Rectangle(298, 102, 50, 16));
    heightUnitLabel.setText("mm");
    gapUnitLabel.setBounds(new Rectangle(298, 137, 50, 16));
    gapUnitLabel.setText("mm");
    supportTypeLabel.setText(Utils.getText("labelDimSupportType"));
    supportTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    supportTypeLabel.setBounds(new Rectangle(11, 174, 130, 16));
    mainPanel.setMinimumSize(new Dimension(132, 35));
    supportTypeCombo.setToolTipText("");
    supportTypeCombo.setBounds(new Rectangle(146, 173, 190, 24));
    previewLabel.setBounds(new Rectangle(217, 210, 48, 48));
    previewLabel.setBorder(new TitledBorder(""));
    helpButton.setText(Utils.getText("HelpButton"));
    helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
    helpButton.setIcon(Utils.createImageIcon("images/Help24.png"));
    helpButton.addActionListener(new ActionDispatchListener(this));

    // Serif at the tab label's current size, shared by both tab labels.
    Font tabFont = new Font("Serif", Font.PLAIN, printTab.getFont().getSize());
    printTab.setOpaque(true);
    printTab.setPreferredSize(new Dimension(56, 56));
    printTab.setFont(tabFont);
    printTab.setIcon(Utils.createImageIcon("images/Stampante32.png"));
    printTab.setText(Utils.getText("labelDimPrint"));
    printTab.setVerticalTextPosition(SwingConstants.BOTTOM);
    printTab.setHorizontalTextPosition(SwingConstants.CENTER);
    printTab.setBackground(Color.white);
    printTab.setFocusable(true);
    printTab.addMouseListener(new PrintTabMouseListener(this));
    labelTab.setOpaque(true);
    labelTab.setPreferredSize(new Dimension(56, 56));
    labelTab.setFont(tabFont);
    labelTab.setIcon(Utils.createImageIcon("images/Etichetta32.png"));
    labelTab.setText(Utils.getText("labelDimDim"));
    labelTab.setVerticalTextPosition(SwingConstants.BOTTOM);
    labelTab.setHorizontalTextPosition(SwingConstants.CENTER);
    labelTab.setBackground(highlightColor);
    labelTab.setFocusable(true);
    labelTab.addMouseListener(new LabelTabMouseListener(this));
    
    FlowLayout flowLayout = new FlowLayout();
    topPanel.setLayout(flowLayout);
    flowLayout.setAlignment(FlowLayout.LEADING);
    topPanel.setBackground(Color.white);
    topPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    topPanel.add(labelTab);
    topPanel.add(printTab);

    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(helpButton);
    dimensionsPanel.add(supportTypeCombo);
    dimensionsPanel.add(previewLabel);
    dimensionsPanel.add(nameField);
    dimensionsPanel.add(nameLabel);
    dimensionsPanel.add(supportTypeLabel);
    dimensionsPanel.add(gapLabel);
    dimensionsPanel.add(heightLabel);
    dimensionsPanel.add(widthLabel);
    dimensionsPanel.add(gapField);
    dimensionsPanel.add(heightField);
    dimensionsPanel.add(widthField);
    dimensionsPanel.add(widthUnitLabel);
    dimensionsPanel.add(heightUnitLabel);
    dimensionsPanel.add(gapUnitLabel);
    speedLabel.setText(Utils.getText("configPrintSpeed"));
    speedLabel.setBounds(new Rectangle(11, 20, 150, 22));
    speedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    speedCombo.setBounds(new Rectangle(175, 20, 160, 24));
    trackCountLabel.setText(Utils.getText("labelNumTrack"));
    trackCountLabel.setBounds(new Rectangle(11, 50, 150, 20));
    trackCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    // The track count is limited to 1..5. If the label's getVie is outside that range, the
    // SpinnerNumberModel constructor throws IllegalArgumentException, which the constructor's
    // catch only prints.
    SpinnerNumberModel trackCountModel = new SpinnerNumberModel(job.getEtichetta().getVie(), 1, 5, 1);
    trackCountSpinner = new JSpinner(trackCountModel);
    trackCountSpinner.addChangeListener(new ChangeHandler(this));
    trackCountSpinner.setBounds(new Rectangle(175, 50, 50, 24));
    trackCountSpinner.setToolTipText("");
    trackGapLabel.setText(Utils.getText("labelTrackGap"));
    trackGapLabel.setBounds(new Rectangle(11, 80, 150, 20));
    trackGapLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    trackGapField.setText("" + (job.getEtichetta().getDistVie()));
    // A track gap only matters with two or more tracks; updateTrackGapEnabled applies the same
    // rule whenever the spinner changes.
    if(job.getEtichetta().getVie()<2){
      trackGapField.setEnabled(false);
    }
    trackGapField.setHorizontalAlignment(SwingConstants.RIGHT);
    trackGapField.setBounds(new Rectangle(175, 80, 50, 24));
    directionLabel.setText(Utils.getText("printingSetDir"));
    directionLabel.setBounds(new Rectangle(11, 110, 300, 20));
    directionCombo = new JComboBox((Object[])Utils.getObject("printingSetDirs"));
    directionCombo.setSelectedIndex(directionIndex);
    directionCombo.setBounds(new Rectangle(175, 140, 160, 24));
    modeLabel.setText(Utils.getText("printingSetMode"));
    modeLabel.setBounds(new Rectangle(11, 180, 300, 20));
    modeCombo = new JComboBox((Object[])Utils.getObject("printingSetModes"));
    modeCombo.setSelectedIndex(directionIndex);
    modeCombo.setBounds(new Rectangle(175, 210, 160, 24));
    cutterLabel.setText(Utils.getText("printingCutter"));
    cutterLabel.setBounds(new Rectangle(11, 250, 300, 20));
    // The cut interval is limited to 0..999. A stored value outside that range makes this
    // constructor throw IllegalArgumentException.
    SpinnerNumberModel cutterModel = new SpinnerNumberModel(job.getEtichetta().getIntervalloDiTaglio(), 0, 999, 1);
    cutterSpinner = new JSpinner(cutterModel);
    cutterSpinner.addChangeListener(new OwnerChangeListener(this));
    cutterSpinner.setBounds(new Rectangle(175, 280, 50, 24));
    cutterSpinner.setToolTipText("");
    printPanel.setLayout(null);
    printPanel.add(cutterLabel);
    printPanel.add(cutterSpinner);
    printPanel.add(spacerLabel, null);
    printPanel.add(trackGapLabel);
    printPanel.add(trackGapField);
    printPanel.add(trackCountLabel);
    printPanel.add(trackCountSpinner);
    printPanel.add(directionLabel, null);
    printPanel.add(directionCombo, null);
    printPanel.add(modeLabel, null);
    printPanel.add(modeCombo, null);
    printPanel.add(speedLabel);
    printPanel.add(speedCombo);
    cardPanel = new JPanel();
    cardPanel.setLayout(new CardLayout());
    // The card names are the same localized strings that showPrintPanel and showDimensionPanel
    // pass to CardLayout.show, so the resource texts for the two keys must differ for both cards
    // to stay reachable.
    cardPanel.add(dimensionsPanel,Utils.getText("labelDimDim"));
    cardPanel.add(printPanel,Utils.getText("labelDimPrint"));
    mainPanel.add(topPanel, BorderLayout.NORTH);
    mainPanel.add(cardPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    this.setContentPane(mainPanel);
    // pack sizes the dialog from the three BorderLayout regions; components in the two null-layout
    // cards are positioned only by their setBounds calls.
    this.pack();
  }
  
  /**
   * Closes without touching the label and marks the dialog as cancelled.
   */
  final void cancel(){
    cancelled = true;
    dispose();
  }
  
  static void noOpFirst(){
  }

  static void noOpSecond(){
  }

  /**
   * Width, height, gap and track gap are all parsed before the label is touched, so a bad value in
   * any of them leaves the label as it was.
   */
  final void applyChanges(){
    // Width, height and gap, parsed as floats in millimetres.
    float aw,ah,aa;
    try{
      aw=Float.parseFloat(widthField.getText());
      ah=Float.parseFloat(heightField.getText());
      aa=Float.parseFloat(gapField.getText());
      float ir = Float.parseFloat(trackGapField.getText());
      // Writing starts only after all four float fields have parsed. For example, a width typed as
      // "12,5" throws at the first parse, so the name, dimensions and every setting after it stay
      // unchanged.
      job.getEtichetta().setNomeEtichetta(nameField.getText());
      job.getEtichetta().setDimensioneEtichetta(new LabelDimension(aw,ah));
      job.getEtichetta().setDistEti(aa);
      job.getEtichetta().setTipoSupporto(supportTypeCombo.getSelectedIndex());
      SpinnerModel smodel = trackCountSpinner.getModel();
      // The spinner value is read back through its string form; SpinnerNumberModel built from ints
      // yields Integer values, so this parse gets a whole number such as "3".
      int ntr = Integer.parseInt(smodel.getValue().toString());
      job.getEtichetta().setVie(ntr);
      SpinnerModel cmodel = cutterSpinner.getModel();
      int cutt = Integer.parseInt(cmodel.getValue().toString());
      job.getEtichetta().setIntervalloDiTaglio(cutt);
      job.getEtichetta().setDistVie(ir);
      job.getEtichetta().setVelocitaStampa(speedCombo.getSelectedIndex());
      cancelled = false;
    }
    catch(NumberFormatException nfe){
      JOptionPane.showMessageDialog(this, Utils.getText("labelDimNoNumError"),
          Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
      cancelled = true;
    }
    dispose();
  }
  
  /**
   * Unlocks the gap field and support combo that the sample-collection branch of jbInit locks when
   * a repeated cut sets the width.
   */
  final void enableGapAndSupport(){
      gapField.setEditable(true);
      supportTypeCombo.setEnabled(true);
  }

  final void enableGapAndSupportAlt(){
      gapField.setEditable(true);
      supportTypeCombo.setEnabled(true);
  }

  /**
   * Enables the track-gap field only for more than one track: 1 disables it, and 2 to 5 enable it.
   */
  public final void updateTrackGapEnabled(){
    SpinnerModel smodel = trackCountSpinner.getModel();
    int ntr = Integer.parseInt(smodel.getValue().toString());
    if(ntr > 1){
      trackGapField.setEnabled(true);
    }
    else{
      trackGapField.setEnabled(false);
    }
  }

  public static void noOpThird(){
  }

  /**
   * Stores the name only in the name field; jbInit fills nameField from the job's label instead.
   */
  public final void setLabelName(String nome){
    name = nome;
  }
  
  /**
   * Called on a change of the support type: shows its preview icon.
   */
  public final void notifyOwner(){
    updatePreviewIcon(this);
  }

  /**
   * Help page opened by the help button.
   */
  public final void setTag(String t){
    tag = t;
  }

  /**
   * Opens the help page for the current tag, which is "Default" until setTag changes it; it needs
   * a non-null owner.
   */
  final void dispatchActionPerformed(){
    owner.showHelpDialog(tag, this);
  }
  
  public final void markCancelled(){
    cancelled = true;
  }
  
  /**
   * Shows the print settings card and moves the highlight colour to its tab label.
   */
  public final void showPrintPanel(){
    CardLayout layout = (CardLayout)cardPanel.getLayout();
    layout.show(cardPanel, Utils.getText("labelDimPrint"));
    labelTab.setBackground(Color.white);
    printTab.setBackground(highlightColor);
  }
  
  public final void showDimensionPanel(){
    CardLayout layout = (CardLayout)cardPanel.getLayout();
    layout.show(cardPanel, Utils.getText("labelDimDim"));
    printTab.setBackground(Color.white);
    labelTab.setBackground(highlightColor);
    // Re-selects OK each time the dimensions card is shown, matching its initial state from
    // jbInit.
    okButton.setSelected(true);
  }

  // Shows the icon matching the selected support type
  static void updatePreviewIcon(LabelDimensionDialog dialog){
    // The selected combo index picks the icon directly, so the combo must offer at most four
    // entries; an index of 4 or more would throw ArrayIndexOutOfBoundsException. The revalidate
    // and repaint calls make the new icon appear at once.
    dialog.previewLabel.setIcon(dialog.icons[dialog.supportTypeCombo.getSelectedIndex()]);
    dialog.previewLabel.revalidate();
    dialog.previewLabel.repaint();
  }
  /**
   * Created in jbInit before any branch sets its icon, and read by updatePreviewIcon.
   */
  JLabel previewLabel;

}

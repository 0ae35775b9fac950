package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *A dialog used to input
 *symbols, with size, style and
 *rotation of the label font.
 */

public final class SymbolDialog extends JDialog implements ItemListener,ChangeListener {

  /**
   * Each entry becomes one button. Its char code names the icon file, and its index selects the
   * tooltip in symbolTips, so the two arrays must stay in the same order.
   */
  private static final 
  char[] symbols = new char[]{
    '{','}','\u00b2','\u00b3','\u00b4','\u00b5','\u00ef','\u00f1','\u00f3','0','1','5','.','2','6','I','\u0152',
    '\u00e2','\u00b6','\u00d6','\u201e','@','\u2030','\u00ca','A','\u00c2','B','\u00c1','C','\u00cb','D','\u00c8','\u00cd','\u00dc','E','F','\u00d1','G','H','^','`',
    '\\','~','\u00bf','\u2126','\u00e6','\u00f8','?','>','4','+','*','3','J','K','L','M','\u00c0','\u00c3','\u00a5','<','N','O','P','(','Q','\u00c6',':','R','_','S','T','U','8','9','\u00c5',
    '\u00c7','\u00c9','V','W','X','Y','Z','a','b','c','d','h','e','|','f','g','i','7','\u00e7','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
    '[',']','\u02c6','\u02c9','\u02dc','\u00e1','\u00e0','\u00e3','\u00e5','\u203a','\u00f2','\u00f4','\u00a3','\u00a7','\u00ff','\u0100','\u0101','\u0102','\u0103','\u0104','\u0105','\u0108','\u0109',
    '\u010a','\u010b','\u0112','\u0113','\u0114','\u00f6','\u00bb','\u2026','\u2215','\u20ac','\u00d5','\u00e9','\u00e8','\u00ea','\u00eb',
    '\u00ed','\u00ec','\u00ee','\u00fa','\u00f9','\u00fb','\u00fc','\u2020','\u00b0','\u00a2',
    '\u00f0','\u00f7','\u00f5','\u00d3','\u00cc','\u00cf','\u00d4','\u00d2'
  };

  /**
   * Indexed in step with symbols; it needs at least symbols.length entries, or building the
   * buttons throws.
   */
  private static String[] symbolTips = (String[])Utils.getObject("symbolButtonTips");
  private Font font = null;
  boolean confirmed = false;
  private JPanel mainPanel = new JPanel();
  private GridLayout controlsLayout = new GridLayout();
  private GridLayout symbolsLayout = new GridLayout();
  private JTextField textField = new JTextField();
  private JPanel controlsPanel = new JPanel();
  private JPanel symbolsPanel = new JPanel();
  private JPanel buttonsPanel = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JButton helpButton = new JButton();
  private BorderLayout mainLayout = new BorderLayout();
  private JScrollPane textScroll = new JScrollPane();
  private SpinnerModel sizeModel;
  private ActionListener okListener = null;
  private boolean showControls = true;
  private JScrollPane symbolsScroll = new JScrollPane();

  /**
   * This array is parallel to rotationLabels, and the rotation combo index selects from both.
   */
  private static float[] 
	rotationRadians = {0, (float)Math.PI/2, (float)Math.PI, (float)Math.PI*3/2};

  /**
   * The style combo index is passed directly as the Font style, so styleNames must follow the
   * order of the Font style constants, starting at PLAIN = 0.
   */
  private static String[] 
  rotationLabels = {" 0"," 90","180","270"},
  styleNames = (String[])Utils.getObject("symbolStyles");

  /**
   *The borders of the preview field.
   */

  private Border lineBorder = BorderFactory.createLineBorder(new Color(153, 153, 153),2),
  previewBorder = new TitledBorder(lineBorder,Utils.getText("symbolPrev"));

  private JComboBox styleCombo = new JComboBox(styleNames);
  private JSpinner sizeSpinner;
  private JComboBox rotationCombo = new JComboBox(rotationLabels);
  private MainFrame owner;

  /**
   *Default constructor.
   */

  public SymbolDialog() {
    this(null,false);
  }

  /**
   *Building a full
   *{@link garrelia.SymbolDialog}.
   *@param owner the main frame
   *@param modal modality of the dialog box
   *@param font the font used
   *@param okListener not used.
   */

  public SymbolDialog(Frame owner,boolean modal,Font font,ActionListener okListener) {
    super(owner,Utils.getText("symbolTitle"),modal);
    // The owner must be a MainFrame or null; any other Frame throws a ClassCastException here.
    this.owner = (MainFrame)owner;
    try  {
      this.font = font;
      layoutComponents();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   *Builds a full
   *{@link garrelia.SymbolDialog}.
   *@param owner the main frame
   *@param modal modality of the dialog box.
   */

  public SymbolDialog(Frame owner,boolean modal) {
    this(owner,modal,null,null);
  }

  /**
   * Creates a smaller, always modal {@link garrelia.SymbolDialog}
   * without the font controls.
   * @param owner the main frame
   * @param modal not used; the dialog is always modal.
   * @param onlyInput not used.
   */

  public SymbolDialog(Frame owner,boolean modal,boolean onlyInput) {
    // The modal argument is ignored and the dialog is always modal; the font controls are left out
    // of the layout.
    super(owner,Utils.getText("symbolTitle"),true);
    this.owner = (MainFrame)owner;
    try  {
      font = null;
      showControls = false;
      layoutComponents();
      setResizable(false);
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  private void layoutComponents() {
    JLabel styleLabel = new JLabel();
    styleLabel.setText(Utils.getText("symbolStyle"));
    JLabel dimLabel = new JLabel();
    dimLabel.setMaximumSize(new Dimension(61, 24));
    dimLabel.setMinimumSize(new Dimension(61, 24));
    dimLabel.setPreferredSize(new Dimension(61, 24));
    dimLabel.setRequestFocusEnabled(true);
    dimLabel.setText(Utils.getText("symbolDim"));
    JLabel dirLabel = new JLabel();
    dirLabel.setForeground(Color.black);
    dirLabel.setAlignmentX((float) 0.0);
    dirLabel.setMaximumSize(new Dimension(59, 24));
    dirLabel.setMinimumSize(new Dimension(59, 24));
    dirLabel.setPreferredSize(new Dimension(59, 24));
    dirLabel.setText(Utils.getText("symbolDir"));
    styleCombo = new JComboBox(styleNames);
    styleCombo.setToolTipText(Utils.getText("symbolStyleTip"));
    styleCombo.addItemListener(this);
 

    // This is an integer model, so its values are Integer; getFont and stateChanged rely on that
    // when they cast.
    sizeModel = new SpinnerNumberModel(8,1,100,1);
    sizeSpinner = new JSpinner(sizeModel);
    sizeSpinner.setToolTipText(Utils.getText("symbolDimTip"));
    rotationCombo = new JComboBox(rotationLabels);
    rotationCombo.setMinimumSize(new Dimension(46, 24));
    rotationCombo.setPreferredSize(new Dimension(46, 24));
    rotationCombo.setToolTipText(Utils.getText("symbolDirTip"));
    rotationCombo.addItemListener(this);

    controlsLayout.setColumns(2);
    controlsLayout.setRows(3);
    controlsLayout.setVgap(2);
    controlsPanel.setLayout(controlsLayout);
    symbolsPanel.setLayout(symbolsLayout);
    okButton.setText(Utils.getText("OK"));
    okButton.addActionListener(okListener);
    okButton.addActionListener(new SymbolOkListener(this));
    okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
    cancelButton.setText(Utils.getText("cancel"));
    cancelButton.addActionListener(new SymbolCancelListener(this));
    cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
    helpButton.setText(Utils.getText("HelpButton"));
    helpButton.setToolTipText(Utils.getText("HelpButtonTooTip"));
    helpButton.setIcon( Utils.createImageIcon("images/Help24.png") );
    helpButton.addActionListener(new SymbolHelpListener(this));
    styleLabel.setForeground(Color.black);
    styleLabel.setAlignmentX((float) 0.0);
    styleLabel.setMaximumSize(new Dimension(27, 24));
    styleLabel.setMinimumSize(new Dimension(27, 24));
    styleLabel.setPreferredSize(new Dimension(27, 24));
    styleLabel.setRequestFocusEnabled(true);

    buttonsPanel.add(okButton,null);
    buttonsPanel.add(cancelButton,null);
    buttonsPanel.add(helpButton);
  
    if (font == null) {
      // The item listener is already registered, so this selection also triggers itemStateChanged.
      styleCombo.setSelectedIndex(0);
      rotationCombo.setSelectedIndex(0);
      font = new Font("EleborFont",styleCombo.getSelectedIndex(),16);
    } if (font == null) {
      JOptionPane.showMessageDialog(owner,Utils.getText("symbolInstallWarning"),Utils.getText("error"),JOptionPane.WARNING_MESSAGE);
    } else {
      textField.setFont(font);
      sizeModel.setValue(new Integer(font.getSize()));
      sizeSpinner.addChangeListener(this);
      // The font style value is used as a combo index, so it must fall within the styleNames
      // range.
      styleCombo.setSelectedIndex(font.getStyle());
      rotationCombo.setSelectedIndex(0);
    }    

    int numSymbols = symbols.length;
    symbolsLayout.setColumns(8);
    symbolsLayout.setHgap(0);
    // One row per 8 symbols plus one more. For example, 20 symbols give 3 rows.
    symbolsLayout.setRows(numSymbols/8+1);
    symbolsLayout.setColumns(8);
    symbolsLayout.setVgap(0);
    Dimension dim = new Dimension(50,50);
    JButton button;
    char[] character = new char[1];
    ImageIcon image;
    System.out.println("mappa.length="+symbols.length);
    for (int a = 0; a < symbols.length; a++) {
      character[0] = symbols[a];
      // The icon file is named after the decimal char code: 'A' loads "symbols/65.png".
      image = (ImageIcon)Utils.createImageIcon("symbols/"+(int)character[0]+".png");
      button = new JButton(image);
      // The action command carries the single symbol character that insertSymbol puts into the
      // text.
      button.setActionCommand(new String(character));
      button.addActionListener(new ForwardingActionListener(this));
      button.setToolTipText(symbolTips[a]);
      button.setPreferredSize(dim);
      button.setMinimumSize(dim);
      symbolsPanel.add(button,null);
    }

    textField.setFont(font);
    textField.setText("");
    textField.setOpaque(true);
    textField.setRequestFocusEnabled(true);
    textScroll = new JScrollPane();
    textScroll.getViewport().add(textField,null);
    textScroll.setBorder(previewBorder);
    textScroll.setPreferredSize(new Dimension(60,120));
    textScroll.setMaximumSize(new Dimension(60,120));
    controlsPanel.add(dimLabel, null);
    controlsPanel.add(sizeSpinner,null);
    controlsPanel.add(styleLabel,null);
    controlsPanel.add(styleCombo,null);
    controlsPanel.add(dirLabel,null);
    controlsPanel.add(rotationCombo,null);
    symbolsScroll = new JScrollPane(symbolsPanel);
    symbolsScroll.setMinimumSize(new Dimension(60,200));
    symbolsScroll.setPreferredSize(new Dimension(60,200));

    JPanel lowerPanel = new JPanel(new BorderLayout());
    if (showControls) {
      controlsPanel.setMaximumSize(new Dimension(60,120));
      lowerPanel.add(controlsPanel, BorderLayout.WEST);
    } mainPanel.setMaximumSize(new Dimension(620,336));
    mainPanel.setPreferredSize(new Dimension(620,336));
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.setLayout(mainLayout);
    lowerPanel.add(textScroll, BorderLayout.CENTER);
    lowerPanel.add(buttonsPanel, BorderLayout.SOUTH);
    mainPanel.add(symbolsScroll,BorderLayout.CENTER);
    mainPanel.add(lowerPanel, BorderLayout.SOUTH);
    setSize(657,346);
  }

  /**
   * An empty text counts as not confirmed. The dialog is hidden rather than disposed, so the
   * getters still return its state afterwards.
   */
  final void confirm() {
    if (textField.getText().equals("")) confirmed = false;
    else confirmed = true;
    setVisible(false);
  }

  final void cancel() {
    confirmed = false;
    setVisible(false);
  }

  /**
   *Sets the position of the box to a
   *certain point, displaced by the
   *vector argument.
   *@param p the point used as a reference.
   *@param vector the relative displacement from
   *the point.
   */

  public final void positionNear(Point p,Dimension vector) {
    // Centres the dialog on p shifted by half of vector, then clamps it to the screen. For
    // example, p = (100,100), vector 40x20 and size 620x336 give (-190,-58), which is clamped to
    // (0,0).
    Dimension size = getPreferredSize();
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    int x = vector.width/2+p.x-size.width/2;
    int y = vector.height/2+p.y-size.height/2;
    if (x < 0) x = 0;
    if (y < 0) y = 0;
    if (x > screen.width-size.width) x = screen.width-size.width;
    if (y > screen.height-size.height) y = screen.height-size.height;
    setLocation(x,y);
  }

  /**
   *Sets the rotation of the displayed label (angle in radians).
   *@param radians the counter-clockwise displacement.
   */
  
  public final void setRotation(float radians) {
    // The radians value must equal one of the rotationRadians entries exactly; any other value
    // runs the index past the end of the array.
    int index = 0;
    while (radians != rotationRadians[index])
      index++;
    rotationCombo.setSelectedIndex(index);
  }
  /**
   *Sets the displayed {@link java.lang.String}.
   *@param text the {@link java.lang.String}
   *to be set in the internal {@link javax.swing.JTextField}.
   */

  public final void setText2(String text) {
    textField.setText(text);
  }

  /**
   *Sets the size and style from a user-set {@link java.awt.Font}.
   *@param font the {@link java.awt.Font}
   */

  public final void setFont(Font font) {
    // The style must be a valid index into styleNames.
    sizeModel.setValue(new Integer(font.getSize()));
    styleCombo.setSelectedIndex(font.getStyle());
  }

  /**
   *Returns the user-selected rotation, in radians.
   *@return a value in radians containing the rotation
   *of the label.
   */

  public final float getRotation() {
    int index = rotationCombo.getSelectedIndex();
    return rotationRadians[index];
  }

  /**
   *Returns a {@link java.lang.String} containing the
   *edited text from the dialog box.
   *@return a {@link java.lang.String} representing the typed
   *text.
   */

  public final String getText() {
    return textField.getText();
  }

  /**
   *Returns the user-selected {@link java.awt.Font}.
   *@return the user-selected {@link java.awt.Font}.
   */

  public final Font getFont() {
    // Rebuilds the font from the current spinner and combo values on every call and keeps it in
    // the font field.
    int size = ((Integer)sizeModel.getValue()).intValue();
    font = new Font("EleborFont",styleCombo.getSelectedIndex(),size);
    return font;
  }

  /**
   * Method of the {@link javax.swing.event.ChangeListener}interface.
   * Invoked by the internal {@link javax.swing.JSpinner}, 
   * redraws the main
   * {@link javax.swing.JTextField} according to the new
   * {@link java.awt.Font} set.
   * @param change the change event passed by the
   * {@link javax.swing.JSpinner}.
   */

  public final void stateChanged(ChangeEvent change) {
    int size = ((Integer)sizeSpinner.getValue()).intValue();
    font = new Font("EleborFont",styleCombo.getSelectedIndex(),size);
    textField.setFont(font);
    repaint();
  }

  /**
   * Method of the {@link java.awt.event.ItemListener} interface.
   * Invoked by the internal {@link javax.swing.JComboBox}.
   * Sets the new font choice and redraws the main
   * {@link javax.swing.JTextField}.
   * @param item the item changed.
   */
  
  public final void itemStateChanged(ItemEvent item) {
    // A combo change fires both DESELECTED and SELECTED events; only SELECTED rebuilds the font.
    if (item.getStateChange() != ItemEvent.SELECTED) return;
    int size = ((Integer)sizeModel.getValue()).intValue();
    font = new Font("EleborFont",styleCombo.getSelectedIndex(),size);
    textField.setFont(font);
    repaint();
  }

  /**
   * Replaces the selection with the symbol, or inserts it at the caret, then puts the caret after
   * it. For example, "abcd" with "bc" selected and the caret at 3 becomes "a" + symbol + "d" with
   * the caret at 2.
   */
  final void insertSymbol(ActionEvent actionEvent) {
    String command = actionEvent.getActionCommand();
    String selectedText = textField.getSelectedText();
    String previous = textField.getText();
    String start,end,whole;
    int caret = textField.getCaretPosition();
    if (selectedText != null) {
      int selectionStart = textField.getSelectionStart();
      int selectionEnd = selectionStart+selectedText.length();
      previous = previous.substring(0,selectionStart) + previous.substring(selectionEnd);
      if (caret > selectionEnd) caret-=selectedText.length();
      else if (caret > selectionStart) caret=selectionStart;
    } start = previous.substring(0,caret);
    end     = previous.substring(caret);
    whole   = start+command+end;
    textField.setText(whole);
    caret++;
    textField.setCaretPosition(caret);
    textField.repaint();
  }

  /**
   *Shows the help page of this dialog.
   */

  public final void showHelp() { 	
    // Needs a non-null owner; the no-argument constructor leaves it null.
    owner.showHelpDialogWithAnchor("Label_PU", this, "#EtichettaContestualeSimboli");
  }
}

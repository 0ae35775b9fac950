/*
 * Lets the operator scale a LabelPoint by entering its x and y as percentages in two spinners,
 * seeded from the point scaled by 100. OK goes through ResizeOkListener to confirm, which divides
 * both values by 100 and stores a new point. Cancel goes through ResizeCancelListener to cancel.
 * Both paths dispose the dialog, and the caller then reads cancelled and getPoint.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A dialog to resize a {@link LabelPoint}, in percent.
 */
public final class ResizeDialog extends JDialog {
  /**
   * True if the operation was canceled, false otherwise.
   */
  public boolean cancelled = false;
  private JPanel contentPanel = new JPanel();
  private BorderLayout contentLayout = new BorderLayout();
  private JPanel buttonPanel = new JPanel();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  private JPanel fieldsPanel = new JPanel();
  private JLabel widthLabel = new JLabel();
  private JLabel heightLabel = new JLabel();
  private JSpinner widthSpinner = new JSpinner();
  private JSpinner heightSpinner = new JSpinner();
  private JLabel widthUnitLabel = new JLabel();
  private JLabel heightUnitLabel = new JLabel();
  private TitledBorder titledBorder;
  private Border compoundBorder;
  private SpinnerModel widthModel,heightModel;
  private LabelPoint point;

  /**
   * Creates a dialog allowing to resize
   * the specified {@link LabelPoint}.
   * @param point the point to resize.
   * @param owner the parent frame of the dialog.
   * @param modal whether the dialog is modal.
   */

  public ResizeDialog(LabelPoint point,Frame owner,boolean modal) {
    super(owner,Utils.getText("resizeTitle"),modal);
    JLabel 
    fontStyleLabel = new JLabel();
    JComboBox 
    fontStyleCombo = new JComboBox();
    JLabel 
    fontRotationLabel = new JLabel();
    JComboBox 
    fontRotationCombo = new JComboBox();
    this.point = point;
    // If building the components throws, the stack trace is printed and the constructor still
    // returns, leaving a partly built dialog.
    try  {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ResizeDialog() {
    // The spinners start at 10.0 × 100 = 1000 percent, which is exactly the model maximum.
    this(new LabelPoint(10.0,10.0),null,false);
  }

  private void jbInit() throws Exception {
    titledBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),2),Utils.getText("imageDimData"));
    compoundBorder = BorderFactory.createCompoundBorder(titledBorder,BorderFactory.createEmptyBorder(5,5,5,5));
    this.setResizable(true);
    this.setTitle(Utils.getText("resizeTitle"));
    contentPanel.setLayout(contentLayout);
    cancelButton.setText(Utils.getText("cancel"));
    cancelButton.addActionListener(new ResizeCancelListener(this));
    cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
    okButton.setToolTipText(Utils.getText("imageDimSetTooltip"));
    okButton.setIcon(Utils.createImageIcon("images/Ok24.png"));
    okButton.setText(Utils.getText("OK"));
    okButton.addActionListener(new ResizeOkListener(this));
    // Because the fields panel has no layout manager, each label and spinner below needs explicit
    // bounds or it will not be placed.
    fieldsPanel.setLayout(null);
    // SpinnerNumberModel rejects an initial value outside 0 to 1000, so a point with x above 10 or
    // below 0 throws here and the constructor catches it. Example: x = 0.5 gives 50.0 percent.
    widthModel = new SpinnerNumberModel(point.x*100.0,0.,1000.,5.);
    widthSpinner = new JSpinner(widthModel);
    // The "000" pattern shows whole numbers padded to three digits, so 50.0 displays as 050 and
    // any fraction is hidden.
    widthSpinner.setEditor(new JSpinner.NumberEditor(widthSpinner,"000"));
    widthSpinner.setBounds(new Rectangle(231,28,48,20));
    heightModel = new SpinnerNumberModel(point.y*100.0,0.,1000.,5.);
    heightSpinner = new JSpinner(heightModel);
    heightSpinner.setEditor(new JSpinner.NumberEditor(heightSpinner,"000"));
    heightSpinner.setBounds(new Rectangle(231,62,47,20));
    fieldsPanel.setBorder(compoundBorder);
    widthLabel.setText(Utils.getText("resizeWidth"));
    widthLabel.setBounds(new Rectangle(13,33,191,16));
    heightLabel.setText(Utils.getText("resizeHeight"));
    heightLabel.setBounds(new Rectangle(14,67,194,16));
    widthUnitLabel.setText("%");
    widthUnitLabel.setBounds(new Rectangle(288,30,29,16));
    heightUnitLabel.setText("%");
    heightUnitLabel.setBounds(new Rectangle(288,65,29,16));
    // The buttons sit in the south area and the absolutely placed fields fill the centre.
    this.getContentPane().add(contentPanel,BorderLayout.CENTER);
    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    contentPanel.add(fieldsPanel, BorderLayout.CENTER);
    fieldsPanel.add(widthLabel, null);
    fieldsPanel.add(heightLabel, null);
    fieldsPanel.add(heightSpinner, null);
    fieldsPanel.add(widthSpinner, null);
    fieldsPanel.add(heightUnitLabel, null);
    fieldsPanel.add(widthUnitLabel, null);
    pack();
  }

  /**
   * The flag is set before dispose, so a caller waiting on a modal dialog sees it once control
   * returns.
   */
  final void cancel() {
    cancelled = true;
    dispose();
  }

  /**
   * Retrieves the {@link LabelPoint} resized by the operator.
   * @return the resized point.
   */
    
  public final LabelPoint getPoint() {
    // This is still the point passed to the constructor unless confirm parsed both spinner values
    // and replaced it.
    return point;
  }

  final void confirm() {
    try {
      // The model holds a Double whose text, for example "150.0", parses to 150.0. Dividing by 100
      // gives a factor of 1.5.
      double nx = Double.parseDouble(widthModel.getValue().toString())/100;
      double ny = Double.parseDouble(heightModel.getValue().toString())/100;
      // A new LabelPoint replaces the field, so the point passed to the constructor is left
      // unchanged.
      point = new LabelPoint(nx,ny);
      cancelled = false;
    } catch (NumberFormatException ne) {
      // If a value cannot be parsed, an error is shown and the result counts as cancelled, so
      // callers keep the old point.
      JOptionPane.showInternalMessageDialog(null,Utils.getText("labelDimNoNumError"),Utils.getText("error"),JOptionPane.ERROR_MESSAGE);
      cancelled = true;
    }
    // The dialog is disposed on success and on failure alike.
    dispose();
  }
}

/*
 * Modal dialog with a count label, read from the TieFrame's tie, a fixed message, a cancel button
 * and a new-cascade button. NewCascadeListener writes ESITO_NUOVA_CASCATA into the package-visible
 * outcome field and then hides the dialog. The field starts as ESITO_ANNULLA. A caller shows the
 * dialog and, once the modal setVisible call returns, reads the choice through getOutcome.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class CascadeFinishedDialog extends JDialog
{
  private BorderLayout contentLayout = new BorderLayout();
  private JPanel centerPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JLabel cascadeCountLabel = new JLabel();
  private JLabel messageLabel = new JLabel();
  private JButton newCascadeButton = new JButton();
  private JButton cancelButton = new JButton();
  
  /**
   * Package-visible and written directly by NewCascadeListener; it keeps ESITO_ANNULLA unless a
   * listener changes it.
   */
  CascadeOutcome outcome = CascadeOutcome.ESITO_ANNULLA;
  private TieFrame manager;

  public CascadeFinishedDialog(TieFrame tw)
  {
    // The owner comes from the frame's getDataSource, and the true flag makes the dialog modal, so
    // setVisible(true) blocks until the dialog is hidden.
    super(tw.getDataSource(), true);
    manager = tw;
    this.setTitle(Utils.getText("Cascate_finite2"));
    try
    {
      CascadeFinishedDialog dlg = this;
      this.setModal(true);
      dlg.getContentPane().setLayout(contentLayout);
      // Null layout, so the two labels appear only where their setBounds calls put them.
      this.centerPanel.setLayout(null);
      this.cascadeCountLabel.setFont(this.manager.labelFont);
      // The text is the localized prefix followed directly by the tie's count.
      this.cascadeCountLabel.setText(Utils.getText("Numero_Cascate") + this.manager.getTie().getCount());
      this.cascadeCountLabel.setBounds(new Rectangle(30, 30, 280, 40));
      this.messageLabel.setFont(this.manager.labelFont);
      this.messageLabel.setText(Utils.getText("Cascate_finite"));
      this.messageLabel.setBounds(new Rectangle(20, 60, 340, 40));
      this.newCascadeButton.setText(Utils.getText("Nuova_cascata"));
      this.newCascadeButton.addActionListener(new NewCascadeListener(dlg));
      this.cancelButton.setText(Utils.getText("cancel"));
      this.cancelButton.setIcon(Utils.createImageIcon("images/cancel24.png"));
      this.cancelButton.addActionListener(new CascadeFinishedCancelListener(dlg));
      this.getContentPane().add(centerPanel, BorderLayout.CENTER);
      centerPanel.add(this.cascadeCountLabel);
      centerPanel.add(this.messageLabel);
      this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      this.cancelButton.setFont(this.manager.buttonFont);
      this.newCascadeButton.setFont(this.manager.buttonFont);
      this.cancelButton.setSize(62, 50);
      this.newCascadeButton.setSize(82, 50);
      this.buttonPanel.setPreferredSize(new Dimension(300, 55));
      buttonPanel.add(this.cancelButton);
      buttonPanel.add(this.newCascadeButton);
    } catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Meaningful once the modal dialog has been hidden.
   */
  public final CascadeOutcome getOutcome()
  {
    return outcome;
  }
}

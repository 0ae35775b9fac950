/*
 * Closes the cascade-finished dialog with the cancel outcome when its button fires.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets cancel explicitly, overwriting any earlier new-cascade choice.
 */
final class CascadeFinishedCancelListener implements ActionListener
{
  private CascadeFinishedDialog adaptee;
  CascadeFinishedCancelListener(CascadeFinishedDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e)
  {
    // The outcome is stored before the dialog is hidden, so code that reads it afterwards sees
    // cancel.
    adaptee.outcome = CascadeOutcome.ESITO_ANNULLA;
    adaptee.setVisible(false);
  }
}

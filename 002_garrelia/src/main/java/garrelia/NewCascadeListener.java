/*
 * Sets the dialog's outcome to ESITO_NUOVA_CASCATA, then hides it, so the caller blocked on the
 * modal dialog reads that value.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewCascadeListener implements ActionListener
{
  private CascadeFinishedDialog adaptee;
  NewCascadeListener(CascadeFinishedDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e)
  {
    adaptee.outcome = CascadeOutcome.ESITO_NUOVA_CASCATA;
    adaptee.setVisible(false);
  }
}

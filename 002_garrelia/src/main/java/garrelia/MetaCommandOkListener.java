/*
 * Sends the OK action to the dialog's onOk() and ignores the event, so any source registered with
 * this listener confirms the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MetaCommandOkListener implements ActionListener
{
  // Instance field

  private MetaCommandDialog adaptee;

  // Constructor

  MetaCommandOkListener(MetaCommandDialog adaptee)
  {
  	this.adaptee = adaptee;
  }

  // Interface implementations

  @Override
  public final void actionPerformed(ActionEvent ev)
  {
  	adaptee.onOk();
  }
}

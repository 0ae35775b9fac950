package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener5 implements ActionListener
{
  // Instance field

  private MetaCommandDialog adaptee;

  // Constructor

  CancelListener5(MetaCommandDialog adaptee)
  {
  	this.adaptee = adaptee;
  }

  // Interface implementations

  @Override
  public final void actionPerformed(ActionEvent ev) {
	adaptee.onCancel();
  }
}

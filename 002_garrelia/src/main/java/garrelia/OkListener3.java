package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener3 implements ActionListener
{
  // Instance field

  private MetaCommandDialog adaptee;

  // Constructor

  OkListener3(MetaCommandDialog adaptee)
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

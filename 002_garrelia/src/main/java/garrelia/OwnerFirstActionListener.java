/*
 * Sends action events to the owning LabelDimensionDialog's cancel method, so any component it is
 * attached to acts as a cancel trigger.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's cancel().
 */
final class OwnerFirstActionListener implements ActionListener
{
  private LabelDimensionDialog owner; 

	OwnerFirstActionListener(LabelDimensionDialog owner) 
	{
	  this.owner = owner; 
	}
      
  @Override
  public final void actionPerformed(ActionEvent e) 
  {
    owner.cancel(); 
  }
}

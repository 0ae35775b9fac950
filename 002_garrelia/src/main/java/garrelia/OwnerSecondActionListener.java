/*
 * Sends action events to the owning LabelDimensionDialog's applyChanges method, so any component
 * it is attached to commits the dialog's edits; the event is not inspected.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's applyChanges().
 */
final class OwnerSecondActionListener implements ActionListener 
{
  private LabelDimensionDialog owner; 

	OwnerSecondActionListener(LabelDimensionDialog owner) 
	{
	  this.owner = owner; 
	}
      
  @Override
  public final void actionPerformed(ActionEvent e) 
  {
    owner.applyChanges(); 
  }
}

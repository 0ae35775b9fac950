/*
 * Sends every action event to the owning LabelDimensionDialog's noOpSecond method and ignores the
 * event's source and details.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
final class OwnerAltActionListener implements ActionListener
{
  private LabelDimensionDialog owner; 

	OwnerAltActionListener(LabelDimensionDialog owner) 
	{
	  this.owner = owner;
	}
      
  @Override
  public final void actionPerformed(ActionEvent e) 
	{
	  owner.noOpSecond(); 
	}
}

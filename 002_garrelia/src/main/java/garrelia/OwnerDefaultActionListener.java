/*
 * Sends action events to the owning LabelDimensionDialog's noOpFirst method; the event is dropped,
 * so the dialog cannot tell which source fired.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
final class OwnerDefaultActionListener implements ActionListener
{
  private LabelDimensionDialog owner; 

	OwnerDefaultActionListener(LabelDimensionDialog owner) 
	{
	  this.owner = owner; 
	}
      
	@Override
	public final void actionPerformed(ActionEvent e) 
  {
    owner.noOpFirst(); 
  }
}

/*
 * Sends every state change to the owning LabelDimensionDialog's noOpThird method; the change event
 * itself is never inspected.
 */
package garrelia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards state changes to the dialog.
 */
final class OwnerChangeListener implements ChangeListener
{
  private LabelDimensionDialog owner;

	OwnerChangeListener(LabelDimensionDialog owner) 
	{
	  this.owner = owner;
	}
      
	@Override
	public final void stateChanged(ChangeEvent e) 
	{
	  owner.noOpThird();
	}
}

/*
 * Calls the owning LabelDimensionDialog's enableGapAndSupportAlt on every typed key, whatever the
 * character; pressed and released keys keep KeyAdapter's empty handlers.
 */
package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards typed keys to the dialog.
 */
final class OwnerKeyTypedListener extends KeyAdapter 
{
	private LabelDimensionDialog owner; 
	      
	OwnerKeyTypedListener(LabelDimensionDialog owner) 
	{
		super();
		this.owner = owner; 			
	}
      
  @Override
  public final void keyTyped(KeyEvent e)
  {
    owner.enableGapAndSupportAlt();
  }
}

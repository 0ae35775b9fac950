/*
 * Passes the internal frame's closing event to the owning SamplingDisplayFrame by calling
 * doNothing; all other frame events keep the adapter's empty handlers.
 */
package garrelia;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Notifies the frame when it is being closed.
 */
final class FrameClosingListener extends InternalFrameAdapter
{
  private SamplingDisplayFrame owner;

	FrameClosingListener(SamplingDisplayFrame owner) 
	{
	  this.owner = owner;
	}

	@Override
	public final void internalFrameClosing(InternalFrameEvent e)
	{
		owner.doNothing();
	}

}

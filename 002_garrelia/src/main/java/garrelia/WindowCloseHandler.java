/*
 * Window listener that marks the given LabelDimensionDialog cancelled when its window closes, so
 * closing counts as cancelling.
 */
package garrelia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter
{

	WindowCloseHandler(LabelDimensionDialog dial)
	{
		super();
		this.dial = dial;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		dial.markCancelled();
	}

	private LabelDimensionDialog dial;
}

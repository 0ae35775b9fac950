package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the tab label sends it to the frame's selectFabric().
 */
final class FabricLabelMouseListener extends MouseAdapter {

	private SamplingDisplayFrame ted;

	FabricLabelMouseListener(SamplingDisplayFrame te) {
		ted = te;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		ted.selectFabric();
	}
}

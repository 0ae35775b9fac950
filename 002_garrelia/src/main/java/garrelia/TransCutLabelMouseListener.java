package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the tab label sends it to the frame's selectTransCut().
 */
final class TransCutLabelMouseListener extends MouseAdapter {

	private SamplingDisplayFrame ted;

	TransCutLabelMouseListener(SamplingDisplayFrame te) {
		ted = te;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		ted.selectTransCut();
	}
}

package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the dimensions tab label sends it to the dialog's showDimensionPanel().
 */
final class LabelTabMouseListener extends MouseAdapter {

	private LabelDimensionDialog dialog;

	LabelTabMouseListener(LabelDimensionDialog d) {
		dialog = d;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		dialog.showDimensionPanel();
	}
}

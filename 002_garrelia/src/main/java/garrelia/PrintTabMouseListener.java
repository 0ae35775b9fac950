package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the print tab label sends it to the dialog's showPrintPanel().
 */
final class PrintTabMouseListener extends MouseAdapter {

	private LabelDimensionDialog dialog;

	PrintTabMouseListener(LabelDimensionDialog d) {
		dialog = d;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		dialog.showPrintPanel();
	}
}

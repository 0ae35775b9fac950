package garrelia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A press on the preview gives the canvas the focus, so the paging keys reach it.
 */
final class PreviewMouseListener extends MouseAdapter 
{
	private LabelPreviewFrame frame;
	
	PreviewMouseListener(LabelPreviewFrame previewFrame) {
			frame = previewFrame;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
			frame.canvas.requestFocusInWindow();
	}
}

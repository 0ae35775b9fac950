/*
 * Asks the preview's renderer to zoom out, then repaints the preview, which replaces its image
 * only when the zoom changed.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomOutListener implements ActionListener 
{
	private LabelPreviewFrame frame;		// reference alla finestrella di anteprima
	
	ZoomOutListener(LabelPreviewFrame labelpreviewframe) {
		frame = labelpreviewframe;
	}
	
	public final void actionPerformed(ActionEvent actionevent) {
		frame.renderer.zoomOut();
		frame.repaint();
	}
};

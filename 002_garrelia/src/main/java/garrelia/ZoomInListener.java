/*
 * Asks the preview's renderer to zoom in, then repaints the preview, which rebuilds its image only
 * if the zoom changed.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomInListener implements ActionListener
	{
		private LabelPreviewFrame frame;	// ---> contiene une reference alla finestra di anteprima
	
		ZoomInListener(LabelPreviewFrame labelpreviewframe) 
		{
			frame = labelpreviewframe;
		}
	
		public final void actionPerformed(ActionEvent actionevent)
		{
			frame.renderer.zoomIn();
			frame.repaint();
		}
	}

/*
 * When the user closes the preview frame, asks it to refresh the main window's content pane; the
 * closed event is ignored.
 */
package garrelia;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class PreviewFrameListener extends InternalFrameAdapter 
{
	private LabelPreviewFrame frame;
	
	PreviewFrameListener(LabelPreviewFrame owner, LabelPreviewFrame previewFrame) {
			frame = previewFrame;
		}

		public final void internalFrameClosing(InternalFrameEvent internalframeevent) {
			frame.refreshUI();
		}

		public final void internalFrameClosed(InternalFrameEvent e)
		{
		
		}
	}

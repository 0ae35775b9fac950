/*
 * Forwards each key release on the preview to LabelPreviewFrame.handleKey, which pages through
 * records; typed keys are ignored.
 */
package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PreviewKeyListener extends KeyAdapter 
{
	private LabelPreviewFrame frame;
	
	PreviewKeyListener(LabelPreviewFrame owner, LabelPreviewFrame previewFrame) {
			frame = previewFrame;
	}

	public final void keyTyped(KeyEvent keyevent) {
	}

	public final void keyReleased(KeyEvent keyevent) {
			
			frame.handleKey(keyevent);
		}
	}

/*
 * Routes the Cancel button's action to the dialog's cancel, which flags cancellation and disposes
 * it.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImageSizeCancelListener implements ActionListener {

	private ImageSizeDialog ted;

	ImageSizeCancelListener(ImageSizeDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.cancel();
	}
}

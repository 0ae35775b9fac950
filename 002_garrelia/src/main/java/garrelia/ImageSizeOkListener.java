/*
 * Sends the OK button's action to confirm, which stores the scaled size and closes the dialog.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImageSizeOkListener implements ActionListener {

	private ImageSizeDialog ted;

	ImageSizeOkListener(ImageSizeDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.confirm();
	}
}

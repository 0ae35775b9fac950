/*
 * Forwards the Help button's action to the dialog's showHelp, which does nothing when the dialog
 * has no owner frame.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImageSizeHelpListener implements ActionListener {

	private ImageSizeDialog ted;

	ImageSizeHelpListener(ImageSizeDialog te) {
		ted = te;
	}

	public final void actionPerformed(ActionEvent ae) {
		ted.showHelp();
	}
}

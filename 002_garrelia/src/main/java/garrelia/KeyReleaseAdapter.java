package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * Key listener that refreshes the dialog whenever a key is released.
 */

final class KeyReleaseAdapter extends KeyAdapter {

	private UnionVariantsDialog dialog;

	/**
	 * makes a key release listener for the given dialog
	 * 
	 * @param ftd
	 *            the calling class instance.
	 */

	KeyReleaseAdapter(UnionVariantsDialog ftd) {
		// This dialog's refresh runs after every key release on each component this adapter is
		// attached to as a key listener.
		dialog = ftd;
	}

	/**
	 * refreshes the dialog whenever a key is released.
	 * 
	 * @param ke
	 *            the key release event passed by the calling class.
	 */

	public final void keyReleased(KeyEvent ke) {
		dialog.updateSelectedVariants();
	}
}

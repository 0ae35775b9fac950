package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tales the buttons actions in the dialog.*/

final class HelpActionListener implements ActionListener {

	/**
	 * The reference to the object containing the model data and handling the action.
	 */
	private FontDialog dialog;

	/**
	 * Constructor which initializes the reference to use.
	 * @param dialog	the object which handles the action on the dialog.
	 */
	HelpActionListener(FontDialog dialog) {
		//Initialize reference
		this.dialog = dialog;
	}

	/**
	 * The routine that handles the actions. 
	 * @param	source	the triggering event.
	 */
	//This method will be called when the actions occur, and do these actions.
	@Override
	public final void actionPerformed(ActionEvent source) {
		// Any action event is routed to the dialog's help routine; the event source is not
		// checked.
		dialog.showHelp();
	}
}

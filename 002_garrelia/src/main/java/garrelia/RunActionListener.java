package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tales the buttons actions in the ListImportDialog panel.*/

final class RunActionListener implements ActionListener {

	/**
	 * The reference to the object containing the model data and handling the action.
	 */
	private ListImportDialog controller;


	/**
	 * Constructor which initialize the reference to use.
	 * @param controller	the object containing the model data and handling the action.
	 */
	RunActionListener(ListImportDialog controller) {
		//Initialize reference
		this.controller = controller;
	}


	/**
	 * The routine that handles the actions. 
	 * @param	source	the triggering event.
	 */
	//This method will be called when the actions occur, and do these actions.
	@Override
	public final void actionPerformed(ActionEvent source) {
		// Every action event is forwarded to the dialog's moveRightUp routine; the event itself is
		// not inspected, so one instance can serve several buttons.
		controller.moveRightUp();
	}
}

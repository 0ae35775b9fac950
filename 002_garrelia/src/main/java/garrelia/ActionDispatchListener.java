package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tales the buttons actions in the LabelDimensionDialog (main) panel.*/

final class ActionDispatchListener implements ActionListener {
	/**
	 * The reference to the object containing the model data and handling the action.
	 */
	private LabelDimensionDialog mainPanel;


	/**
	 * Constructor which initializes the reference to use.
	 * @param mainPanel		the object which handles the action on the panel.
	 */
	ActionDispatchListener(LabelDimensionDialog mainPanel) {
		//Initialize reference
		this.mainPanel = mainPanel;
	}

	/**
	 * The routine that handles the actions. 
	 * @param	source	the triggering event.
	 */
	//This method will be called when the actions occur, and do these actions.
	@Override
	public final void actionPerformed(ActionEvent source) {
		// The event is not passed on, so the dispatch routine receives no information about which
		// component fired it.
		mainPanel.dispatchActionPerformed();
	}
}

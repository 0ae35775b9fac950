package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tales the buttons actions in the LabelDimensionDialog (main) panel.*/

final class ForwardActionListener implements ActionListener {
	/**
	 * The reference to the object containing the model data and handling the action.
	 */
	private LabelDimensionDialog mainPanel;
	
	
	/**
	 * Constructor which initialize the reference to use.
	 * @param mainPanel		the object which handle the action on the panel.
	 */
	ForwardActionListener(LabelDimensionDialog mainPanel) {
		//Initialize reference
		this.mainPanel = mainPanel;
	}
	
	
	/**
	 * The routine that handles the action. 
	 * @param	source	the triggering event.
	 */
	//This method will be called when the action occurs, and notifies the owner.
	@Override
	public final void actionPerformed(ActionEvent source) {
		// Only the owner notification runs; the event is discarded, so the owner cannot tell from
		// this call which control triggered it.
		mainPanel.notifyOwner();		
	}
}

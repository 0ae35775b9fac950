package garrelia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Tales the actions caused by events in the LabelDimensionDialog (main) panel.*/

final class KeyTypedListener extends KeyAdapter {

	/**
	 * The reference to the object containing the model data and handling the action.
	 */
	private LabelDimensionDialog mainPanel;


	/**
	 * Constructor which initializes the reference to use.
	 * @param mainPanel		the object which handles the action on the panel.
	 */
	KeyTypedListener(LabelDimensionDialog mainPanel) {
		super();
		//Initialize reference
		this.mainPanel = mainPanel;
	}


	/**
	 * The routine that handles the typed keys. 
	 * @param	e	the key event.
	 */
	//This method will be called on each typed key.
	@Override
	public final void keyTyped(KeyEvent e) {
		// Called for every typed key, including keys that change no text; the key itself is not
		// passed to the dialog.
		mainPanel.enableGapAndSupport();
	}
}

/*
 * Copies the combo box's current selection into the owning RemoteFileNameDialog's file name field
 * whenever an item is selected or deselected.
 */
package garrelia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RemoteFileComboListener implements ItemListener
{

	private RemoteFileNameDialog owner;

	RemoteFileComboListener(RemoteFileNameDialog owner)
	{
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent e)
	{
		String selectedString = (String)owner.fileCombo.getSelectedItem();
		owner.fileNameField.setText(selectedString);
	}

}

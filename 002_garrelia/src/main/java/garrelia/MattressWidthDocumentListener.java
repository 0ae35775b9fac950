/*
 * Calls updateMattressWidth on the owning SamplingDisplayFrame each time text is inserted into or
 * removed from the listened document, so every keystroke triggers an update; attribute-only
 * changes are ignored.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Callback on change of data 
 */
final class MattressWidthDocumentListener implements DocumentListener
{
	private SamplingDisplayFrame owner;

	MattressWidthDocumentListener(SamplingDisplayFrame owner)
	{
		this.owner = owner;
	}

	@Override
	public final void changedUpdate(DocumentEvent e)
	{
	}

	@Override
	public final void insertUpdate(DocumentEvent e)
	{
		owner.updateMattressWidth();
	}

	@Override
	public final void removeUpdate(DocumentEvent e)
	{
		owner.updateMattressWidth();
	}

}

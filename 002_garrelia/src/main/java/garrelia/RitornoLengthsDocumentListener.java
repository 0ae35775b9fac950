/*
 * Calls updateRitornoLengths on the owning SamplingDisplayFrame after each insertion or removal in
 * the listened document; attribute-only changes reported through changedUpdate are ignored, so
 * only text edits cause an update.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Updates the ritorno lengths when the document text changes.
 */
final class RitornoLengthsDocumentListener implements DocumentListener
{
	private SamplingDisplayFrame owner;

	RitornoLengthsDocumentListener(SamplingDisplayFrame owner)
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
		owner.updateRitornoLengths();
	}

	@Override
	public final void removeUpdate(DocumentEvent e)
	{
		owner.updateRitornoLengths();
	}

}

/*
 * Calls updateRitornoRips on the owning SamplingDisplayFrame after each insertion or removal in
 * the listened document; changedUpdate does nothing, so attribute-only changes never cause an
 * update.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Updates the ritorno rips when the document text changes.
 */
final class RitornoRipsDocumentListener implements DocumentListener
{
	private SamplingDisplayFrame owner;

	RitornoRipsDocumentListener(SamplingDisplayFrame owner)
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
		owner.updateRitornoRips();
	}

	@Override
	public final void removeUpdate(DocumentEvent e)
	{
		owner.updateRitornoRips();
	}

}

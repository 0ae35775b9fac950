/*
 * Calls updateMattressLength on the owning SamplingDisplayFrame after each insertion or removal in
 * the listened document; changedUpdate does nothing, so attribute-only changes never trigger an
 * update.
 */
package garrelia;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Updates the mattress length when the document text changes.
 */
final class ValueDocumentListener implements DocumentListener
{
	private SamplingDisplayFrame owner;

	ValueDocumentListener(SamplingDisplayFrame owner)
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
		owner.updateMattressLength();
	}

	@Override
	public final void removeUpdate(DocumentEvent e)
	{
		owner.updateMattressLength();
	}

}

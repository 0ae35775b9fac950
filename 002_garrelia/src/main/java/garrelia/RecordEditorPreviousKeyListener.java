package garrelia;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Moves the editor back one record whenever a key is typed while the previous button has focus;
 * key press and release events do nothing.
 */
final class RecordEditorPreviousKeyListener implements KeyListener
{
	private RecordEditorFrame owner;
	RecordEditorPreviousKeyListener(RecordEditorFrame owner)
	{
		this.owner = owner;
	}
	public final void keyPressed(KeyEvent e)
	{
	}
	public final void keyReleased(KeyEvent e)
	{
	}
	public final void keyTyped(KeyEvent e)
	{
		owner.moveToPrevious(true);
	}
}

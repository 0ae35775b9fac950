package garrelia;

import java.awt.Rectangle;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Runnable that checks where the end of the document falls vertically in the text component. When
 * that y differs from the value the LineNumberView last recorded, it resizes and repaints the view
 * and stores the new y.
 */
final class ScrollToEndTask implements Runnable
{
  private LineNumberView pane;

  ScrollToEndTask( final LineNumberView pane )
  {
    this.pane = pane;
  }

  @Override
  public final
  void run()
  {
    // Get the text pane's document
    Document doc = pane.textComponent.getDocument();
    try
    {
      // Get the rectangle of the end of the document
      int end = doc.getLength();
      Rectangle r = pane.textComponent.modelToView( end );
      // modelToView can yield null before layout; skipping null or an unchanged y avoids needless
      // resizing and repainting.
      if (r != null && r.y != pane.lastY)
      {
        pane.updateSize();
        pane.repaint();
        pane.lastY = r.y;
      }
    }
    catch( BadLocationException ignored )
    {
    }
  }
}

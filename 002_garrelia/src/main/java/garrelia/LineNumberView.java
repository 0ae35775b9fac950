/*
 * Draws the 1-based number of each document line beside a text component, right-aligned in a strip
 * whose width follows the number of digits. The constructor takes the component's font, registers
 * this view as listener on its document and sizes it once. Each insertion or removal queues a
 * ScrollToEndTask with invokeLater, so it runs on the event thread after the edit has been
 * handled. Attribute changes leave the line count as it is and are ignored.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Numeri di riga mostrati a fianco dell'editor degli script.
 */
final class LineNumberView extends JComponent implements DocumentListener
{
  JTextComponent textComponent;
  /** y of the end of the document at the last resize */
  int lastY = -1;

  LineNumberView( final JTextComponent textComponent )
  {
    this.textComponent = textComponent;
    setFont(textComponent.getFont());
    textComponent.getDocument().addDocumentListener(this);
    updateSize();
  }

  // la larghezza segue il numero di cifre delle righe
  final void updateSize()
  {
    // Each child of the default root element is one line, so the widest label is the line count
    // itself, e.g. 120 lines reserve the width of "120" plus 10 px.
    int lines = textComponent.getDocument().getDefaultRootElement().getElementCount();
    FontMetrics fm = getFontMetrics(getFont());
    int width = fm.stringWidth(String.valueOf(lines)) + 10;
    setPreferredSize(new Dimension(width, textComponent.getPreferredSize().height));
    revalidate();
  }

  @Override
  protected void paintComponent( Graphics g )
  {
    super.paintComponent(g);
    Rectangle clip = g.getClipBounds();
    FontMetrics fm = g.getFontMetrics();
    Element root = textComponent.getDocument().getDefaultRootElement();
    // Only the lines that cross the clip are painted: the clip's top and bottom are mapped to
    // document offsets, then to line indexes.
    int first = root.getElementIndex(textComponent.viewToModel(new Point(0, clip.y)));
    int last = root.getElementIndex(textComponent.viewToModel(new Point(0, clip.y + clip.height)));
    for (int i = first; i <= last; i++)
    {
      try
      {
        Rectangle r = textComponent.modelToView(root.getElement(i).getStartOffset());
        if (r != null)
        {
          String number = String.valueOf(i + 1);
          // The 5 px right margin keeps the numbers off the text, and adding the ascent puts the
          // baseline level with the line's text.
          g.drawString(number, getWidth() - fm.stringWidth(number) - 5, r.y + fm.getAscent());
        }
      }
      catch( BadLocationException ignored )
      {
      }
    }
  }

  @Override
  public final void insertUpdate( DocumentEvent e )
  {
    // Deferred with invokeLater so the task sees the document after this change.
    SwingUtilities.invokeLater(new ScrollToEndTask(this));
  }

  @Override
  public final void removeUpdate( DocumentEvent e )
  {
    SwingUtilities.invokeLater(new ScrollToEndTask(this));
  }

  @Override
  public final void changedUpdate( DocumentEvent e )
  {
  }
}

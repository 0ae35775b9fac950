package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fixed to one alignment index at construction; each action writes it into the text's alignement
 * field.
 */
final class TextSelectionListener implements ActionListener
{
  private int index;
  private Text text;

  public
  TextSelectionListener (Text text, int index)
  {
    this.text = text;
    this.index = index;
  }

  @Override
  public final
  void actionPerformed (ActionEvent e)
  {
    this.text.alignement = this.index;
  }
}

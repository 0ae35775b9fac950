package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bound to one alignment index at menu construction; firing writes that index into the picture's
 * alignment field.
 */
final class PictureSelectionListener implements ActionListener
{
  private int index;
  private Picture picture;

  public
  PictureSelectionListener (Picture picture, int index)
  {
    this.picture = picture;
    this.index = index;
  }

  @Override
  public final
  void actionPerformed (ActionEvent e)
  {
    this.picture.alignment = this.index;
  }
}

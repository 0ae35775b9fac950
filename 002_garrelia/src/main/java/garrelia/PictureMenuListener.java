/*
 * Applies context-menu commands to one Picture. A rotation label sets the rotation index and
 * direction directly. Otherwise the command is tested as edit, variable-field toggle or hide
 * toggle, in that order. After any command the label is re-rendered and the canvas repainted.
 */
package garrelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu' contestuale immagini
 */
final class PictureMenuListener implements ActionListener
{
  private LabelEditorFrame context;
  private Picture picture;

  public
  PictureMenuListener (Picture picture, LabelEditorFrame editor)
  {
    this.picture = picture;
    context = editor;
    MainFrame frame = context.mainWindow;
  }

  // Messaggio generico contestual menu
  @Override
  public final
  void actionPerformed (ActionEvent e)
  {
    String action = e.getActionCommand();
    // Rotazione
    int k;
    for (k=0; k<Picture.rotationLabels.length; ++k)
        if (action.equals (Picture.rotationLabels[k])) break;
    if (k < Picture.rotationLabels.length)
    {
        this.picture.rotation = k;
        // Quarter turns in radians: rotation 2 gives π.
        this.picture.direction = this.picture.rotation * Math.PI/2.0;
    }
    // Modifica
    else if (action.equals (Utils.getText ("contextMenuEdit")))
    {
      this.picture.modifica (context);
    }
    // Variabile / Variable
    else if (action.equals (Utils.getText ("contextMenuVariableField")))
    {
      this.picture.setEditable (! this.picture.isEditable());
      // Keeps the alignment menu enabled exactly while the picture is a variable field.
      this.picture.alignmentMenu.setEnabled (this.picture.isEditable());
    }
    // Oggetto nascosto / Object hiding
    else if (action.equals (Utils.getText ("goContMenuHidden")))
      this.picture.setPrintable (! this.picture.getPrintable());

    // Rendering must precede the repaint so the canvas shows the changed picture.
    context.labelRenderer.render();
    context.canvas.repaint();
  }

}

/*
 * Applies context-menu commands to one Text field. A rotation label sets the rotation index and
 * direzione and bypasses every other branch, because the rest sit in the else block. Otherwise the
 * command may open edit or resize, toggle the variable flag together with the alignment menu, or
 * toggle printing. Each command ends with a label re-render and a canvas repaint.
 */
package garrelia;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu' contestuale dei campi di testo
 */
final class TextMenuListener implements ActionListener
{
  private Frame frame = null;
  private LabelEditorFrame context;
  private Text text;

  public
  TextMenuListener (Text text, LabelEditorFrame editor)
  {
    this.text = text;
    context = editor;
    frame = context.mainWindow;
  }

  // Messaggio generico contestual menu
  @Override
  public final
  void actionPerformed (ActionEvent e)
  {
    String action = e.getActionCommand();
    // Rotazione
    int k;
    for (k=0; k<GraphicObjects.angleLabels.length; ++k)
        if (action.equals (GraphicObjects.angleLabels[k])) break;
    if (k < GraphicObjects.angleLabels.length)
    {
        this.text.setRotazione (k);
        // Index 3 gives 3·π/2 radians.
        this.text.direzione = this.text.getRotazione() * Math.PI/2.0;
    }
    // Modifica
    else {
        if (action.equals (Utils.getText ("contextMenuEdit")))
        {
          text.modifica (context);
        }
        // Ridimensiona
        else if (action.equals (Utils.getText ("contextMenuResize")))
        {
          ResizeDialog dialog = new ResizeDialog (text.scale, frame, true);
          dialog.pack();
          // The explicit size after pack fixes the dialog at 320×200 for the centring below.
          dialog.setSize (320, 200);
          Point point = frame.getLocation();
          Dimension frameSize = frame.getSize();
          // With the frame at (200,100) and size 720×600, x = 200+(720−320)/2 = 400 and y =
          // 100+(600−200)/2 = 300.
          int x = point.x + (frameSize.width - dialog.getSize().width)/2;
          int y = point.y + (frameSize.height - dialog.getSize().height)/2;
          dialog.setLocation (x,y);
          dialog.setVisible (true);
          // Cancelling leaves the existing scale untouched.
          if (!dialog.cancelled) text.scale = dialog.getPoint();
          dialog.dispose();
        }
        // Variabile / Variable
        else if (action.equals (Utils.getText ("contextMenuVariableField")))
        {
          text.setEditable (! text.isEditable());
          // The alignment menu stays enabled only while the text is variable.
          text.alignmentMenu.setEnabled (text.isEditable());
        }
        // Oggetto nascosto / Object hiding
        else if (action.equals (Utils.getText ("goContMenuHidden")))
          text.setPrintable (! text.getPrintable());
    }

    // Re-render before the repaint so the canvas reflects the change.
    context.labelRenderer.render();
    context.canvas.repaint();
  }
}
